package app.db;

import app.state.MutableStatus;

/**
 * The term database's open status: OpenFailed after a failed open, StatusValue(5, database) once
 * it is open.
 */
public final class DbStatus {
    public static final DbStatus tracker = new DbStatus();

    public final MutableStatus state = new MutableStatus();
}
