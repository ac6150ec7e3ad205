// Stand-in for part of the protobuf library (see the README: the served protobuf-lite keeps these members to itself).
package com.google.protobuf;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Constants of the protocol buffer code: text is UTF-8.
 */
public final class Internal {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
