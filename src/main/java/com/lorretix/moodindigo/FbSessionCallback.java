/*
 * Forwards every Facebook session status change, with its state and any exception, to
 * TempRegistrations.onSessionStateChange, so all login handling stays in that activity and this
 * class only adapts the SDK callback interface.
 */
package com.lorretix.moodindigo;

import com.facebook.Session;
import com.facebook.SessionState;

/*
 * ===================================================================
 * *************** Facebook Session Status Callback ******************
 * ===================================================================
 */
final class FbSessionCallback implements Session.StatusCallback {
    private TempRegistrations registrations;

    FbSessionCallback(TempRegistrations registrations) {
        this.registrations = registrations;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        registrations.onSessionStateChange(session, state, exception);
    }
}
