package time;

import java.util.Objects;

/** Request timestamps (current time divided by the given unit, as text) and two small helpers. */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static String timestamp(long unit) {
        return String.valueOf(System.currentTimeMillis() / unit);
    }

    /** prefix followed by the value's text, e.g. concat(404, "Error ") gives "Error 404". */
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }

    /** Throws NullPointerException when the value is null. */
    public static void check(Object value) {
        Objects.requireNonNull(value);
    }
}
