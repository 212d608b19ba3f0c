/*
 * Handles the Graph user returned after a Facebook login in TempRegistrations. It hides the login
 * button. When a network is available, it stores the user id in the fbid preferences and in a
 * private file, writes the name and email to a second private file, and then starts
 * ProfilePictureTask with the id. Without a network it only shows a toast.
 */
package com.lorretix.moodindigo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

import java.io.IOException;
import java.io.OutputStreamWriter;

final class FbUserCallback implements Request.GraphUserCallback {
    private TempRegistrations registrations;

    FbUserCallback(TempRegistrations registrations) {
        this.registrations = registrations;
    }
    // callback after Graph API response with user object
    @Override
    public void onCompleted(GraphUser user, Response response) {
        // Hidden before the network check, so the button stays gone even when no network is found.
        registrations.loginButton.setVisibility(View.GONE);

        boolean networkAvailable = registrations.registrations.isNetworkAvailable(registrations);
        if (!networkAvailable) {
            Toast.makeText(registrations, "No Network Detected",
                    Toast.LENGTH_SHORT).show();
        } else {
            final String strId = user.getId();
            user.getName();

            // Stays "@" if the user map has no email entry or reading it throws, so the details
            // file still gets a value after the dash.
            String email = "@";
            try {
                email = user.asMap().get("email").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            SharedPreferences fbIds = registrations.getSharedPreferences("fbid",
                    0);
            SharedPreferences.Editor editor = fbIds.edit();
            // A null id is not written, which leaves any earlier fbid in place.
            if (strId != null) {
                editor.putString("fbid", strId);
                editor.commit();
            }

            try {
                // The id is also kept in a private file, which RegistrationCheckTask reads back by the
                // same name.
                OutputStreamWriter outStreamWriter = new OutputStreamWriter(
                        registrations.openFileOutput("com.lorretix.moodindigo.fbid",
                                Context.MODE_PRIVATE));
                outStreamWriter.write(strId);
                outStreamWriter.close();
            } catch (IOException e) {
                Log.e("Exception", "File write failed: " + e.toString());
            }

            try {
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                        registrations.openFileOutput(
                                "com.lorretix.moodindigo.userdetails",
                                Context.MODE_PRIVATE));
                // The file holds the name, a dash and the email, so a user named Sam with no email
                // gives "Sam-@".
                outputStreamWriter.write(user.getName());
                outputStreamWriter.write("-");
                outputStreamWriter.write(email);
                outputStreamWriter.close();
            } catch (IOException e) {
                Log.e("Exception", "File write failed: " + e.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // ProfilePictureTask saves the picture and then opens LoginActivityMoodIndigo.
            new ProfilePictureTask(registrations).execute(user.getId());
        }
    }
}
