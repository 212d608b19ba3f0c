// Stand-in for the Facebook SDK 3.x FacebookDialog (the native share dialog), with no Facebook
// behind it. present() posts the link or Open Graph action at once: it is kept in the
// stand-in-only list FacebookDialog.getPosted() (a String link or an OpenGraphAction, in order),
// and the dialog's result (completed, gesture "post", a post id) comes back on the main thread
// through the onActivityResult of the fragment the builder was given (setFragment), or else of
// the activity, which hands it to UiLifecycleHelper.onActivityResult and so to the
// FacebookDialog.Callback that it passes there.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.model.OpenGraphAction;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FacebookDialog {

	public interface Callback {
		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public static class PendingCall {
		private final int requestCode = 0xface;
	}

	private static final String DID_COMPLETE = "didComplete";
	private static final String COMPLETION_GESTURE = "completionGesture";
	private static final String POST_ID = "postId";
	private static final List<Object> posted = new ArrayList<Object>();

	private final Activity activity;
	private final Object content;
	private final Fragment fragment;

	private FacebookDialog(Activity activity, Object content, Fragment fragment) {
		this.activity = activity;
		this.content = content;
		this.fragment = fragment;
	}

	public static List<Object> getPosted() {
		return posted;
	}

	/**
	 * Always true here; the SDK checks that the installed Facebook app supports the features.
	 */
	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		return true;
	}

	public PendingCall present() {
		final PendingCall call = new PendingCall();
		posted.add(content);
		final Intent data = new Intent().putExtra(DID_COMPLETE, true).putExtra(COMPLETION_GESTURE, "post")
				.putExtra(POST_ID, String.valueOf(posted.size()));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (fragment != null) {
					fragment.onActivityResult(call.requestCode, Activity.RESULT_OK, data);
					return;
				}
				try {
					// The SDK's result comes through the system after the Facebook app returns;
					// here the protected Activity method is called by reflection, which still runs
					// the activity's override.
					Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					result.setAccessible(true);
					result.invoke(activity, call.requestCode, Activity.RESULT_OK, data);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		return call;
	}

	// Called by UiLifecycleHelper: true when the result is the tracked call's.
	public static boolean handleActivityResult(PendingCall call, int requestCode, Intent data, Callback callback) {
		// Matches on request code only and always calls onComplete; the SDK also checks the call
		// id in the data and can call onError.
		if (call == null || requestCode != call.requestCode)
			return false;
		if (callback != null)
			callback.onComplete(call, data.getExtras());
		return true;
	}

	public static boolean getNativeDialogDidComplete(Bundle data) {
		return data.getBoolean(DID_COMPLETE);
	}

	public static String getNativeDialogCompletionGesture(Bundle data) {
		return data.getString(COMPLETION_GESTURE);
	}

	public static String getNativeDialogPostId(Bundle data) {
		return data.getString(POST_ID);
	}

	public static class ShareDialogBuilder {
		private final Activity activity;
		private String link;

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareDialogBuilder setLink(String link) {
			this.link = link;
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(activity, link, null);
		}
	}

	public static class OpenGraphActionDialogBuilder {
		private final Activity activity;
		private final OpenGraphAction action;
		private Fragment fragment;

		public OpenGraphActionDialogBuilder(Activity activity, OpenGraphAction action, String previewPropertyName) {
			this.activity = activity;
			this.action = action;
		}

		public OpenGraphActionDialogBuilder setFragment(Fragment fragment) {
			this.fragment = fragment;
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(activity, action, fragment);
		}
	}
}
