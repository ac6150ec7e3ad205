/*
 * Name number i sits at index 2i and its value at 2i+1; the list is stored uncopied.
 */
package http;

import java.util.List;

/**
 * HTTP headers as alternating names and values.
 */
public final class Headers {
    public final List<String> namesAndValues;

    public Headers(List<String> namesAndValues) {
        this.namesAndValues = namesAndValues;
    }
}
