/*
 * Receives the result of a Facebook native share dialog on behalf of the given activity and tells
 * the user with a toast: a long one when the completion gesture is post and a short one when it is
 * cancel.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.widget.FacebookDialog;

final class FacebookDialogCallback implements FacebookDialog.Callback
{
	private Activity activity;
	FacebookDialogCallback(Activity shareActivity){
			activity= shareActivity;
}
@Override
public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
   boolean didComplete = FacebookDialog.getNativeDialogDidComplete(data);
   String completionGesture = FacebookDialog.getNativeDialogCompletionGesture(data);
   
   // An incomplete dialog, an empty gesture or any gesture other than post or cancel shows
   // nothing.
   if (didComplete && !completionGesture.equals("")) {
        // The call was completed with a gesture
       if (completionGesture.equals("post")) {
    	   Toast.makeText(activity, "App shared successfully to your timeline", Toast.LENGTH_LONG).show();
       } else if (completionGesture.equals("cancel")) {
    	   Toast.makeText(activity, "Sharing has been cancelled", Toast.LENGTH_SHORT).show();
       }
   }
   FacebookDialog.getNativeDialogPostId(data);
}

@Override
public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
    // Errors are logged and the data bundle printed; the user sees no message.
    Log.e("Activity", String.format("Error: %s", error.toString()));
    System.out.println("on Error "+data.toString());
}
}
