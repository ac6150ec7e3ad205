package migration;

import androidx.room.migration.Migration;

/**
 * One step of a Room schema migration, from startVersion to endVersion.
 */
public abstract class MigrationStep extends Migration {

    public MigrationStep(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
