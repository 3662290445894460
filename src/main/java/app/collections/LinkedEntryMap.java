/*
 * Stores entries as a doubly linked list of immutable nodes in insertion order, finding keys by
 * walking from head through findNode, which subclasses may replace with a faster lookup. put never
 * overwrites: a present key returns its current value and leaves it in place. Each iterator made
 * by iterator() or iteratorWithRemoval() is registered in a weak map as a removal listener, and
 * remove() tells each one about a node before unlinking it, so iteration can go on while entries
 * are removed. Equality compares entries pairwise in order, while the hash sums entry hashes.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.WeakHashMap;

public class LinkedEntryMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Weak keys let iterators that are no longer referenced drop out of the map once they are
     * garbage-collected, so finished iterations are not notified forever.
     */
    public WeakHashMap<NodeRemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();
    public Node<K, V> head;
    public Node<K, V> tail;
    /**
     * Counts linked nodes; addNode raises it, and remove lowers it only when a node was found.
     */
    public int size = 0;

    public V put (K key, V value) {
        Node<K, V> node = findNode(key);
        if (node != null) {
            return node.value;
        }
        addNode(key, value);
        return null;
    }

    /**
     * Returns the removed value, or null when findNode finds no node for the key.
     */
    public V remove(K key) {
        Node<K, V> node = findNode(key);
        if (node == null) {
            return null;
        }

        size--;

        // Let live iterators step past the node before it is unlinked
        if (!iterators.isEmpty()) {
            // Listeners run while the node still holds its prev and next links, which they need to
            // step off it.
            Set<NodeRemovalListener<K, V>> list = iterators.keySet();
            for(NodeRemovalListener<K, V> listener : list) {
                listener.onNodeRemoved(node);
            }
        }

        Node<K, V> prev = node.prev;
        Node<K, V> next = node.next;

        // Unlinking the first node moves head to its successor and unlinking the last moves tail
        // to its predecessor, so removing a single node leaves both head and tail null.
        if (prev != null) {
            prev.next = next;
        } else {
            head = next;
        }

        if (node.next != null) {
            node.next.prev = prev;
        } else {
            tail = prev;
        }

        // Clearing the removed node's links keeps it from pointing back into the list.
        node.next = node.prev = null;

        return node.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if(!(obj instanceof LinkedEntryMap)) {
            return false;
        }
        LinkedEntryMap<K, V> other = (LinkedEntryMap<K, V>) obj;
        // Sizes are compared first, so maps of different length fail without iterating.
        if (size != other.size) {
            return false;
        }
        Iterator<Entry<K, V>> leftIterator = iterator();
        Iterator<Entry<K, V>> rightIterator = other.iterator();

        // bothHasNext keeps the left side's result; if the loop stops while the left still has
        // entries, the right ran out first and the maps differ.
        boolean bothHasNext = false;
        while ((bothHasNext = leftIterator.hasNext()) && rightIterator.hasNext()) {
            Entry<K, V> left = leftIterator.next();
            Entry<K, V> right = rightIterator.next();

            // Entries compare with Node.equals on key and value, so the same pairs in another
            // order are unequal.
            if ((left == null && right != null) || (left != null && !left.equals(right))) {
                return false;
            }
        }
        if (bothHasNext || leftIterator.hasNext() || rightIterator.hasNext()) {
            return false;
        }
        return true;
    }

    /**
     * Linear scan from head that returns the first node whose key equals the argument, or null
     * after passing tail. Stored keys must be non-null, since equals is called on them.
     */
    public Node<K,V> findNode(K key) {
        Node<K, V> current = head;
        while (current != null) {
            if (current.key.equals(key)) {
                break;
            }
            current = current.next;
        }
        return current;
    }

    /**
     * Registered so remove() can reposition it; unlike iterator(), it follows the live links and
     * so also sees nodes appended after it was made.
     */
    public LinkedEntryMap<K, V>.RemovableIterator iteratorWithRemoval() {
        RemovableIterator iterator = new RemovableIterator();
        iterators.put(iterator, false);
        return iterator;
    }

    @Override
    public int hashCode() {
        // Sums entry hashes with int overflow wrapping; addition is order-independent, so maps
        // that are equal also hash alike.
        Iterator<Entry<K, V>> i = iterator();
        int h = 0;
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }

    /**
     * Appends at the tail without checking for the key, so callers look the key up first as both
     * put methods do. A null tail marks an empty list, where the node also becomes head.
     */
    public Node<K, V> addNode(K key, V value) {
        Node<K, V> node = new Node<K, V>(key, value);
        size++;
        if (tail == null) {
            head = node;
        } else {
            tail.next = node;
            node.prev = tail;
        }
        tail = node;
        return node;
    }

    @Override
    public Iterator<Entry<K, V>> iterator() {
        // The stop is the tail at creation, so nodes appended later are not visited; an empty map
        // gives a null start and hasNext is false at once.
        ForwardIterator<K, V> iterator = new ForwardIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    @Override
    public String toString() {
        // Builds text such as [a=1, b=2], with a comma only between entries.
        StringBuilder builder = new StringBuilder("[");
        Iterator<Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }

    public interface NodeRemovalListener<K, V> {
        void onNodeRemoved(Node<K, V> node);
    }

    /**
     * Key and value are final and setValue throws, so an entry never changes after insertion;
     * equals and hashCode call methods on both, so neither may be null.
     */
    public static class Node<K, V> implements Entry<K,V> {
        public Node<K,V> next;
        public Node<K,V> prev;
        public final V value;
        public final K key;

        public Node(K k, V v) {
            key = k;
            value = v;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if(!(obj instanceof Node)) {
                return false;
            }
            Node<K,V> other = (Node<K, V>) obj;
            return key.equals(other.key) && value.equals(other.value);
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public V setValue(V object) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    /**
     * Walks from start toward stop along prev links; if the stop node is removed, the stop moves
     * one node back toward the start along next.
     */
    public static class BackwardIterator<K, V> extends BaseIterator<K, V> {
        public BackwardIterator(Node<K, V> start, Node<K, V> stop) {
            super(start, stop);
        }

        @Override
        public Node<K, V> advanceStop(Node<K, V> stop) {
            return stop.next;
        }

        @Override
        public Node<K, V> advanceCursor(Node<K, V> cursor) {
            return cursor.prev;
        }
    }

    /**
     * Walks along next links; a removed stop moves back to its predecessor so the range still ends
     * inside the list.
     */
    public static class ForwardIterator<K, V> extends BaseIterator<K, V> {
        public ForwardIterator(Node<K, V> start, Node<K, V> stop) {
            super(start, stop);
        }

        @Override
        public Node<K, V> advanceStop(Node<K, V> stop) {
            return stop.prev;
        }

        @Override
        public Node<K, V> advanceCursor(Node<K, V> cursor) {
            return cursor.next;
        }
    }

    /**
     * Yields nodes from cursor through stop inclusive, with the subclass choosing the direction
     * through advanceCursor and advanceStop.
     */
    public abstract static class BaseIterator<K, V>
            implements Iterator<Entry<K, V>>, NodeRemovalListener<K, V> {
        public Node<K, V> stop;
        public Node<K, V> cursor;

        public BaseIterator(Node<K, V> start, Node<K, V> stop) {
            this.stop = stop;
            this.cursor = start;
        }

        // Move the cursor and stop node off a removed node
        @Override
        public void onNodeRemoved(Node<K, V> removedNode) {
            if (stop == removedNode && removedNode == cursor) {
                cursor = stop = null;
            }
            if (stop == removedNode) {
                stop = advanceStop(stop);
            }
            // Example, forward over A, B, C with cursor on B and stop on C: removing B moves the
            // cursor to C. When the cursor sat on the stop, it becomes null instead and iteration
            // ends.
            if (cursor == removedNode) {
                cursor = (cursor != stop && stop != null) ? advanceCursor(cursor) : null;
            }
        }

        public abstract Node<K, V> advanceStop(Node<K, V> stop);

        public abstract Node<K, V> advanceCursor(Node<K, V> cursor);

        @Override
        public boolean hasNext() {
            return cursor != null;
        }

        @Override
        public Entry<K, V> next() {
            Entry<K, V> next = cursor;
            // Returns the current node and advances unless it was the stop, after which cursor
            // becomes null and hasNext turns false.
            cursor = (cursor != stop && stop != null) ? advanceCursor(cursor) : null;
            return next;
        }
    }

    /**
     * Tracks the last node returned rather than a fixed range, so it follows the list as it
     * changes; beforeFirst means the next call starts again from head.
     */
    public class RemovableIterator implements Iterator, NodeRemovalListener<K, V> {
        public Node<K, V> nextNode;
        public boolean beforeFirst = true;

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // Stepping back to the predecessor makes the next call yield the removed node's
            // successor, because the links are relinked after this runs. Example: after returning
            // B from A, B, C, removing B sets nextNode to A, and next() then gives C. Removing the
            // head resets to the start.
            if (node == nextNode) {
                nextNode = nextNode.prev;
                beforeFirst = (nextNode == null);
            }
        }

        @Override
        public boolean hasNext() {
            if (beforeFirst) {
                return head != null;
            }
            // After the first call, more remains only when the last returned node has a successor.
            return nextNode != null && nextNode.next != null;
        }

        @Override
        public Object next() {
            if (beforeFirst) {
                beforeFirst = false;
                nextNode = head;
            } else {
                // Past the end this returns null rather than throwing.
                nextNode = (nextNode != null) ? nextNode.next : null;
            }
            return nextNode;
        }
    }
}
