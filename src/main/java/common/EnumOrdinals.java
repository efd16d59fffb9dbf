package common;

/**
 * Enum values stored as ints: value n is the constant at index n - 1, and 0 stands for null.
 */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    /** The values 1..count, in declaration order. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The index (ordinal) of a value. */
    public static int toIndex(int value) {
        return value - 1;
    }
}
