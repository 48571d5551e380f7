/*
 * Reads a system property once to decide whether the device's identifier provider is available,
 * and queries that provider's content URIs for an OAID, or for a VAID or AAID keyed by package
 * name. getInstance builds one shared helper. Callers check its supported flag before calling the
 * static queryIdentifier, which takes its context as an argument.
 */
package device.id.vivo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;

/**
 * 获取ID帮助类
 */
public class VivoIdHelper {

    public Context context;
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a partly built
     * helper.
     */
    public volatile static VivoIdHelper instance;

    public boolean supported = false;
    public VivoIdHelper(Context context) {
        this.context = context;
        // Stays "0" if reflection fails, and a missing property yields "unknown"; either way only
        // the exact value "1" marks support.
        String identifierIdSupport = "0";
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", String.class, String.class);
            identifierIdSupport = (String) getMethod.invoke(systemProperties, "persist.sys.identifierid.supported", "unknown");
        } catch (Throwable t) { }
        this.supported = "1".equals(identifierIdSupport);
    }

    /**
     * The context of the first call is kept; later calls get the same helper whatever context they
     * pass.
     */
    public static VivoIdHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (VivoIdHelper.class) {
                if (null == instance) {
                    instance = new VivoIdHelper(context);
                }
            }
        }
        return instance;
    }


    public static String queryIdentifier(Context context, int type, String packageName) {
        String id = null;
        Cursor cursor = null;
        try {
            Uri uri = null;

            // OAID uses a fixed URI, while VAID and AAID append the package name, so a null name
            // gives a URI ending in "null". Any other type leaves uri null; whatever the query
            // then throws is swallowed and null is returned.
            switch (type) {
                case ID_TYPE_OAID:
                    uri = Uri.parse(OAID_PREFIX);
                    break;
                case ID_TYPE_VAID:
                    uri = Uri.parse(VAID_PREFIX + packageName);
                    break;
                case ID_TYPE_AAID:
                    uri = Uri.parse(AAID_PREFIX + packageName);
                    break;
                default:
                    break;
            }

            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // Only the first row's "value" column is read; an empty cursor leaves id null.
            if (cursor != null && cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndex("value"));
            }

        } catch (Throwable t) {
            // ignore
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }


    private static final String VAID_PREFIX = "content://com.vivo.vms.IdProvider/IdentifierId/VAID_";
    private static final String AAID_PREFIX = "content://com.vivo.vms.IdProvider/IdentifierId/AAID_";
    private static final String OAID_PREFIX = "content://com.vivo.vms.IdProvider/IdentifierId/OAID";
    private static final int ID_TYPE_OAID = 0;
    private static final int ID_TYPE_VAID = 1;
    private static final int ID_TYPE_AAID = 2;
}
