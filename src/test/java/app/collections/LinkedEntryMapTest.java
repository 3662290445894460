/*
 * Tests of LinkedEntryMap and its IndexedMap subtype. They cover insertion order, put on an
 * existing key, equality across the two types and removal. They also cover how the plain and
 * removal iterators behave when entries are removed or added during iteration.
 */
package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class LinkedEntryMapTest {

    /**
     * Values are the 1-based positions of the keys, so "b", "a", "c" gives b=1, a=2, c=3.
     */
    private static <M extends LinkedEntryMap<String, Integer>> M fill(M map, String... keys) {
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], i + 1);
        }
        return map;
    }

    /**
     * The unchecked cast holds for any iterator whose items are map entries with String keys.
     */
    private static List<String> keys(Iterator<?> it) {
        List<String> out = new ArrayList<>();
        while (it.hasNext()) {
            out.add(((Map.Entry<String, Integer>) it.next()).getKey());
        }
        return out;
    }

    @Test
    public void keepsInsertionOrderAndFirstValue() {
        IndexedMap<String, Integer> map = fill(new IndexedMap<>(), "b", "a", "c");
        // put on an existing key returns the old value 2, and toString still shows a=2, so the
        // first value is kept.
        assertEquals(Integer.valueOf(2), map.put("a", 9));
        assertEquals("[b=1, a=2, c=3]", map.toString());
        // Equality depends on order, not on map type. The same entries in a different order are
        // not equal.
        assertEquals(fill(new LinkedEntryMap<>(), "b", "a", "c"), map);
        assertFalse(fill(new LinkedEntryMap<>(), "a", "b", "c").equals(map));
        assertEquals(Integer.valueOf(2), map.remove("a"));
        assertFalse(map.contains("a"));
        assertNull(map.remove("a"));
        assertEquals("[b=1, c=3]", map.toString());
    }

    @Test
    public void iteratorsSurviveRemoval() {
        LinkedEntryMap<String, Integer> map = fill(new LinkedEntryMap<>(), "a", "b", "c", "d");
        Iterator<Map.Entry<String, Integer>> it = map.iterator();
        assertEquals("a", it.next().getKey());
        map.remove("b");            // the next node
        map.remove("d");            // the last node
        assertEquals(List.of("c"), keys(it));

        // Removing the cursor while it sits on the last node ends the iteration.
        map = fill(new LinkedEntryMap<>(), "a", "b");
        it = map.iterator();
        it.next();
        map.remove("b");
        assertFalse(it.hasNext());

        // The removal iterator sees entries added behind it and steps back over removed ones.
        map = fill(new IndexedMap<>(), "a", "b");
        Iterator<?> removal = map.iteratorWithRemoval();
        removal.next();
        map.remove("a");
        map.put("c", 3);
        assertEquals(List.of("b", "c"), keys(removal));
        // size is 2 once a is removed and c is added, leaving b and c.
        assertEquals(2, map.size);
    }
}
