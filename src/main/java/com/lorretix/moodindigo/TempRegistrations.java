/*
 * Login screen driven by the Facebook SDK. The UiLifecycleHelper gets every lifecycle call and the
 * login result from onActivityResult, and it reports session changes to FbSessionCallback. Once a
 * session is open, a me request fetches the user for FbUserCallback. The static helper fetches a
 * profile picture into pictureBitmap, and saveProfilePicture writes a bitmap to private storage.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Facebook sign-in. Once signed in, FbUserCallback stores the user, ProfilePictureTask fetches
 * the picture and registration opens.
 */
public class TempRegistrations extends Activity {

	/**
	 * Static, so the picture outlives a single activity instance; it is null until a fetch
	 * succeeds.
	 */
	static Bitmap pictureBitmap;

	LoginButton loginButton;
	Registrations registrations = new Registrations();
	ProgressDialog progressDialog;

	private UiLifecycleHelper uiHelper;
	private Session.StatusCallback callback = new FbSessionCallback(this);

	// requests the user's own profile once the session is open
	void onSessionStateChange(Session session, SessionState state, Exception exception) {
		// Only an opened session sends the request; closed or opening states are ignored.
		if (state.isOpened())
			Request.newMeRequest(session, new FbUserCallback(this)).executeAsync();
	}

	static void fetchProfilePicture(String fbId) {
		// Cleared first, so a failed fetch leaves null rather than an older picture; decodeStream
		// also gives null for data it cannot decode. This blocks on the network, so it must run
		// off the UI thread.
		pictureBitmap = null;
		try {
			InputStream in = new URL("https://graph.facebook.com/" + fbId
					+ "/picture?type=large").openConnection().getInputStream();
			pictureBitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Stores the picture as app_imageDir/profile.jpg, where ProfileFragment reads it.
	void saveProfilePicture(Bitmap bitmap) {
		File directory = new ContextWrapper(getApplicationContext()).getDir("imageDir",
				Context.MODE_PRIVATE);
		try {
			FileOutputStream out = new FileOutputStream(new File(directory, "profile.jpg"));
			// Quality 100 is the highest JPEG setting, and any existing profile.jpg is
			// overwritten.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp_registrations);
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
		loginButton = (LoginButton) findViewById(R.id.login_button);
		// This only warns; nothing here disables the login button when there is no network.
		if (!registrations.isNetworkAvailable(this))
			Toast.makeText(this, "No Network Detected", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding here lets the SDK finish the login that the login button started.
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}
}
