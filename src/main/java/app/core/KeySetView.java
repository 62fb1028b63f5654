/*
 * Set view over the keys of a MapBase that reads and removes through the backing map. contains and
 * remove locate entries with indexOfKey, size and isEmpty read the map's size, and bulk checks and
 * removals go through MapBase static helpers on getMap(). Adding throws
 * UnsupportedOperationException. The view keeps no state except the map reference, and every read
 * passes column 0 to the map, so iteration, arrays and hashCode see the same elements.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class KeySetView implements Set {
    final MapBase map;

    @Override
    public final boolean add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object o) {
        return map.indexOfKey(o) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return MapBase.containsAllKeys(map.getMap(), collection);
    }

    @Override
    public final boolean equals(Object o) {
        return MapBase.setEquals(this, o);
    }

    @Override
    public final int hashCode() {
        int total = 0;
        // Sums element hash codes, counting null as 0, as the Set contract requires; the backward
        // order does not change a sum.
        for (int i = map.size() - 1; i >= 0; i--) {
            Object obj = map.getValue(i, 0);
            total += obj == null ? 0 : obj.hashCode();
        }
        return total;
    }

    @Override
    public final boolean isEmpty() {
        return map.size() == 0;
    }

    @Override
    public final Iterator iterator() {
        return new MapIterator(map, 0);
    }

    @Override
    public final boolean remove(Object obj) {
        int index = map.indexOfKey(obj);
        if (index >= 0) {
            // Removing through the view deletes the whole entry from the map, not only its key.
            map.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return MapBase.removeAllKeys(map.getMap(), collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return MapBase.retainAllKeys(map.getMap(), collection);
    }

    @Override
    public final int size() {
        return map.size();
    }

    @Override
    public final Object[] toArray() {
        return map.toArray(0);
    }

    @Override
    public final Object[] toArray(Object[] objectsArray) {
        return map.toTypedArray(objectsArray, 0);
    }

    KeySetView(MapBase mapBase) {
        map = mapBase;
    }
}
