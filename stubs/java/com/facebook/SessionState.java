// Stand-in for the Facebook SDK 3.x SessionState: the states the sign-in stand-in's Session goes through.
package com.facebook;

public enum SessionState {
	/**
	 * The SDK also has OPENING and CLOSED.
	 */
	CREATED, OPENED, CLOSED_LOGIN_FAILED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED_LOGIN_FAILED;
	}
}
