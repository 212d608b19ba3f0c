// Stand-in for the Facebook SDK 3.x LoginButton: a plain button that opens the active Session
// (the sign-in stand-in) on click.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

public class LoginButton extends Button {

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getText().length() == 0)
			setText("Log in with Facebook");
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only opens the session; the SDK's button also logs out and relabels itself.
				Session.openActiveSession((Activity) getContext(), true, null);
			}
		});
	}
}
