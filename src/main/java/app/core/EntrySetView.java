package app.core;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * The entries of a MapBase as a set; its iterator hands out TableEntryIterator entries.
 */
final class EntrySetView extends AbstractSet {

    final MapBase map;

    EntrySetView(MapBase map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new TableEntryIterator(map);
    }

    @Override
    public int size() {
        return map.size();
    }
}
