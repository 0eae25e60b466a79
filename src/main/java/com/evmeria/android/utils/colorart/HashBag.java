/*
 * Counts how many times each key was added, keeping the count as the map value. getCount gives 0
 * for a key never added, and iterator walks the distinct keys.
 */
package com.evmeria.android.utils.colorart;

import java.util.HashMap;
import java.util.Iterator;

public class HashBag<K> extends HashMap<K, Integer> {

	private static final long serialVersionUID = 1L;

	public int getCount(K key) {
		return get(key) == null ? 0 : get(key);
	}

	public void add(K key) {
		if (get(key) == null) {
			put(key, 1);
		} else {
			put(key, get(key) + 1);
		}
	}

	public Iterator<K> iterator() {
		return keySet().iterator();
	}

}
