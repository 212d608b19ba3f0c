// Stand-in for the Facebook SDK 3.x GraphUser: the signed-in user the stand-in Session answers
// ("id", "name" and, when set, "email").
package com.facebook.model;

public class GraphUser extends GraphObject {

	public String getId() {
		return (String) asMap().get("id");
	}

	public String getName() {
		return (String) asMap().get("name");
	}
}
