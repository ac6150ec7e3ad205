/*
 * Outcome of an init step, as InitFragment records it in stepStates.
 */
package consent;

public enum InitStepResult {
    INIT_STEP_RESULT_REQUIRED,
    INIT_STEP_RESULT_NO_USE,
    INIT_STEP_RESULT_PASSED,
    INIT_STEP_RESULT_FAILED,
    };
