/*
 * The caller builds the exception before the call, so it is created even when object is non-null.
 */
package config;

public class AssertUtil {

    /** Throws the given exception when object is null. */
    public static void throwIfNull(Object object, RuntimeException exception) {
        if (object == null) {
            throw exception;
        }
    }
}
