/*
 * Two shared StepCode instances built from the codes 0 and 1.
 */
package app.statemachine;

public final class StepConstants extends StepCode {
    public static final StepConstants ZERO = new StepConstants(0);
    public static final StepConstants ONE = new StepConstants(1);

    public StepConstants(int i) {
        super(i);
    }
}
