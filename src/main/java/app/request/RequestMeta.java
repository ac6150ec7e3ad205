package app.request;

/**
 * What a request carries about its caller, its values in order. Both the diagnostics report and
 * the catalog resolver take one; TruthHelper leaves every value unset.
 */
public final class RequestMeta {
    public final String[] values;

    public RequestMeta(String... values) {
        this.values = values;
    }
}
