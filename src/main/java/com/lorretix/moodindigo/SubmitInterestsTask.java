/*
 * Sends the selected interests through activity.sendInterests on a background thread, shown behind
 * a progress dialog, then passes the server reply to activity.onSubmitResponse on the UI thread.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;

public final class SubmitInterestsTask extends AsyncTask
{
	private ChooseInterests activity;
	
	public SubmitInterestsTask(ChooseInterests activity)
	{
		super();
		
		this.activity = activity;
	}
	
	private String sendInterests(String... interests) 
	{
		String results = "";
		
        try 
        {
        	// Only the first argument is used; on IOException the result stays "", and
        	// onSubmitResponse still receives it.
        	results = activity.sendInterests(interests[0]);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        return results;
	}

	@Override
	protected final Object doInBackground(Object[] p1)
	{
		// The cast holds because SubmitInterestsListener passes a String[], which becomes the
		// varargs array itself.
		return sendInterests((String[])p1);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		activity.progressDialog.dismiss();
		
        String results = (String)result;
        
        System.out.println(results);
        
        try
        {
        	activity.onSubmitResponse(results);
        }
        catch (JSONException e)
        {
			e.printStackTrace();
		}
        
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute()
	{
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("Loading...");
		activity.progressDialog.show();
		
		super.onPreExecute();
	}
}
