// Stand-in for the Facebook SDK 3.x OpenGraphObject: an Open Graph object of a type, posted
// inside an action.
package com.facebook.model;

public class OpenGraphObject extends GraphObject {

	public static final class Factory {
		public static OpenGraphObject createForPost(String graphType) {
			OpenGraphObject object = new OpenGraphObject();
			object.setProperty("type", graphType);
			return object;
		}
	}
}
