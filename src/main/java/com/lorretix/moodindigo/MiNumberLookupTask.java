/*
 * Looks up data for an MI number entered in GetCLInfo. A progress dialog is shown and
 * requestClInfo runs in the background with the number. On the UI thread the reply goes to
 * showClInfo, or is shown as a toast when the lookup failed.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONException;

public final class MiNumberLookupTask extends AsyncTask {
    private GetCLInfo info;

    public MiNumberLookupTask(GetCLInfo info) {
        super();
        this.info = info;
    }

    private String requestData(String[] params) {
        // Stays "Network Error" on exception, which is shown as a toast.
        String response = "Network Error";
        try {
            response = this.info.requestClInfo(params[0]);
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The cast succeeds because the caller passes a String[] to execute; params[0] is the MI
        // number.
        return this.requestData(((String[])params));
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = ((String)result);
        this.info.progressDialog.dismiss();
        // The sentinel string selects the error path. Any other reply is treated as JSON, and a
        // JSONException from showClInfo is only logged.
        if(!(response.equals("Network Error"))) {
            try {
                this.info.showClInfo(response);
            }
            catch(JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            Toast.makeText(this.info, response, Toast.LENGTH_LONG).show();
        }

        super.onPostExecute(response);
    }

    @Override
    protected final void onPreExecute() {
        this.info.progressDialog = new ProgressDialog(this.info);
        this.info.progressDialog.setMessage("Loading...");
        this.info.progressDialog.show();
        super.onPreExecute();
    }
}
