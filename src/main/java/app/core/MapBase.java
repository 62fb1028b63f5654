package app.core;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Shared Map helpers plus index-based access for array-backed map views.
 */
public abstract class MapBase<K, V> {

    MapBase() {}

    /**
     * An empty key collection returns true.
     */
    public static <K, V> boolean containsAllKeys(Map<K, V> coll, Collection<?> collection) {
        final Iterator<?> it = collection.iterator();
        while (it.hasNext()) {
            if (!coll.containsKey(it.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Exceptions from containsAll on null or foreign elements count as unequal, not as errors.
     */
    public static <T> boolean setEquals(Set<T> set, Object object) {
        if (set == object) {
            return true;
        }
        if (object instanceof Set) {
            Set<?> s = (Set<?>) object;
            try {
                return set.size() == s.size() && set.containsAll(s);
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns whether anything was removed; repeated or absent keys do nothing.
     */
    public static <K, V> boolean removeAllKeys(Map<K, V> coll, Collection<?> colOfKeys) {
        int size = coll.size();
        Iterator<?> it = colOfKeys.iterator();
        while (it.hasNext()) {
            coll.remove(it.next());
        }
        return size != coll.size();
    }

    /**
     * Removal goes through the iterator, because removing from the map while iterating its key set
     * would fail.
     */
    public static <K, V> boolean retainAllKeys(Map<K, V> map, Collection<?> collection) {
        int oldSize = map.size();
        Iterator<K> it = map.keySet().iterator();
        while (it.hasNext()) {
            if (!collection.contains(it.next())) {
                it.remove();
            }
        }
        return oldSize != map.size();
    }

    public Object[] toArray(int offset) {
        int s = size();
        Object[] result = new Object[s];
        for (int i = 0; i < s; i++) {
            result[i] = getValue(i, offset);
        }
        return result;
    }

    /**
     * A too-small array is replaced by a new one of the same component type; a larger one gets
     * null after the last element.
     */
    public <T> T[] toTypedArray(T[] array, int offset) {
        int s = size();
        if (array.length < s) {
            Class<?> cl = array.getClass().getComponentType();
            array = (T[])Array.newInstance(cl, s);
        }

        for (int i = 0; i < s; ++i) {
            array[i] = (T)getValue(i, offset);
        }

        if (array.length > s) {
            array[s] = null;
        }
        return array;
    }
    public abstract void removeAt(int i);
    public abstract V setValue(int i, V value);

    public abstract int indexOfKey(Object key);
    public abstract int indexOfValue(Object value);

    public abstract Object getValue(int index, int offset);
    public abstract void clear();

    KeySetView keySetView;
    MapValuesView valuesView;
    EntrySetView entrySetView;

    /**
     * Each view is created once and reused, so repeated calls return the same object.
     */
    public Set<K> keySet() {
        if (keySetView == null) {
            keySetView = new KeySetView(this);
        }
        return keySetView;
    }
    public Collection<V> values() {
        if (valuesView == null) {
            valuesView = new MapValuesView(this);
        }
        return valuesView;
    }
    public Set<Map.Entry<K, V>> entrySet() {
        if (entrySetView == null) {
            entrySetView = new EntrySetView(this);
        }
        return entrySetView;
    }
    public abstract int size();
    public abstract Map<K, V> getMap();
    public abstract void put(K key, V value);
}
