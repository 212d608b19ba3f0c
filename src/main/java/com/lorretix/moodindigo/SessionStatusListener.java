package com.lorretix.moodindigo;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Forwards every session state change, including those carrying an exception, to
 * GetCLInfo.onSessionStateChange.
 */
final class SessionStatusListener implements Session.StatusCallback {
    private GetCLInfo info;

    SessionStatusListener(GetCLInfo info) {
        super();
        this.info = info;
    }

    @Override
    public final void call(Session session, SessionState state, Exception exception) {
        this.info.onSessionStateChange(session, state, exception);
    }
}
