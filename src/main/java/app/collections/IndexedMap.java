/*
 * Keeps a HashMap from key to node beside the inherited linked list, so put, contains and key
 * lookups skip the list scan. A key that is already present keeps its old value, which put
 * returns.
 */
package app.collections;

import java.util.HashMap;

public class IndexedMap<K, V> extends LinkedEntryMap<K, V> {

    public HashMap<K, Node<K, V>> index = new HashMap<>();

    @Override
    public V put(K key, V value) {
        Node<K, V> node = index.get(key);
        if (node != null) {
            return node.value;
        }

        node = addNode(key, value);
        index.put(key, node);
        return null;
    }

    public boolean contains(K key) {
        return index.containsKey(key);
    }

    @Override
    public Node<K, V> findNode(K key) {
        return index.get(key);
    }

    @Override
    public V remove(K key) {
        V valueRemoved = super.remove(key);
        index.remove(key);
        return valueRemoved;
    }
}
