// Stand-in for part of the protobuf library (see the README: the served protobuf-lite keeps these members to itself).
package com.google.protobuf;

/**
 * An immutable run of bytes of a protocol buffer field.
 */
public final class ByteString {
    private final byte[] bytes;

    /**
     * This stub has a public constructor; protobuf's ByteString is made through copyFrom instead.
     */
    public ByteString(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public final int size() {
        return bytes.length;
    }

    public final byte[] toByteArray() {
        return bytes.clone();
    }
}
