/*
 * Facebook graph-user callback that ignores its result. The GetCLInfo argument is accepted but
 * never stored, so a completed request has no effect here.
 */
package com.lorretix.moodindigo;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class EmptyGraphUserCallback implements Request.GraphUserCallback {
    EmptyGraphUserCallback(GetCLInfo info) {
        super();
    }

    @Override
    public final void onCompleted(GraphUser user, Response response) {
    }
}
