/*
 * Tests LongHashMap, which maps primitive long keys to objects and exposes size and capacity
 * fields. The tests check that put and remove return the previous value, that extreme keys work,
 * that the table grows without losing entries, and that ensureCapacity leaves the map usable.
 */
package app.chat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LongHashMapTest {
    @Test
    public void putGetRemoveAndClear() {
        LongHashMap<String> map = new LongHashMap<>();
        assertNull(map.put(-5L, "a"));
        assertNull(map.put(Long.MAX_VALUE, "b"));
        // Putting an existing key replaces the value and returns the old one, and size stays at 2.
        assertEquals("a", map.put(-5L, "c"));
        assertEquals(2, map.size);
        assertEquals("c", map.get(-5L));
        assertEquals("b", map.remove(Long.MAX_VALUE));
        assertNull(map.get(Long.MAX_VALUE));
        map.clear();
        assertNull(map.get(-5L));
        assertEquals(0, map.size);
    }

    @Test
    public void growsAndKeepsEveryEntry() {
        LongHashMap<Long> map = new LongHashMap<>();
        // Each key repeats k in the low bits and again from bit 33 up (k 1 gives 8589934593), so
        // both halves differ between entries; 100 entries must push capacity above 16.
        for (long k = 0; k < 100; k++) map.put(k << 33 | k, k);
        assertTrue(map.capacity > 16);
        for (long k = 0; k < 100; k++) assertEquals(Long.valueOf(k), map.get(k << 33 | k));
    }

    @Test
    public void ensureCapacityLeavesAUsableTable() {
        LongHashMap<String> map = new LongHashMap<>();
        map.put(7L, "x");
        map.ensureCapacity(30);
        // Asking for room for 30 gives a capacity of exactly 50, and the existing entry survives
        // the resize.
        assertEquals(50, map.capacity);
        assertEquals("x", map.get(7L));
        // Asking for 0 must still leave a table in which both the old key and a newly added key
        // are found.
        map.ensureCapacity(0);
        map.put(8L, "y");
        assertEquals("x", map.get(7L));
        assertEquals("y", map.get(8L));
    }
}
