/*
 * Keeps one process-wide holder for a Context. It is created lazily with double-checked locking on
 * a volatile field, so every thread sees a fully built instance.
 */
package msa.context;

import android.content.Context;

public class ContextHolder {
    public Context context;
    public volatile static ContextHolder instance;

    public ContextHolder(Context context){
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; later arguments are ignored.
     */
    public static ContextHolder getInstance(Context context){
        if (instance==null){
            synchronized (ContextHolder.class){
                if (instance==null){
                    instance=new ContextHolder(context);
                }
            }
        }
        return instance;
    }
}
