/*
 * Wraps a successful value; ResponseHandler reads value and casts it to String.
 */
package app.location;

public final class Success {
    public final Object value;

    public Success(Object obj) {
        this.value = obj;
    }

}
