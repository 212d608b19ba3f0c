/*
 * Loads the interest screen's data off the UI thread. onPreExecute shows a progress dialog.
 * doInBackground fetches the interest list through getInterests and resolves the user's raw
 * interests from the "rawinterests" preferences. onPostExecute dismisses the dialog and either
 * fills the screen with putInterests or shows an error toast. Results travel through the
 * activity's interestsJson and rawInterests fields rather than through the task's return value.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONException;

final class LoadInterestsTask extends AsyncTask
{
	private ChooseInterests activity;
	
	LoadInterestsTask(ChooseInterests activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... p1)
	{
		try 
        {
        	// A failure here is logged and shown as "Network Error", and loading the raw interests
        	// still goes ahead.
        	activity.getInterests();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // onPostExecute compares interestsJson against this exact string to tell a failure
            // from real data.
            activity.interestsJson = "Network Error";
        }
		
		try 
        {
       	 
			SharedPreferences interestsPrefs;

			interestsPrefs = activity.getSharedPreferences("rawinterests",
					Context.MODE_PRIVATE);
       		
       		// When the key is missing the value is "", which is not "/" and so is copied into
       		// rawInterests unchanged.
       		String rawInterestString = interestsPrefs.getString("raw_interests", "");
       		
       		// "/" marks interests that still have to be fetched and cached
       		if( rawInterestString.equals("/"))
       		{
       			// The value comes from profile.checkUserInDatabase and is cached, so later runs
       			// take the else branch.
       			activity.rawInterests = activity.profile.checkUserInDatabase(activity.fbId);
       			
       			SharedPreferences.Editor ed;
       			ed = interestsPrefs.edit();
            	ed.putString("raw_interests",activity.rawInterests);
            	// commit writes synchronously, which here happens on the background thread.
            	ed.commit();
       		}
       		else
       		{
       			activity.rawInterests = rawInterestString;
       		}
		}
        catch (JSONException e)
        {
			e.printStackTrace();
		}
        catch (IOException e)
        {
            e.printStackTrace();
        }
		
		return null;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		activity.progressDialog.dismiss();
		
        // If interestsJson is still null, neither branch runs and only the dialog is dismissed.
        if (activity.interestsJson != null && !activity.interestsJson.equals("Network Error"))
        {
        	try 
        	{
				activity.putInterests();
			}
        	catch (JSONException e)
        	{
				e.printStackTrace();
			}
        }
        else if ("Network Error".equals(activity.interestsJson))
        {
        	Toast.makeText(activity, activity.interestsJson, Toast.LENGTH_LONG).show();
        }
		
		// doInBackground always returns null, so the cast to Void cannot fail.
		super.onPostExecute((Void)result);
	}

	@Override
	protected final void onPreExecute()
	{
		// The dialog is created on the UI thread and kept on the activity, so onPostExecute can
		// dismiss it.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("Loading...");
		activity.progressDialog.show();
		super.onPreExecute();
	}
}
