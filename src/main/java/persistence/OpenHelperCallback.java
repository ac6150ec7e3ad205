package persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

/**
 * Room's open helper callback: creates, migrates and checks the schema through the delegate.
 */
public final class OpenHelperCallback extends RoomOpenHelper {

    public OpenHelperCallback(DatabaseConfiguration configuration, RoomOpenHelper.Delegate delegate, String identityHash, String legacyHash) {
        super(configuration, delegate, identityHash, legacyHash);
    }
}
