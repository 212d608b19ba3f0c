// Stand-in for the Facebook SDK 3.x OpenGraphAction: an Open Graph action of a type, with its
// objects as properties.
package com.facebook.model;

public class OpenGraphAction extends GraphObject {

	public void setType(String type) {
		setProperty("type", type);
	}

	public static final class Factory {
		public static OpenGraphAction createForPost(String type) {
			OpenGraphAction action = new OpenGraphAction();
			action.setType(type);
			return action;
		}
	}
}
