/*
 * Holds one ForwardingConsumer given at construction, in a final field.
 */
package app.store;

import app.location.ForwardingConsumer;

public final class SourceHolder {
    public final ForwardingConsumer source;

    public SourceHolder(ForwardingConsumer source) {
        this.source = source;
    }
}
