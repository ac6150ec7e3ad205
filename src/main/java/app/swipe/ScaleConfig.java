/*
 * Scale settings held in boxed fields, all starting null.
 */
package app.swipe;

public final class ScaleConfig {
    public Float widthFactor, heightFactor;
    public Integer widthBase, heightBase;
    public Integer minWidth, maxWidth, minHeight, maxHeight;
    public Boolean enabled;
    public Boolean visible;
    public Boolean clickable;

    /**
     * Returns a new TaskDispatcher(5) on every call and does not read any of the fields.
     */
    public static app.core.TaskDispatcher createDefault() {
        return new app.core.TaskDispatcher(5);
    }

    /**
     * The fields are unboxed, so a null factor or base throws NullPointerException; the product is
     * truncated toward zero, so 0.33 × 10 gives 3.
     */
    public final int scaledWidth() {
        return (int) (widthFactor * widthBase);
    }

    public final int scaledHeight() {
        return (int) (heightFactor * heightBase);
    }
}
