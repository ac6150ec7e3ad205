// Stand-in for part of the protobuf library (see the README: the served protobuf-lite keeps these members to itself).
package com.google.protobuf;

import java.io.IOException;

import app.core.TaskDispatcher;

/**
 * Writes the fields of one message type through a field writer, and tells their encoded size.
 */
public interface Schema {

    void writeTo(Object message, TaskDispatcher writer) throws IOException;

    int getSerializedSize(Object message);
}
