/*
 * Maps int keys to objects using two parallel arrays kept sorted by key and searched by binary
 * search. remove only marks a slot with the DELETED sentinel and sets garbage, and gc later moves
 * the live entries to the front. size, keyAt and valueAt compact first, so index-based access sees
 * only live entries; get and put work on the uncompacted arrays and treat DELETED slots as absent
 * or reusable.
 */
package app.core;

public class SparseObjectArray<E> implements Cloneable {

        /**
         * Sentinel stored in values for removed entries; it is compared by identity, so no
         * caller's value can match it.
         */
        private static final Object DELETED = new Object();
        /**
         * True after a remove, meaning DELETED slots may sit among the first size entries.
         */
        private boolean garbage = false;

        private int[] keys;
        private Object[] values;
        /**
         * Number of used slots, counting DELETED ones until gc runs.
         */
        private int size;

        public SparseObjectArray() {
            this(10);
        }

        public SparseObjectArray(final int initialCapacity) {
            // Capacity 0 shares the empty arrays from SortedArrays; the first put finds them full
            // and allocates new ones.
            if (initialCapacity == 0) {
                keys = SortedArrays.EMPTY_INTS;
                this.values = SortedArrays.EMPTY_OBJECTS;
            } else {
                final int initialCapacity2 = SortedArrays.idealSize(initialCapacity);
                keys = new int[initialCapacity2];
                this.values = new Object[initialCapacity2];
            }
        }

        /**
         * Makes one pass over the first size slots and moves each live entry down to the next free
         * position n, which keeps keys in sorted order; for example values [A, DELETED, C] with
         * size 3 become [A, C] with size 2.
         */
        private void gc() {
            final int size = this.size;
            int n = 0;
            final int[] keys = this.keys;
            final Object[] values = this.values;
            for (int i = 0; i < size; ++i) {
                E value = (E) values[i];
                if (value != SparseObjectArray.DELETED) {
                    if (i != n) {
                        keys[n] = keys[i];
                        values[n] = value;
                        // Nulls the slot an entry moved out of, so the array does not keep a
                        // second reference to that object.
                        values[i] = null;
                    }
                    ++n;
                }
            }
            this.garbage = false;
            this.size = n;
        }

        public E get(final int key) {
            return this.get(key, null);
        }

        public E get(final int key, final E valueIfKeyNotFound) {
            // A negative index means the key is absent; a key that is present but marked DELETED
            // also returns the fallback.
            final int index = SortedArrays.binarySearch(this.keys, this.size, key);
            if (index < 0) {
                return valueIfKeyNotFound;
            }
            final Object[] values = this.values;
            if (values[index] == SparseObjectArray.DELETED) {
                return valueIfKeyNotFound;
            }
            return (E) values[index];
        }

        @Override
        public SparseObjectArray<E> clone() {
            try {
                // The key and value arrays are copied, so the clone and the original can be
                // changed independently, but the stored objects are shared between them.
                final SparseObjectArray sparseObjectArray = (SparseObjectArray) super.clone();
                sparseObjectArray.keys = this.keys.clone();
                sparseObjectArray.values = this.values.clone();
                return sparseObjectArray;
            } catch (final CloneNotSupportedException cause) {
                // Cannot happen, because this class implements Cloneable.
                throw new AssertionError((Object) cause);
            }
        }

        /**
         * n is a position from 0 to size() - 1, not a key.
         */
        public E valueAt(final int n) {
            if (this.garbage) {
                this.gc();
            }
            return (E) this.values[n];
        }

        public void put(final int key, final E value) {
            // An existing key, even one marked DELETED, gets its value overwritten in place.
            final int keyIndex = SortedArrays.binarySearch(this.keys, size, key);
            if (keyIndex >= 0) {
                values[keyIndex] = value;
                return;
            }
            // binarySearch returns the complement of the insertion point for an absent key; for
            // example -3 means insert at index 2.
            int index = ~keyIndex;
            // A DELETED slot at the insertion point is reused without shifting; order is kept
            // because the new key lies between the keys on either side.
            if (index < size && values[index] == SparseObjectArray.DELETED) {
                this.keys[index] = key;
                values[index] = value;
                return;
            }
            // Compacts only when the arrays are full, so freed slots are used before the arrays
            // grow.
            if (this.garbage && size >= this.keys.length) {
                this.gc();
                // Compaction moved the entries, so search for the insertion point again.
                index = ~SortedArrays.binarySearch(this.keys, size, key);
            }
            // Grows to idealSize(size + 1) and copies the old contents; the shift below then
            // places the new entry.
            if (size >= this.keys.length) {
                final int size = this.size + 1;
                final int capacity = SortedArrays.idealSize(size);
                final int[] array = new int[capacity];
                final Object[] array2 = new Object[capacity];
                System.arraycopy(this.keys, 0, array, 0, this.keys.length);
                System.arraycopy(this.values, 0, array2, 0, this.values.length);
                this.keys = array;
                this.values = array2;
            }
            // Shifts the tail right by one to open the slot; for example inserting key 5 into keys
            // [2, 7, 9] moves 7 and 9 right and writes 5 at index 1.
            if (this.size - index != 0) {
                System.arraycopy(this.keys, index, this.keys, index + 1, this.size - index);
                System.arraycopy(this.values, index, this.values, index + 1, this.size - index);
            }
            this.keys[index] = key;
            this.values[index] = value;
            ++this.size;
        }

        public int keyAt(final int n) {
            if (this.garbage) {
                this.gc();
            }
            return this.keys[n];
        }

        public void clear() {
            // Nulls the values but leaves the old keys, which do no harm because every search is
            // bounded by size.
            final int size = this.size;
            final Object[] values = this.values;
            for (int i = 0; i < size; ++i) {
                values[i] = null;
            }
            this.size = 0;
            this.garbage = false;
        }

        public int size() {
            if (this.garbage) {
                this.gc();
            }
            return this.size;
        }

        public void remove(final int n) {
            // Removing a key that is absent or already removed changes nothing.
            final int index = SortedArrays.binarySearch(this.keys, this.size, n);
            if (index >= 0 && this.values[index] != SparseObjectArray.DELETED) {
                this.values[index] = SparseObjectArray.DELETED;
                this.garbage = true;
            }
        }

        @Override
        public String toString() {
            // Calling size() compacts first, so the loop below sees only live entries.
            if (this.size() <= 0) {
                return Strings.get(94);
            }
            // Starts the builder with room for about 28 characters per entry.
            final StringBuilder sb = new StringBuilder(this.size * 28);
            sb.append('{');
            for (int i = 0; i < this.size; ++i) {
                if (i > 0) {
                    sb.append(Strings.get(95));
                }
                sb.append(this.keyAt(i));
                sb.append('=');

                E e = this.valueAt(i);
                // An array that contains itself is not printed recursively.
                if ((Object) e != this) {
                    sb.append(e);
                } else {
                    sb.append(Strings.get(96));
                }
            }

            sb.append('}');
            return sb.toString();
        }
    }
