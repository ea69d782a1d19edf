/*
 * Maps primitive long keys to values without boxing, using an array of buckets that hold singly
 * linked chains. put, get and remove pick a bucket the same way: the two 32-bit halves of the key
 * are XORed, the sign bit is cleared, and the result is taken modulo the capacity. put doubles the
 * table when size passes the threshold, while remove and clear never shrink it.
 */
package app.chat.net;

import java.util.Arrays;

public final class LongHashMap<T> {

    public Entry<T>[] table;

    public int capacity;

    public int size;

    /**
     * Set to 4/3 of capacity, so chains average more than one entry before growth. With 16 buckets
     * the threshold is 21, and the 22nd entry triggers a doubling to 32.
     */
    public int threshold;

    public LongHashMap() {
        this(16);
    }


    /**
     * Capacity must be positive. Zero makes every index computation divide by zero, and a negative
     * value fails the array creation.
     */
    public LongHashMap(final int capacity) {
        this.capacity = capacity;
        this.threshold = capacity * 4 / 3;
        table = new Entry[capacity];
    }

    public T put(final long key, final T value) {
        // For key 0x100000005, the low half 5 XOR the high half 1 gives 4, the mask keeps 4, and 4
        // % 16 selects bucket 4.
        final int index = (int) ((((int) key ^ (int) (key >>> 32)) & 0x7FFFFFFF) % capacity);

        Entry<T> entry = table[index];
        final Entry<T> firstEntry = entry;

        for (; entry != null; entry = entry.next) {
            // An existing key has its value replaced in place and the old value returned, with
            // size unchanged.
            if (entry.key == key) {
                final T oldValue = entry.value;
                entry.value = value;
                return oldValue;
            }
        }

        // New entries go at the head of their chain.
        table[index] = new Entry<T>(key, value, firstEntry);
        size++;
        if (size > threshold)
            rehash(capacity * 2);

        return null;
    }

    public T remove(final long key) {
        final int index = (int) ((((int) key ^ (int) (key >>> 32)) & 0x7FFFFFFF) % capacity);

        Entry<T> last = null;
        for (Entry<T> entry = table[index]; entry != null; ) {
            final Entry<T> next = entry.next;

            if (entry.key == key) {
                if (last == null)
                    table[index] = next;
                else
                    last.next = next;

                size--;
                return entry.value;
            }

            last = entry;
            entry = next;
        }

        // Null means either that the key is absent or that it was mapped to null.
        return null;
    }

    public T get(final long key) {
        final int index = (int) ((((int) key ^ (int) (key >>> 32)) & 0x7FFFFFFF) % capacity);
        for (Entry<T> entry = table[index]; entry != null; entry = entry.next) {
            if (entry.key == key) {
                return entry.value;
            }
        }
        return null;
    }

    public void clear() {
        this.size = 0;
        // The table keeps its current length, so capacity and threshold are unchanged.
        Arrays.fill(table, null);
    }

    public void rehash(final int newCapacity) {
        final Entry<T>[] newTable = new Entry[newCapacity];

        for (int i = 0, length = table.length; i < length; i++) {
            Entry<T> entry = table[i];
            for (; entry != null; ) {
                final long key = entry.key;
                // Same formula as put, because XOR does not depend on operand order, so each key
                // lands in the bucket where get will look for it.
                final int index = (int) ((((int) (key >>> 32) ^ (int) key) & 0x7FFFFFFF) % newCapacity);

                final Entry<T> next = entry.next;

                entry.next = newTable[index];
                newTable[index] = entry;

                entry = next;
            }
        }

        table = newTable;

        this.capacity = newCapacity;
        // A smaller newCapacity also works, as ensureCapacity can pass one, and only makes the
        // chains longer.
        this.threshold = newCapacity * 4 / 3;
    }

    public void ensureCapacity(final int size) {
        // Sizes the table to 5/3 of the expected count, e.g. 30 entries give 50 buckets, and never
        // below one bucket.
        rehash(Math.max(1, size * 5 / 3));
    }

    /**
     * An entry in the table, linking to the next entry in its bucket.
     */
    public static final class Entry<E> {
        public final long key;
        public E value;
        public Entry<E> next;

        public Entry(final long key, final E value, final Entry<E> next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }

    }
}
