// Stand-in for part of the protobuf library (see the README: the served protobuf-lite keeps these members to itself).
package com.google.protobuf;

import java.io.IOException;
import java.io.OutputStream;

import app.core.TaskDispatcher;

/**
 * The protocol buffer wire encoder the bundled message code writes through (the served protobuf
 * library keeps the writer link and the schema type to itself). Varints, little-endian fixed
 * widths and length-delimited fields, straight to the stream.
 */
public final class CodedOutputStream {
    public final OutputStream out;

    /**
     * The field writer wrapping this stream; messages write their nested fields through it.
     */
    public TaskDispatcher wrapper;

    /**
     * This stub is built directly and writes each byte straight to out, unlike protobuf, whose
     * CodedOutputStream comes from newInstance and buffers bytes until flush().
     */
    public CodedOutputStream(OutputStream out) {
        this.out = out;
    }

    public final void writeTag(int fieldNumber, int wireType) throws IOException {
        writeRawVarint32((fieldNumber << 3) | wireType);
    }

    public final void writeInt32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, 0);
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            writeRawVarint64(value);
        }
    }

    public final void writeUInt32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, 0);
        writeRawVarint32(value);
    }

    public final void writeUInt64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, 0);
        writeRawVarint64(value);
    }

    public final void writeBool(int fieldNumber, boolean value) throws IOException {
        writeTag(fieldNumber, 0);
        out.write(value ? 1 : 0);
    }

    public final void writeFixed32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, 5);
        for (int i = 0; i < 4; i++) {
            out.write((value >>> (8 * i)) & 0xFF);
        }
    }

    public final void writeFixed64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, 1);
        for (int i = 0; i < 8; i++) {
            out.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    public final void writeBytes(int fieldNumber, ByteString value) throws IOException {
        writeTag(fieldNumber, 2);
        writeRawVarint32(value.size());
        out.write(value.toByteArray());
    }

    /**
     * A length-delimited nested message: its size from the schema, then its fields.
     */
    public final void writeMessage(int fieldNumber, MessageLite message, Schema schema) throws IOException {
        writeTag(fieldNumber, 2);
        writeRawVarint32(schema.getSerializedSize(message));
        schema.writeTo(message, wrapper);
    }

    private void writeRawVarint32(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    private void writeRawVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
