package app.core;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * The iterator is its own Map.Entry. next() returns this, so an entry changes on the following
 * next() and must not be kept. Column 0 holds the key, column 1 the value.
 */
public final class TableEntryIterator implements Iterator, Map.Entry {

  final MapBase table;
  boolean entryValid;
  int lastIndex;
  int index;

  TableEntryIterator(MapBase t) {
    table = t;
    entryValid = false;
    // Fixed here. Only remove() adjusts it, so other changes to the table are not seen.
    lastIndex = table.size() - 1;
    index = -1;
  }

  @Override
  public Map.Entry next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }

    ++index;
    entryValid = true;

    return this;
  }

  @Override
  public boolean equals(Object object) {
    // Entry methods throw until next() is called, and again after remove().
    if (!entryValid) {
      throw new IllegalStateException(Strings.get(130));
    }

    // now we can be sure that there _is_ a current entry
    if (!(object instanceof Map.Entry)) {
      return false;
    }

    Map.Entry entry = (Map.Entry) object;
    return java.util.Objects.equals(entry.getKey(), table.getValue(index, 0))
        && java.util.Objects.equals(entry.getValue(), table.getValue(index, 1));
  }

  @Override
  public Object getKey() {
    if (!entryValid) {
      throw new IllegalStateException(Strings.get(131));
    }
    // now we can be sure that there _is_ a current entry

    return table.getValue(index, 0);
  }

  @Override
  public Object getValue() {
    if (!entryValid) {
      throw new IllegalStateException(Strings.get(132));
    }
    // now we can be sure that there _is_ a current entry

    return table.getValue(index, 1);
  }

  @Override
  public boolean hasNext() {
    return index < lastIndex;
  }

  @Override
  public int hashCode() {
    if (!entryValid) {
      throw new IllegalStateException(Strings.get(133));
    }

    // now we can be sure that there _is_ a current entry

    Object key = table.getValue(index, 0);
    Object value = table.getValue(index, 1);

    // Key hash XOR value hash, with null counting as 0, as Map.Entry requires.
    return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
  }

  @Override
  public void remove() {
    if (!entryValid) {
      throw new IllegalStateException();
    }
    // now we can be sure that there _is_ a current entry

    table.removeAt(index);

    // Both indexes step back so iteration matches a table one row shorter. Another remove() needs
    // a fresh next().
    --index;
    --lastIndex;
    entryValid = false;
  }

  @Override
  public Object setValue(Object value) {
    if (!entryValid) {
      throw new IllegalStateException(Strings.get(134));
    }
    // now we can be sure that there _is_ a current entry

    return table.setValue(index, value);
  }

  @Override
  public String toString() {
    return getKey() + Strings.get(135) + getValue();
  }
}
