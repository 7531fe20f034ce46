package com.welvefen.remote_desktop_flutter.remotedesktop.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据交换对象: named objects that one part of the app leaves for another, such as the JNI object
 * that RemoteDesktopActivity takes from the plugin.
 */
public class ObjectMap {

	private final Map<String, Object> mMap = new HashMap<String, Object>();

	public void put(String key, Object value) {

		mMap.put(key, value);

	}

	public Object get(String key) {

		return mMap.get(key);

	}
}
