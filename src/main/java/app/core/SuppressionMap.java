package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The throwables suppressed by each primary throwable; an entry goes when its primary is collected.
 */
final class SuppressionMap {

    private final Map<Throwable, List<Throwable>> lists = Collections.synchronizedMap(new WeakHashMap<Throwable, List<Throwable>>());

    /** The list of primary's suppressed throwables; with create, an empty one is made when it has none. */
    List<Throwable> get(Throwable primary, boolean create) {
        List<Throwable> list = lists.get(primary);
        if (list == null && create) {
            list = Collections.synchronizedList(new ArrayList<Throwable>());
            lists.put(primary, list);
        }
        return list;
    }
}
