package app.core;

import java.util.Map;

/**
 * One entry of a BaseCache, linked to the entries before (entry) and after (next) it.
 */
class CacheNode<K, V> implements Map.Entry<K, V> {

    final K key;
    final V value;
    CacheNode<K, V> entry;
    CacheNode<K, V> next;

    CacheNode(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V value) {
        throw new UnsupportedOperationException();
    }
}
