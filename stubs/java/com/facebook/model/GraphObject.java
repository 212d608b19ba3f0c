// Stand-in for the Facebook SDK 3.x GraphObject: a graph object's properties by name.
package com.facebook.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A class here; an interface in the SDK.
 */
public class GraphObject {

	private final Map<String, Object> properties = new HashMap<String, Object>();

	public Map<String, Object> asMap() {
		return properties;
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}
}
