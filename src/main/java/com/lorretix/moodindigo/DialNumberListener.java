/*
 * Opens the phone dialer with the clicked view's text as the number. The view must be a TextView.
 * A DIAL intent only fills in the dialer; it does not place the call.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

final class DialNumberListener implements View.OnClickListener {
    private GetCLInfo info;

    DialNumberListener(GetCLInfo info) {
        super();
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        String number = ((TextView)view).getText().toString();
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
        this.info.startActivity(intent);
    }
}
