/*
 * Lets the signed-in user see the events they registered for and register for another. onCreate
 * builds the spinner from the cached events data, starts EventRegistrationsLoadTask to fetch the
 * user's registrations and requests a first captcha. fetchRegisteredEvents and submitRegistration
 * do network calls and must run off the UI thread, while showRegisteredEvents adds views and must
 * run on it. The captcha id lives on the Registrations instance, which also holds the captcha text
 * view.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the events the user registered for, and registers for a competition chosen in the spinner
 * with a captcha.
 */
public class EventRegistrations extends Activity
{
	ProgressDialog loadingDialog, registrationDialog;
	ArrayList<String> registeredEvents = new ArrayList<String>();
	Spinner eventSpinner;
	LinearLayout eventNamesLayout;
	/**
	 * Created with new and used only for its helpers and for the captcha state it carries,
	 * captchaView and captchaId.
	 */
	private Registrations registrations;
	private EditText captchaInput;
	private String fbId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_registrations);
		findViewById(R.id.maps).setOnClickListener(new OpenMapsListener(this));
		eventNamesLayout = (LinearLayout)findViewById(R.id.event_names);
		eventSpinner = (Spinner)findViewById(R.id.event_spinner);
		captchaInput = (EditText)findViewById(R.id.captcha_input);
		registrations = new Registrations();
		// RegistrationCaptchaTask writes the captcha text into this view, so the view must be set
		// before checkNetworkAndShowCaptcha runs.
		registrations.captchaView = (TextView)findViewById(R.id.captcha);
		fbId = registrations.readFile("com.lorretix.moodindigo.fbid", this);
		
		// The competitions, the first category of the cached events data
		ArrayList<String> names = new ArrayList<String>();
		try
		{
			// Without cached data the default empty string fails to parse. The exception is only
			// logged, names stays empty, and the register button then sends nothing.
			JSONArray genres = new JSONArray(getSharedPreferences("eventsData", MODE_PRIVATE).getString("eventsData", ""))
					.getJSONObject(0).getJSONArray("genre");
			for(int i=0;i<genres.length();i++)
			{
				JSONArray details = genres.getJSONObject(i).getJSONArray("details");
				// Competition names from every genre are flattened into one list in genre order.
				for(int j=0;j<details.length();j++)
					names.add(details.getJSONObject(j).getString("name"));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		eventSpinner.setAdapter(adapter);
		findViewById(R.id.register).setOnClickListener(new EventRegisterListener(this));
		
		new EventRegistrationsLoadTask(this, (byte) 0).execute();
		checkNetworkAndShowCaptcha();
	}
	
	final String fetchRegisteredEvents() throws JSONException, IOException
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>(1);
		params.add(new BasicNameValuePair("fbid", fbId));
		return Registrations.request("https://festival.example/api/eventregistrations", params);
	}
	
	final void showRegisteredEvents(ArrayList<String> events)
	{
		// Rows are appended, never replaced, so calling this twice lists every name twice.
		for(String name : events)
		{
			View row = getLayoutInflater().inflate(R.layout.event_name, null);
			((TextView)row.findViewById(R.id.event_name)).setText(name);
			eventNamesLayout.addView(row);
		}
	}
	
	final String submitRegistration(String eventName) throws JSONException, IOException
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>(4);
		params.add(new BasicNameValuePair("fbid", fbId));
		params.add(new BasicNameValuePair("event_name", eventName));
		// captchaId comes from the latest fetchCaptcha, and it must pair with the answer typed for
		// that same captcha.
		params.add(new BasicNameValuePair("captcha_id", registrations.captchaId));
		params.add(new BasicNameValuePair("captcha", captchaInput.getText().toString()));
		return Registrations.request("https://festival.example/api/eventregister", params);
	}
	
	// Each captcha is good for one try, so every try gets a new one
	final void checkNetworkAndShowCaptcha()
	{
		if(registrations.isNetworkAvailable(this))
		{
			captchaInput.setText("");
			new RegistrationCaptchaTask(registrations).execute();
		}
		else
		{
			Toast.makeText(this, "No Network Detected", Toast.LENGTH_SHORT).show();
		}
	}
}
