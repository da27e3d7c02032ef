package collections;

import java.util.AbstractList;

/**
 * A list of fixed size holding the items it was made of.
 */
public class FixedList<E> extends AbstractList<E> {
    private final E[] items;

    private FixedList(E[] items) {
        this.items = items;
    }

    @SafeVarargs
    public static <E> FixedList<E> of(E... items) {
        return new FixedList<>(items);
    }

    @Override
    public E get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
