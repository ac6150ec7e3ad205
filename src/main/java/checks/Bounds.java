/*
 * A static check that throws rather than returns a result. For size 5, start 2 with end 5 passes,
 * while end 6, or start 3 with end 2, throws.
 */
package checks;

/**
 * Range checks of the probe code.
 */
public final class Bounds {

    /**
     * Throws IndexOutOfBoundsException unless 0 <= start <= end <= size.
     */
    public static void checkRange(int size, int start, int end) {
        if (start < 0 || start > end || end > size) {
            throw new IndexOutOfBoundsException("range [" + start + ", " + end + ") of " + size);
        }
    }
}
