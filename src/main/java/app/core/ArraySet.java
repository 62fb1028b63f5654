/*
 * Set kept as two parallel arrays: hashes holds element hash codes in ascending order and array
 * holds each element at the same index. Lookups binary-search the hash, then scan neighbours with
 * an equal hash. add and removeAt shift both arrays to keep that order and resize through
 * allocArrays. Retired pairs of length 4 or 8 go back through recycleArrays into class-wide caches
 * that every instance shares under the class lock. Iteration goes through a lazily built
 * ArraySetMap adapter.
 */
package app.core;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ArraySet<E> implements Collection<E>, Set<E> {
    private static final int[] EMPTY_INTS = new int[0];
    private static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Heads of two singly linked free lists of retired value arrays. Slot 0 of each cached array
     * points to the next one and slot 1 holds its paired hashes array. The counters cap each list
     * at 10 entries.
     */
    private static Object[] cache4;
    private static int cachedSize4;
    private static Object[] cache8;
    private static int cachedSize8;

    private MapBase<E, E> mapCollections;

    /**
     * For i < size, hashes[i] is the hash of array[i] (0 for null) and hashes does not decrease;
     * slots at or past size are spare capacity.
     */
    private int[] hashes;
    Object[] array;
    int size;

    /**
     * Pushes a retired pair onto the matching cache when the hashes array has length 4 or 8 and
     * that cache holds fewer than 10; pairs of other lengths are simply dropped. The value array
     * itself becomes the list node.
     */
    private static void recycleArrays(int[] array, Object[] values, int size) {
        if (array.length == 8) {
            synchronized (ArraySet.class) {
                if (cachedSize8 < 10) {
                    values[0] = cache8;
                    values[1] = array;
                    // Clears element references from slot 2 up to size - 1 so a cached array keeps
                    // no element reachable; slots 0 and 1 were just overwritten.
                    for (int i = size - 1; i >= 2; i--) {
                        values[i] = null;
                    }
                    cache8 = values;
                    cachedSize8++;
                }
            }
        } else if (array.length == 4) {
            synchronized (ArraySet.class) {
                if (cachedSize4 < 10) {
                    values[0] = cache4;
                    values[1] = array;
                    for (int i = size - 1; i >= 2; i--) {
                        values[i] = null;
                    }
                    cache4 = values;
                    cachedSize4++;
                }
            }
        }
    }

    /**
     * Null is stored with hash 0. Non-null elements whose hashCode is 0 sit in the same run, so
     * both scans test array[i] == null instead of accepting the first hash match.
     */
    private int indexOfNull() {
        int i = 0;
        final int N = size;

        int end;
        if (N == 0) {
            return -1;
        }

        final int index = SortedArrays.binarySearch(hashes, N, 0);
        
        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index;
        }

        // If the key at the returned index matches, that's what we want.
        if (array[index] == null) {
            return index;
        }

        // Search for a matching key after the index.
        for (end = index + 1; end < N && hashes[end] == 0; end++) {
            if (array[end] == null) {
                return end;
            }
        }

        // Search for a matching key before the index.
        for (i = index - 1; i >= 0 && hashes[i] == 0; i--) {
            if (array[i] == null) {
                return i;
            }
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.
        return ~end;
    }

    /**
     * Needs a non-null key. Example: hashes [3,7,7,9] and a new key hashing to 7 that equals
     * neither stored element: the forward scan stops with end = 3, the backward scan finds
     * nothing, and ~3 = -4 comes back, which add turns into slot 3.
     */
    private int indexOf(Object key, int hash) {
        final int N = size;

        // Important fast case: if nothing is in here, nothing to look for.
        int i;
        int end;
        if (N == 0) {
            return -1;
        }

        final int index = SortedArrays.binarySearch(hashes, N, hash);
        
        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            // add treats any negative result as the bitwise complement of the insertion slot.
            return index;
        }

        // If the key at the returned index matches, that's what we want.
        if (key.equals(array[index])) {
            return index;
        }

        // Search for a matching key after the index.
        for (end = index + 1; end < N && hashes[end] == hash; end++) {
            if (key.equals(array[end])) {
                return end;
            }
        }

        // Search for a matching key before the index.
        for (i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (key.equals(array[i])) {
                return i;
            }
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.
        return ~end;
    }

    private MapBase<E, E> getMapCollections() {
        if (mapCollections == null) {
            mapCollections = new ArraySetMap(this);
        }
        return mapCollections;
    }

    public ArraySet() {
        this(0);
    }

    /**
     * Capacity 0 shares the static empty arrays; any other value goes through allocArrays, which
     * can reuse a cached pair for 4 or 8.
     */
    public ArraySet(int capacity) {
        if (capacity == 0) {
            hashes = EMPTY_INTS;
            array = EMPTY_OBJECTS;
        } else {
            allocArrays(capacity);
        }
        size = 0;
    }

    /**
     * Replaces hashes and array, so callers keep the old arrays to copy from. For 4 or 8 it first
     * pops a cached pair: the cached value array becomes array, its slot 0 is the new list head
     * and slot 1 gives hashes. Both slots are nulled before use. With an empty cache or any other
     * size it allocates fresh arrays.
     */
    private void allocArrays(final int size) {
        if (size == 8) {
            synchronized (ArraySet.class) {
                if (cache8 != null) {
                    final Object[] array = cache8;
                    this.array = array;
                    cache8 = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[1] = array[0] = null;
                    cachedSize8--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (ArraySet.class) {
                if (cache4 != null) {
                    final Object[] array = cache4;
                    this.array = array;
                    cache4 = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[1] = array[0] = null;
                    cachedSize4--;
                    return;
                }
            }
        }

        hashes = new int[size];
        array = new Object[size];
    }

    public void clear() {
        if (size != 0) {
            recycleArrays(hashes, array, size);
            hashes = EMPTY_INTS;
            array = EMPTY_OBJECTS;
            size = 0;
        }
    }

    /**
     * Only grows: copies the size live entries into arrays of exactly minimumCapacity, then offers
     * the old pair to the cache.
     */
    public void ensureCapacity(final int minimumCapacity) {
        if (hashes.length < minimumCapacity) {
            final int[] ohashes = hashes;
            final Object[] oarray = array;
            allocArrays(minimumCapacity);
            
            if (size > 0) {
                System.arraycopy(ohashes, 0, hashes, 0, size);
                System.arraycopy(oarray, 0, array, 0, size);
            }
            recycleArrays(ohashes, oarray, size);
        }
    }

    public boolean contains(Object key) {
        return indexOf(key) >= 0;
    }

    public int indexOf(Object key) {
        return key == null ? indexOfNull() : indexOf(key, key.hashCode());
    }

    public E valueAt(int index) {
        return (E) array[index];
    }

    public boolean isEmpty() {
        return size <= 0;
    }

    /**
     * Returns false and changes nothing for a duplicate. Otherwise the complemented search result
     * is the slot that keeps hashes sorted.
     */
    public boolean add(E value) {
        final int hash;
        int index;
        
        if (value == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = value.hashCode();
            index = indexOf(value, hash);
        }

        if (index >= 0) {
            return false;
        }

        index = ~index;
        if (size >= hashes.length) {
            // Growth steps: up to 3 elements grow to 4, 4 to 7 grow to 8, and from 8 on by half,
            // e.g. 8 to 12 and 12 to 18.
            int n = size >= 8 ? (size + (size >> 1)) : (size >= 4 ? 8 : 4);

            final int[] ohashes = hashes;
            final Object[] oarray = array;
            allocArrays(n);

            if (hashes.length > 0) {
                // Copying the whole old length is enough because growth only happens when the old
                // arrays are full.
                System.arraycopy(ohashes, 0, hashes, 0, ohashes.length);
                System.arraycopy(oarray, 0, array, 0, oarray.length);
            }

            // Recycling has to come after the copy because recycleArrays overwrites slots 0 and 1
            // and clears the rest.
            recycleArrays(ohashes, oarray, size);
        }

        if (index < size) {
            System.arraycopy(hashes, index, hashes, index + 1, size - index);
            System.arraycopy(array, index, array, index + 1, size - index);
        }

        hashes[index] = hash;
        array[index] = value;
        size++;
        return true;
    }

    public boolean remove(Object object) {
        final int index = indexOf(object);
        if (index >= 0) {
            removeAt(index);
            return true;
        }
        return false;
    }

    /**
     * The index must be below size. Removing the only element recycles the arrays and switches
     * back to the shared empty ones.
     */
    public E removeAt(int index) {
        final Object old = array[index];

        if (size <= 1) {
            recycleArrays(hashes, array, size);
            hashes = EMPTY_INTS;
            array = EMPTY_OBJECTS;
            size = 0;
        } else {
            // Shrinks when capacity is above 8 and less than a third of it is in use. For example,
            // 7 elements in capacity 24 move to 8 slots, and 9 elements in capacity 30 move to 13.
            // On this path the old pair is not recycled.
            if (hashes.length > (8 ) && size < hashes.length / 3) {
                final int n = size > (8) ? (size + (size >> 1)) : (8);

                final int[] ohashes = hashes;
                final Object[] oarray = array;
                allocArrays(n);

                size--;
                if (index > 0) {
                    System.arraycopy(ohashes, 0, hashes, 0, index);
                    System.arraycopy(oarray, 0, array, 0, index);
                }
                if (index < size) {
                    System.arraycopy(ohashes, index + 1, hashes, index, size - index);
                    System.arraycopy(oarray, index + 1, array, index, size - index);
                }
            } else {
                size--;
                if (index < size) {
                    System.arraycopy(hashes, index + 1, hashes, index, size - index);
                    System.arraycopy(array, index + 1, array, index, size - index);
                }

                // Nulls the vacated last slot so the removed or shifted element is not kept
                // reachable.
                array[size] = null;
            }
        }

        return (E) old;
    }

    public boolean removeAll(Collection<?> collection) {
        boolean removed = false;
        for (Object value : collection) {
            removed |= remove(value);
        }
        return removed;
    }

    public int size() {
        return size;
    }

    public Object[] toArray() {
        final Object[] result = new Object[size];
        System.arraycopy(array, 0, result, 0, size);
        return result;
    }

    /**
     * A too-small array is replaced by a new one of the same component type; a larger one gets
     * null right after the last element.
     */
    public <T> T[] toArray(T[] value) {
        if (value.length < size) {
            // The array is too small to hold all of the elements.
            value = (T[]) Array.newInstance(value.getClass().getComponentType(), size);
        }
        System.arraycopy(array, 0, value, 0, size);
        if (value.length > size) {
            value[size] = null;
        }
        return value;
    }

    public Iterator<E> iterator() {
        return getMapCollections().keySet().iterator();
    }

    /**
     * Pre-sizes for the case of no duplicates so the loop does not regrow the arrays.
     */
    public boolean addAll(Collection<? extends E> values) {
        ensureCapacity(size + values.size());
        boolean added = false;
        for (E value : values) {
            added |= add(value);
        }
        return added;
    }

    /**
     * Walks from the end so the left shift in removeAt only moves elements that were already
     * checked.
     */
    public boolean retainAll(Collection<?> collection) {
        boolean removed = false;
        for (int i = size - 1; i >= 0; i--) {
            if (!collection.contains(array[i])) {
                removeAt(i);
                removed = true;
            }
        }
        return removed;
    }

    public boolean containsAll(Collection<?> collection) {
        for (Object value : collection) {
            if (!contains(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Equal to any Set of the same size that contains each element here. A NullPointerException or
     * ClassCastException from the other set's contains counts as not equal.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object instanceof Set) {
            final Set set = (Set) object;
            if (size() != set.size()) {
                return false;
            }

            try {
                for (int i = 0; i < size; i++) {
                    final E mine = valueAt(i);
                    if (!set.contains(mine)) {
                        return false;
                    }
                }
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Sum of the stored hashes, with null counting as 0, so equal sets give equal results whatever
     * their order.
     */
    public int hashCode() {
        final int[] hashes = this.hashes;
        int result = 0;
        for (int i = 0, s = size; i < s; i++) {
            result += hashes[i];
        }
        return result;
    }

    /**
     * Elements go between braces with a fixed separator. A set that contains itself prints a fixed
     * placeholder there, which avoids endless recursion. The builder is pre-sized at 14 characters
     * per element.
     */
    public String toString() {
        if (isEmpty()) {
            return Strings.get(625);
        }

        final StringBuilder buffer = new StringBuilder(size * 14);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(Strings.get(626));
            }
            final Object value = valueAt(i);
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append(Strings.get(627));
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
