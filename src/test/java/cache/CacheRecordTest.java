/*
 * Checks that objects built mostly from nulls compare and hash consistently, so they can serve as
 * keys. Two CacheRecords built from identical arguments, almost all null, must be equal and have
 * equal hash codes. Two RemoteConfigValues that are null except for the same "tabs" value must
 * hash the same.
 */
package cache;

import static org.junit.Assert.assertEquals;

import app.config.RemoteConfigValues;

import org.junit.Test;

/** Records read from rows with empty columns, and config values without a tag, as hash keys. */
public class CacheRecordTest {

    @Test
    public void emptyTextFieldsHashLikeEqualRecords() {
        // The nulls stand for empty columns, so equals and hashCode must handle null fields
        // without throwing.
        CacheRecord record = new CacheRecord(1L, null, null, null, null, null, null, null, 0, null, false, false, 0L, null, null);
        CacheRecord same = new CacheRecord(1L, null, null, null, null, null, null, null, 0, null, false, false, 0L, null, null);
        assertEquals(record, same);
        assertEquals(record.hashCode(), same.hashCode());

        // Only the tenth argument is set, so the hash here rests on that one value and on the
        // handling of the ten nulls.
        RemoteConfigValues values = new RemoteConfigValues(null, null, null, null, null, null, null, null, null, "tabs", null);
        assertEquals(values.hashCode(), new RemoteConfigValues(null, null, null, null, null, null, null, null, null, "tabs", null).hashCode());
    }
}
