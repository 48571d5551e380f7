/*
 * Tries once, when the class is first used, to load and instantiate a provider class; on any
 * failure the fields not yet set stay null.
 */
package oaid.reflect;

public final class ReflectLoader {
    public static Class providerClass = null;
    public static Object providerInstance = null;

    static {
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            // newInstance needs an accessible no-argument constructor.
            providerInstance = providerClass.newInstance();
        } catch (Throwable throwable) {
            // provider not available on this system
        }
    }
}
