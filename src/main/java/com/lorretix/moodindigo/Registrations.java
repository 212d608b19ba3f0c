/*
 * Holds the participant registration form and the network and file helpers that other screens
 * share. onCreateView reads the stored Facebook id, sets the date fields to today, wires the date,
 * submit, register and check buttons, and starts loading the cities. Every server call goes
 * through the static request method, which does a GET or a form POST and returns the reply body.
 * fetchCaptcha must run before submitRegistration so that captchaId matches the answer typed. The
 * loaders and submit methods block on the network, so they belong on a background thread.
 */
package com.lorretix.moodindigo;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration form (date of birth, city, college, captcha) and the existing-user check by MI
 * number. Other screens also make one to call readFile and isNetworkAvailable.
 */
public class Registrations extends Fragment {

	/**
	 * Base address for every endpoint here; paths are appended directly, so it has to end with a
	 * slash.
	 */
	private static final String SERVER = "http://m.festapp.example/api/";

	View rootView;
	// [1] cities, [2] colleges of the chosen city.
	Spinner[] spinners = new Spinner[3];
	/**
	 * Replaced rather than cleared on each load; see loadCitySpinner.
	 */
	ArrayList<CharSequence> cityNames = new ArrayList<CharSequence>();
	ArrayList<CharSequence> collegeNames = new ArrayList<CharSequence>();

	TextView dobView;
	DatePickerDialog datePicker;
	int birthYear, birthMonth, birthDay;

	ProgressDialog waitDialog;
	ProgressDialog loadingDialog;

	String fbId = "";
	String pendingId = "";

	/**
	 * Id of the captcha last fetched, sent with the user's answer so the server can pair them; it
	 * stays empty until fetchCaptcha succeeds.
	 */
	String captchaId = "";
	TextView captchaView;
	private EditText captchaInput;
	EditText miNoInput;

	// Text of a private file, "" when it is missing.
	public final String readFile(String fileName, Context context) {
		StringBuilder text = new StringBuilder();
		try {
			// openFileInput throws FileNotFoundException, which is an IOException, for a missing
			// file, so that case also returns "".
			InputStream inputStream = context.openFileInput(fileName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			// readLine drops line breaks, so a file of several lines comes back joined with no
			// separator.
			while ((line = reader.readLine()) != null)
				text.append(line);
			reader.close();
		} catch (IOException e) {
			return "";
		}
		return text.toString();
	}

	public final boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when there is no default network, and that case counts
		// as offline.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_registrations, container, false);
		// Empty when no Facebook id has been stored, because readFile returns "" for a missing
		// file.
		fbId = readFile("com.lorretix.moodindigo.fbid", getActivity());

		Calendar c = Calendar.getInstance();
		// The date fields start at today's date.
		birthYear = c.get(Calendar.YEAR);
		birthMonth = c.get(Calendar.MONTH);
		birthDay = c.get(Calendar.DAY_OF_MONTH);
		dobView = (TextView) rootView.findViewById(R.id.dob);
		dobView.setOnClickListener(new DatePickerListener(this));

		spinners[1] = (Spinner) rootView.findViewById(R.id.city_spinner);
		spinners[2] = (Spinner) rootView.findViewById(R.id.college_spinner);
		captchaView = (TextView) rootView.findViewById(R.id.captcha);
		captchaInput = (EditText) rootView.findViewById(R.id.captcha_input);
		miNoInput = (EditText) rootView.findViewById(R.id.mi_no_input);

		rootView.findViewById(R.id.submit).setOnClickListener(new RegistrationSubmitListener(this));
		rootView.findViewById(R.id.register).setOnClickListener(new RegisterClickListener(this));
		rootView.findViewById(R.id.check_mi_no).setOnClickListener(new RegistrationCheckListener(this));

		// Loading the cities needs the network, so it runs in a task instead of here.
		new CitySpinnerLoadTask(this).execute();
		return rootView;
	}

	// Shows the captcha part of the form with a new captcha from the server.
	final void showCaptcha() {
		// Cleared before the new captcha is fetched, so an answer to the old captcha is not
		// submitted with the new id.
		captchaInput.setText("");
		rootView.findViewById(R.id.captcha_layout).setVisibility(View.VISIBLE);
		new RegistrationCaptchaTask(this).execute();
	}

	final String fetchCaptcha() throws JSONException, IOException {
		JSONObject captcha = new JSONObject(request(SERVER + "captcha", null));
		// Stored as a side effect: the caller gets only the text to show, while the id waits here
		// for submitRegistration or ResponseTask.
		captchaId = captcha.getString("captcha_id");
		return captcha.getString("captcha");
	}

	final void loadCitySpinner() throws JSONException, IOException {
		ArrayList<CharSequence> names = new ArrayList<CharSequence>();
		// The field points at the new list before it is filled, so if the request or the parsing
		// fails, it holds the names read so far rather than the previous list.
		cityNames = names;
		readNames(request(SERVER + "cities", null), names);
	}

	final void loadCollegeSpinner(int cityId) throws JSONException, IOException {
		ArrayList<CharSequence> names = new ArrayList<CharSequence>();
		collegeNames = names;
		readNames(request(SERVER + "colleges?city=" + cityId, null), names);
	}

	/**
	 * Expects {"data":[{"name":...},...]} and appends the names in array order. An empty array
	 * adds nothing, and a missing key throws JSONException. The ? super String bound lets both
	 * CharSequence and String lists be filled.
	 */
	static void readNames(String response, ArrayList<? super String> names)
			throws JSONException {
		JSONArray data = new JSONObject(response).getJSONArray("data");
		for (int i = 0; i < data.length(); i++)
			names.add(data.getJSONObject(i).getString("name"));
	}

	// Posts the form with the signed-in user's id and details; returns the server's reply.
	final String submitRegistration() throws JSONException, IOException {
		// FbUserCallback stores "name-email".
		String details = readFile("com.lorretix.moodindigo.userdetails", getActivity());
		// lastIndexOf splits at the final dash, so "Mary-Jane-x" gives the name "Mary-Jane" and
		// the email "x".
		int dash = details.lastIndexOf('-');

		List<NameValuePair> params = new ArrayList<NameValuePair>(8);
		params.add(new BasicNameValuePair("fbid", fbId));
		params.add(new BasicNameValuePair("name", dash < 0 ? details : details.substring(0, dash)));
		// With no dash, dash+1 is 0, so the whole text is sent as the email as well as the name.
		params.add(new BasicNameValuePair("email", details.substring(dash + 1)));
		params.add(new BasicNameValuePair("dob", dobView.getText().toString()));
		// The spinner's text is sent, not an id; selected gives "" when nothing is chosen.
		params.add(new BasicNameValuePair("city", selected(spinners[1])));
		params.add(new BasicNameValuePair("college", selected(spinners[2])));
		params.add(new BasicNameValuePair("captcha_id", captchaId));
		params.add(new BasicNameValuePair("captcha", captchaInput.getText().toString()));
		return request(SERVER + "register", params);
	}

	static String selected(Spinner spinner) {
		Object item = spinner.getSelectedItem();
		// getSelectedItem is null for an empty spinner, hence the "" fallback.
		return item == null ? "" : item.toString();
	}

	// True when the MI number is registered to the Facebook id.
	final boolean checkUser(String miNo, String fbId) throws JSONException, IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("mi_no", miNo));
		params.add(new BasicNameValuePair("fbid", fbId));
		// getBoolean throws JSONException when the reply has no status field, so callers must
		// handle that case as a failed check.
		return new JSONObject(request(SERVER + "checkuser", params)).getBoolean("status");
	}

	// The MI number registered to the Facebook id, stored where Splash reads it; "" when none.
	final String fetchMiNo(String fbId) throws JSONException, IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>(1);
		params.add(new BasicNameValuePair("fbid", fbId));
		JSONObject reply = new JSONObject(request(SERVER + "mino", params));
		if (!reply.getBoolean("status"))
			return "";
		// Only the first entry of data is read.
		String miNo = reply.getJSONArray("data").getJSONObject(0).getString("mi_no");
		// MODE_PRIVATE replaces any number already in the file.
		OutputStreamWriter writer = new OutputStreamWriter(getActivity().openFileOutput(
				"com.lorretix.moodindigo.mino", Context.MODE_PRIVATE));
		writer.write(miNo);
		writer.close();
		return miNo;
	}

	// GET when params is null, else a form POST; returns the reply text.
	static String request(String url, List<NameValuePair> params) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		// Read timeout is 10 s and connect timeout is 15 s; either one raises an IOException when
		// exceeded.
		con.setReadTimeout(10000);
		con.setConnectTimeout(15000);
		if (params != null) {
			con.setRequestMethod("POST");
			// setDoOutput must come before getOutputStream; the body is the text that
			// GetCLInfo.getQuery builds from params.
			con.setDoOutput(true);
			OutputStream os = con.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			writer.write(GetCLInfo.getQuery(params));
			// Closing the writer flushes the body before the reply is read.
			writer.close();
		}
		// getInputStream sends the request if it has not been sent yet, and it throws an
		// IOException for an HTTP error status, so callers see server errors as IOExceptions.
		BufferedInputStream bis = new BufferedInputStream(con.getInputStream());
		// The buffer starts at 50 bytes and grows as 512-byte chunks are appended, so a reply of
		// any length is read whole.
		ByteArrayBuffer baf = new ByteArrayBuffer(50);
		byte[] chunk = new byte[512];
		int current;
		while ((current = bis.read(chunk)) != -1)
			baf.append(chunk, 0, current);
		bis.close();
		// The reply is decoded as UTF-8 only once it is complete, so a multi-byte character split
		// across two chunks still decodes correctly.
		return new String(baf.toByteArray(), "UTF-8");
	}
}
