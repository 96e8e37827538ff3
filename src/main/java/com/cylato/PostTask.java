package com.cylato;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cylato.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One server call in the background behind a "Please wait..." dialog: an answer with IsValid 1
 * goes to done, any other answer shows its ErrorMessage.
 */
abstract class PostTask extends AsyncTask<String, String, JSONObject> {

    private final Activity activity;
    private ProgressDialog progressDialog;
    private String ErrorMessage = "";

    PostTask(Activity activity) {
        this.activity = activity;
    }

    /** Makes the call, in the background: the response text, or null when it failed. */
    abstract String call();

    /** Takes the valid answer, on the main thread. */
    abstract void done(JSONObject answer) throws JSONException;

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        try {
            JSONObject answer = new JSONObject(call());
            ErrorMessage = answer.getString("ErrorMessage");
            return answer.getInt("IsValid") == 1 ? answer : null;
        } catch (Exception e) {
            ErrorMessage = "Error occurred";
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject answer) {
        progressDialog.dismiss();
        try {
            if (answer != null) {
                done(answer);
                return;
            }
        } catch (JSONException e) {
            ErrorMessage = "Error occurred";
        }
        Utils.showToast(activity, ErrorMessage);
    }
}
