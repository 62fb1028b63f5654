/*
 * Collection view of the values in a MapBase, reading column 1 of the map. clear, remove,
 * removeAll and retainAll change the map itself, while add and addAll are unsupported. Lookups go
 * through indexOfValue, and iteration uses a MapIterator on column 1.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;

public final class MapValuesView implements Collection {
	final MapBase map;

	MapValuesView(MapBase mapCollections) {
		map = mapCollections;
	}

	public void clear() {
		map.clear();
	}

	public boolean add(Object object) {
		throw new UnsupportedOperationException();
	}

	public boolean addAll(Collection collection) {
		throw new UnsupportedOperationException();
	}

	public boolean contains(Object object) {
		return map.indexOfValue(object) >= 0;
	}

	public boolean containsAll(Collection collection) {
		Iterator it = collection.iterator();
		while (it.hasNext()) {
			if (!contains(it.next())) {
				return false;
			}
		}
		return true;
	}

	public boolean isEmpty() {
		return map.size() == 0;
	}

	public Iterator iterator() {
		return new MapIterator(map, 1);
	}

	public boolean remove(Object object) {
		int index = map.indexOfValue(object);
		if (index >= 0) {
			map.removeAt(index);
			return true;
		}
		return false;
	}

	public boolean removeAll(Collection collection) {
		int N = map.size();
		boolean changed = false;
		for (int i = 0; i < N; i++) {
			if (collection.contains(map.getValue(i, 1))) {
				map.removeAt(i);
				// removeAt shifts later entries down by one, so i steps back and N shrinks.
				// Without that, the entry after a removed one would be skipped.
				i--;
				N--;
				changed = true;
			}
		}
		return changed;
	}

	public boolean retainAll(Collection collection) {
		int N = map.size();
		boolean changed = false;
		for (int i = 0; i < N; i++) {
			if (!collection.contains(map.getValue(i, 1))) {
				map.removeAt(i);
				i--;
				N--;
				changed = true;
			}
		}
		return changed;
	}

	public int size() {
		return map.size();
	}

	public Object[] toArray() {
		return map.toArray(1);
	}

	public Object[] toArray(Object[] array) {
		return map.toTypedArray(array, 1);
	}
}
