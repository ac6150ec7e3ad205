package ids;

import java.util.ArrayList;

/**
 * The row ids an insert returns, in the order of the inserted entities.
 */
public final class IdList extends ArrayList<Long> {

    public IdList(int capacity) {
        super(capacity);
    }
}
