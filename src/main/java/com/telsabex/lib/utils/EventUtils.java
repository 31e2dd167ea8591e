/*
 * Keeps a single registry that maps event names to ordered lists of callbacks. addEvent appends,
 * inserts at an index or adds a whole list. excEvent runs a key's callbacks in list order with a
 * Bundle and stops at the first that returns true. The removeEvent and clearEvent methods drop
 * single callbacks, empty one key, or reset everything. The instance is created on the first
 * getInstance call.
 */
package com.telsabex.lib.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.telsabex.lib.callback.EventCallback;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 事件管理工具类
 */
public class EventUtils {
	/**
	 * A key can stay mapped to an empty list after clearEvent(key) or removeEvent(key, callback),
	 * so contains may be true with no callbacks.
	 */
	private Map<String, LinkedList<EventCallback>> map = new HashMap<>();
	
	private static EventUtils instance = null;
	private EventUtils(){}
	
	public static EventUtils getInstance() {
		if(instance == null) {
			instance = new EventUtils();
		}
		
		return  instance;
	}
	
	/**
	 * 是否包含相应事件
	 * @param key
	 * @return
	 */
	public boolean contains(String key) {
		// Null or empty keys always give false, even though addEvent accepts them as keys.
		return TextUtils.isEmpty(key) ? false : map.containsKey(key);
	}
	
	/**
	 * 移除事件
	 * @param key 事件name
	 */
	public void removeEvent(String key) {
		if(!TextUtils.isEmpty(key)) {
			List<EventCallback> list = map.get(key);
			if(list != null){
				list.clear();
			}
			// The key is removed entirely, unlike clearEvent(event), which leaves an empty list
			// mapped.
			map.remove(key);
			System.gc();
		}
	}
	
	/**
	 * 移除事件
	 * @param key
	 * @param callback
	 */
	public void removeEvent(String key, EventCallback callback) {
		if(!TextUtils.isEmpty(key)) {
			List<EventCallback> list = map.get(key);
			if(list != null) {
				// Removes the first equal entry only. The list stays mapped even if it becomes
				// empty.
				list.remove(callback);
			}
		}
	}
	
	/**
	 * 新增事件
	 * @param key
	 * @param callback
	 */
	public void addEvent(String key, EventCallback callback) {
		if(map.containsKey(key)) {
			List<EventCallback> list = map.get(key);
			// Skips a callback that is already equal to one in the list, so registering twice
			// still runs it once.
			if(!list.contains(callback)) {
				list.add(callback);
			}
		} else {
			LinkedList<EventCallback> list = new LinkedList<>();
			list.add(callback);
			map.put(key, list);
		}
	}
	
	/**
	 * 添加事件处理
	 * @param key	事件名称
	 * @param index	添加索引位置
	 * @param callback
	 */
	public void addEvent(String key, int index, EventCallback callback) {
		if(map.containsKey(key)) {
			List<EventCallback> list = map.get(key);
			if(!list.contains(callback)) {
				// index must be between 0 and the list size, or the insert throws
				// IndexOutOfBoundsException. For a new key only 0 works. Example: [a, b] plus
				// addEvent(k, 0, c) gives [c, a, b], so c runs first.
				list.add(index, callback);
			}
		} else {
			LinkedList<EventCallback> list = new LinkedList<>();
			list.add(index, callback);
			map.put(key, list);
		}
	}
	
	/**
	 * 添加事件处理
	 * @param key	事件名称
	 * @param list	添加列表
	 */
	public void addEvent(String key, List<EventCallback> list) {
		// Bulk add has no duplicate check, so a callback already present would run twice.
		if(list != null) {
			if(map.containsKey(key)) {
				LinkedList<EventCallback> eventList = map.get(key);
				if(eventList == null) {
					LinkedList<EventCallback> eventList1 = new LinkedList<EventCallback>();
					eventList1.addAll(list);
					
					map.put(key, eventList1);
				} else {
					eventList.addAll(list);
				}
			} else {
				LinkedList<EventCallback> eventList = new LinkedList<EventCallback>();
				eventList.addAll(list);
				
				map.put(key, eventList);
			}
		}
	}
	
	/**
	 * 获取所有事件
	 * @param event
	 * @return
	 */
	public List<EventCallback> getEvent(String event){
		// Returns the stored list itself, or null for an unknown key. Changes made through it
		// change dispatch.
		return map.get(event);
	}
	
	/**
	 * 执行事件，某个回调返回true时停止后续回调
	 * @param event
	 */
	public void excEvent(String event, Bundle bundle) {
		LinkedList<EventCallback> list = map.get(event);
		if(list != null && !list.isEmpty()) {
			// Callbacks must not add or remove entries on this key while it runs, or the for-each
			// throws ConcurrentModificationException.
			for (EventCallback callback : list) {
				// With [a, b, c], if b returns true, a and b run and c is skipped.
				if(callback.callback(bundle)) {
					break;
				}
			}
		}
	}
	
	/**
	 * 清除指定事件
	 * @param event
	 */
	public void clearEvent(String event) {
		// contains rejects empty keys. The emptied list stays mapped to the key.
		if(contains(event)) {
			LinkedList<EventCallback> list = map.get(event);
			if(list != null) {
				list.clear();
			}
		}
	}
	
	/**
	 * 清空所有事件
	 */
	public void clearEvent() {
		Set<String> keys = map.keySet();
		for (String key : keys) {
			List<EventCallback> list = map.get(key);
			if(list != null) {
				list.clear();
			}
		}
		
		map.clear();
		// Both clearing the old map and replacing it leave every key gone, so all contains calls
		// then return false.
		map = new HashMap<String, LinkedList<EventCallback>>();
		System.gc();
	}
}
