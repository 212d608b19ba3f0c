// Stand-in for the Facebook SDK 3.x Session: a sign-in stand-in with no Facebook behind it.
// A session opens only for the user that a run or test sets with the stand-in-only
// Session.setSignedInUser(id, name, email) (a null id: nobody; it also drops the current
// session). With no user set, opening fails and the session stays closed. An open session's
// access token is a random string made when it opens. State changes reach the status
// callbacks on the main thread, as the SDK's do.
package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static String userId, userName, userEmail;
	private static Session active;

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;
	private String accessToken;
	private GraphUser user;

	public static void setSignedInUser(String id, String name, String email) {
		userId = id;
		userName = name;
		userEmail = email;
		active = null;
	}

	static Session active() {
		if (active == null)
			active = new Session();
		return active;
	}

	/**
	 * allowLoginUI is ignored; the SDK opens without it only from a cached token.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = active();
		session.addCallback(callback);
		session.open();
		return session;
	}

	/**
	 * Goes straight from CREATED to OPENED or CLOSED_LOGIN_FAILED, never through the SDK's OPENING
	 * state.
	 */
	private void open() {
		if (!state.isOpened()) {
			if (userId == null) {
				state = SessionState.CLOSED_LOGIN_FAILED;
			} else {
				state = SessionState.OPENED;
				accessToken = UUID.randomUUID().toString();
				user = new GraphUser();
				user.setProperty("id", userId);
				user.setProperty("name", userName);
				if (userEmail != null)
					user.setProperty("email", userEmail);
			}
		}
		final SessionState now = state;
		for (final StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.call(Session.this, now, null);
				}
			});
		}
	}

	void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback))
			callbacks.add(callback);
	}

	void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	// The signed-in user while the session is open, else null.
	GraphUser getUser() {
		return state.isOpened() ? user : null;
	}

	public SessionState getState() {
		return state;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
