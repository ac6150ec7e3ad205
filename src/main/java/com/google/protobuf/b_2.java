package com.google.protobuf;

/**
 * A protocol buffer message (its name in the bundled code); its schema writes it.
 */
public abstract class b_2 {
}
