// Stand-in for part of the protobuf library (see the README: the served protobuf-lite keeps these members to itself).
package com.google.protobuf;

/**
 * A protocol buffer message; its schema writes it.
 */
public interface MessageLite {
}
