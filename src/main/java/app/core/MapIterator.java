package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates one column of a MapBase (0 = keys, 1 = values); remove() removes the whole entry.
 */
final class MapIterator implements Iterator {

    final MapBase map;
    final int column;
    int size;
    int index;
    boolean canRemove;

    MapIterator(MapBase map, int column) {
        this.map = map;
        this.column = column;
        this.size = map.size();
    }

    @Override
    public boolean hasNext() {
        return index < size;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object value = map.getValue(index, column);
        index++;
        canRemove = true;
        return value;
    }

    @Override
    public void remove() {
        if (!canRemove) {
            throw new IllegalStateException();
        }
        index--;
        size--;
        canRemove = false;
        map.removeAt(index);
    }
}
