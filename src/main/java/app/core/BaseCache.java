package app.core;

/**
 * Entries in insertion order, as a doubly linked list; a key's value is kept until it is removed.
 */
class BaseCache<K, V> {

    CacheNode<K, V> first;
    CacheNode<K, V> last;

    CacheNode<K, V> getNode(K key) {
        CacheNode<K, V> node = first;
        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }

    CacheNode<K, V> createNode(K key, V value) {
        CacheNode<K, V> node = new CacheNode<K, V>(key, value);
        node.entry = last;
        if (last == null) {
            first = node;
        } else {
            last.next = node;
        }
        last = node;
        return node;
    }

    public V put(K key, V value) {
        CacheNode<K, V> node = getNode(key);
        if (node != null) {
            return node.value;
        }
        createNode(key, value);
        return null;
    }

    public V remove(K key) {
        CacheNode<K, V> node = getNode(key);
        if (node == null) {
            return null;
        }
        if (node.entry == null) {
            first = node.next;
        } else {
            node.entry.next = node.next;
        }
        if (node.next == null) {
            last = node.entry;
        } else {
            node.next.entry = node.entry;
        }
        return node.value;
    }
}
