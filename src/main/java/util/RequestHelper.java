/*
 * Plain concatenation: join("a", "b") gives "ab", and a null part becomes "null".
 */
package util;

/** Header text joining. */
public final class RequestHelper {
    private RequestHelper() {
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
