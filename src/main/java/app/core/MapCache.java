/*
 * A BaseCache whose nodes are found through a HashMap keyed by the cache key; getNode answers
 * lookups from that map.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public class MapCache<K, V> extends BaseCache<K, V> {
    private HashMap<K, CacheNode<K, V>> entries = new HashMap();

    @Override
    public V put(K key, V value) {
        // For an existing key, the old value is kept and returned, and the new value is dropped
        // without overwriting.
        CacheNode<K, V> node = getNode(key);
        if (node != null) {
            return node.value;
        }
        this.entries.put(key, createNode(key, value));
        return null;
    }

    @Override
    public V remove(K key) {
        // The map entry outlives super.remove, so a getNode call made during that call still finds
        // the node.
        V value = super.remove(key);
        this.entries.remove(key);
        return value;
    }

    public Map.Entry<K, V> getEntry(K key) {
        if (containsKey(key)) {
            return this.entries.get(key).entry;
        }
        return null;
    }

    @Override
    public CacheNode<K, V> getNode(K key) {
        return this.entries.get(key);
    }

    public boolean containsKey(K key) {
        return this.entries.containsKey(key);
    }
}
