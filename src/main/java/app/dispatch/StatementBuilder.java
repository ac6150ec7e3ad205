/*
 * Maps one-based ids to the init step and status names, and starts the StringBuilders that SQL and
 * text are appended to. Every builder method returns a fresh builder, so callers never share one.
 */
package app.dispatch;

import androidx.room.RoomDatabase;

/**
 * Names of InitFragment's steps and step statuses, by id (the step or status ordinal plus one),
 * and the start of the SQL and text builders the DAOs and the dispatcher append to.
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
        // Ids are one-based: stepName(3) reads STEPS[2], "DATABASE_INIT_STEP", while 0 or 10
        // throws ArrayIndexOutOfBoundsException.
        return STEPS[step - 1];
    }

    public static String statusName(int status) {
        // statusName(2) gives "INIT_STEP_IN_PROGRESS"; only ids 1 to 3 are valid.
        return STATUSES[status - 1];
    }

    /**
     * A builder that starts with the given SQL, for a statement whose placeholders are appended
     * after it. The database is the one the statement is compiled on.
     */
    public static StringBuilder newQueryBuilder(RoomDatabase database, String sql) {
        // The database argument is never read; only the SQL text seeds the builder.
        return new StringBuilder(sql);
    }

    /**
     * Both aliases forward to newQueryBuilder, so all three behave the same.
     */
    public static StringBuilder create(RoomDatabase database, String sql) {
        return newQueryBuilder(database, sql);
    }

    public static StringBuilder newBuilder(RoomDatabase database, String sql) {
        return newQueryBuilder(database, sql);
    }

    /**
     * A builder holding the parts joined in the order given.
     */
    public static StringBuilder startBuilder(String first, String second, String third, String fourth, String fifth) {
        // A null part is appended as the text "null", since StringBuilder.append treats a null
        // String that way.
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }
}
