package time;

/** Request timestamps: the current time divided by the given unit, as text. */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static String timestamp(long unit) {
        return String.valueOf(System.currentTimeMillis() / unit);
    }
}
