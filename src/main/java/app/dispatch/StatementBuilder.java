package app.dispatch;

/**
 * Names of InitFragment's steps and step statuses, by id (the step or status ordinal plus one).
 */
public final class StatementBuilder {

    private static final String[] STEPS = {
        "BEGIN_INIT_STEP", "INSTALL_INIT_STEP", "DATABASE_INIT_STEP", "TUTORIAL_INIT_STEP",
        "USER_LOCATION_INIT_STEP", "SCENE_INIT_STEP", "TLE_REQUEST_INIT_STEP", "FAILURE_INIT_STEP",
        "DONE_INIT_STEP",
    };

    private static final String[] STATUSES = {
        "INIT_STEP_REQUIRED", "INIT_STEP_IN_PROGRESS", "INIT_STEP_COMPLETE",
    };

    public static String stepName(int step) {
        return STEPS[step - 1];
    }

    public static String statusName(int status) {
        return STATUSES[status - 1];
    }
}
