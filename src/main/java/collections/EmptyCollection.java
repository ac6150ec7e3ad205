package collections;

import java.util.AbstractList;

/**
 * The shared empty list.
 */
public final class EmptyCollection extends AbstractList<Object> {
    public static final EmptyCollection INSTANCE = new EmptyCollection();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("empty list: " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
