/*
 * An immutable holder. The constructor stores the array reference as given and does not check that
 * offset plus length fits inside it.
 */
package probe;

/**
 * A run of bytes: length, offset into the array, a label and the array.
 */
public final class ByteContent {
    public final int length;
    public final int offset;
    public final String label;
    public final byte[] bytes;

    public ByteContent(int length, int offset, String label, byte[] bytes) {
        this.length = length;
        this.offset = offset;
        this.label = label;
        this.bytes = bytes;
    }
}
