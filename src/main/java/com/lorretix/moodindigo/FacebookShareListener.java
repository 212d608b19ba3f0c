/*
 * On click, builds a Facebook share dialog with the app's store link when the device can present
 * one, and hands the pending call to the Share activity's uiHelper; otherwise the click does
 * nothing.
 */
package com.lorretix.moodindigo;

import android.view.View;

import com.facebook.widget.FacebookDialog;

final class FacebookShareListener implements View.OnClickListener
{
	private Share activity;
	FacebookShareListener(Share shareActivity){
			activity= shareActivity;
	}
@Override
public void onClick(View v)
{
	if (FacebookDialog.canPresentShareDialog(activity.getApplicationContext(), 
            FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(activity)
        .setLink("https://play.google.com/store/apps/details?id=com.lorretix.moodindigo&hl=en")
        .build();
	activity.uiHelper.trackPendingDialogCall(shareDialog.present());
}
}
}
