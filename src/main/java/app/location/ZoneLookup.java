package app.location;

import java.util.ArrayList;
import java.util.List;

public interface ZoneLookup {
    /**
     * Deletes by row id or by group id and return an int count.
     */
    int deleteById(long id);

    int deleteByGroupId(long id);

    List<Long> fetchAll(ArrayList<CacheKey> items);

    List<CacheKey> findByIds(ArrayList<String> ids);
}
