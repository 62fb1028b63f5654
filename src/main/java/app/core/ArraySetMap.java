/*
 * Adapts an ArraySet to the MapBase index interface so that each element acts as both key and
 * value. Lookups by key or by value both go through indexOf, getValue returns the element at that
 * index, and put adds only the key. Size, removal and clearing go straight to the set, while
 * setValue and getMap always throw.
 */
package app.core;

import java.util.Map;

public class ArraySetMap extends MapBase {
    final ArraySet set;

    ArraySetMap(ArraySet arraySet) {
        this.set = arraySet;
    }

    @Override
    public int indexOfKey(Object key) {
        return set.indexOf(key);
    }

    @Override
    public Object getValue(int i, int flags) {
        return set.array[i];
    }

    @Override
    public Object setValue(int i, Object value) {
        throw new UnsupportedOperationException(Strings.get(3700));
    }

    @Override
    public Map getMap() {
        throw new UnsupportedOperationException(Strings.get(3699));
    }

    /**
     * The value argument is discarded, because an element is its own value.
     */
    @Override
    public void put(Object key, Object value) {
        set.add(key);
    }

    @Override
    public int indexOfValue(Object o) {
        return set.indexOf(o);
    }

    @Override
    public void removeAt(int i) {
        set.removeAt(i);
    }

    @Override
    public int size() {
        return set.size;
    }

    @Override
    public void clear() {
        set.clear();
    }
}
