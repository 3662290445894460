/*
 * Wraps an ArrayList behind a modifiable switch. Reads pass straight through, while add, set and
 * remove first call ensureIsMutable, which throws UnsupportedOperationException after
 * makeImmutable. Freezing is one-way: no method sets modifiable back to true.
 */
package app.flags;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

/** A list that can be frozen; a frozen list refuses writes and is copied before a change. */
public class ProtobufList<E> extends AbstractList<E> {
    public final ArrayList<E> items;
    public boolean modifiable = true;

    public ProtobufList() {
        items = new ArrayList<>();
    }

    /**
     * Copies the source's elements into a new backing list, so the copy starts modifiable even
     * when the source is frozen.
     */
    public ProtobufList(Collection<E> source) {
        items = new ArrayList<>(source);
    }

    public boolean isModifiable() {
        return modifiable;
    }

    public void makeImmutable() {
        modifiable = false;
    }

    public void ensureIsMutable() {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, E element) {
        ensureIsMutable();
        items.add(index, element);
        // modCount lets AbstractList iterators detect a size change; set leaves it alone.
        modCount++;
    }

    @Override
    public E set(int index, E element) {
        ensureIsMutable();
        return items.set(index, element);
    }

    @Override
    public E remove(int index) {
        ensureIsMutable();
        modCount++;
        return items.remove(index);
    }
}
