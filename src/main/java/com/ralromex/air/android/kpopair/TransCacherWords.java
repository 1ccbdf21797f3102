/*
 * A LinkedHashMap of string translations with a size cap: when the map is full, put() evicts the
 * first key in iteration order. That key is the oldest insertion or, when the accessOrder
 * constructor is passed true, the least recently accessed key.
 */
package com.ralromex.air.android.kpopair;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class TransCacherWords extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	private static final int DEFAULT_CAPACITY = 100;
	private int mCapacity;

	public TransCacherWords() {
		super(DEFAULT_CAPACITY);
		mCapacity = DEFAULT_CAPACITY;
	}

	public TransCacherWords(int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		mCapacity = initialCapacity;
	}

	public TransCacherWords(int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor);
		mCapacity = initialCapacity;
	}

	public TransCacherWords(int initialCapacity) {
		super(initialCapacity);
		mCapacity = initialCapacity;
	}

	@Override
	public String get(Object key) {
		return (String) super.get(key);
	}

	public String put(String key, String value) {
		int size = size();
		// The check happens before the insert, so even replacing an existing key at capacity
		// evicts one entry. With a cap of 200, a new key removes the first entry and the size
		// stays at 200.
		if (size == mCapacity) {
			Iterator iter = keySet().iterator();
			if (iter.hasNext()) {
				remove(iter.next());
			}
		}
		return (String) super.put(key, value);
	}

}
