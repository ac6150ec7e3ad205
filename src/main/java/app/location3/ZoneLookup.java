package app.location3;

import java.util.ArrayList;
import java.util.List;

public interface ZoneLookup {
    /**
     * Deletes are split by time bound and return an int count.
     */
    int deleteOlderThan(long time);

    int deleteNewerThan(long time);

    List insertAll(ArrayList items);

    List insertAllReplacing(ArrayList items);
}
