// Stand-in for support-v4 ArrayMap: an ordinary map.
package android.support.v4.util;

import java.util.HashMap;

public class ArrayMap<K, V> extends HashMap<K, V> {
}
