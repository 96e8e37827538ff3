/*
 * Confirms a sign-up with a six-digit one-time code. The mobile number, name, email and date
 * arrive as intent extras; the code is typed, or filled from an SMS through the OtpReader
 * listener, as two three-character halves in separate fields. The confirm button runs check(),
 * which also stores the halves, and then attemptVarification(), which posts the code, the sign-up
 * details and the push token to the SignUp service under the configured base URL. A valid reply
 * copies the returned profile into GlobalClass and opens the dashboard; a failed one shows the
 * server's message and leaves the screen open.
 */
package com.cylato;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cylato.utils.GlobalClass;
import com.cylato.utils.ServiceHandler;
import com.cylato.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import swarajsaaj.smscodereader.interfaces.OTPListener;
import swarajsaaj.smscodereader.receivers.OtpReader;

public class Varification extends AppCompatActivity implements OTPListener{
    ImageView bck_arrow;
    private ProgressDialog progressDialog;
    RelativeLayout btn_confirm;
    String response, name, number, otp, email = "", date, str, newstr;
    /**
     * The halves are captured by check() and joined into otp, in that order, before the sign-up
     * request is sent.
     */
    String finalstr, otpFirstHalf, otpSecondHalf;
    EditText et_code, et_code2;
    ArrayList<String> smsList = new ArrayList<String>();
    String ErrorMessage = "", Mobile_num = "";
    String appuserid, fullname, emailid, dob,token,userid;
    /**
     * Static and separate from Splash's field of the same name; doInBackground resets it to 0
     * before each request.
     */
    private static int IsValid = 0;
    private SharedPreferences prefs;
    GlobalClass globalVariable;
    // url
    String strUrl = "http://service-one.example/API/v1/SignUp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_varification);
        globalVariable = (GlobalClass) getApplicationContext();
        // Read once here and sent as the GUID field of the sign-up request.
        token=globalVariable.GetToken();
        bck_arrow = (ImageView) findViewById(R.id.bck_arrow);
        btn_confirm = (RelativeLayout) findViewById(R.id.btn_confirm);
        et_code = (EditText) findViewById(R.id.et_code);
        et_code2 = (EditText) findViewById(R.id.et_code2);
        bck_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Registers this activity with the library so matching incoming SMS reach otpReceived; the
        // sender string is passed exactly as given.
        OtpReader.bind(this, "HP-FLYING");

        Intent intent = getIntent();
        number = intent.getStringExtra("mobile");
        name = intent.getStringExtra("name");
        email = intent.getStringExtra("email");
        date = intent.getStringExtra("date");
        Log.d("mbl", number);
        Log.d("eml", email);
        Log.d("names", name);
        Log.d("dates", date);
        // Request code passed to requestPermissions; READ_SMS is asked for only when it is not yet
        // granted and no rationale is due, otherwise nothing is requested here.
        int GET_MY_PERMISSION = 1;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_SMS)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_SMS},
                        GET_MY_PERMISSION);
            }
        }

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check() must run first because it stores the halves that attemptVarification
                // joins into the code.
                if (check()) {
                    attemptVarification();
                }

            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // move on to the second field once three digits are entered
                if (et_code.getText().toString().length() == 3)
                {
                    et_code2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // A fetch still running when the screen goes must not leave its dialog's window behind.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void otpReceived(String messageText) {
        Log.d("Otp", "OTP message received");
        // Takes the message's last six characters as the code, e.g. a text ending in 123456 gives
        // 123 and 456; a message shorter than six characters makes substring throw.
        finalstr = messageText.substring(messageText.length() - 6);
        String firstHalf = finalstr.substring(0, 3);
        String secondHalf = finalstr.substring(3, 6);
        String s = firstHalf + "-" + secondHalf;
        Log.d("chck", "OTP parsed");
        // Setting the first field's text fires its TextWatcher, which moves focus to the second
        // field once three characters are present.
        et_code.setText(firstHalf);
        et_code2.setText(secondHalf);
    }

    private void attemptVarification() {
        // Rebuilt from the halves check() stored, so this depends on check() having run just
        // before.
        otp = otpFirstHalf + otpSecondHalf;
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connected network no request is made and only the toast appears.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            AsyncTaskRunner_SignUp signUp = new AsyncTaskRunner_SignUp();
            signUp.execute();
        } else {
            Utils.showToast(Varification.this, getResources().getString(R.string.internet));
        }
    }

    /**
     * Sends the sign-up request with the entered code while a progress dialog is shown, then
     * stores the returned profile or shows the server's error message.
     */
    private class AsyncTaskRunner_SignUp extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is made for each run and kept in the field so onDestroy can dismiss it;
            // Back can cancel the dialog but not the request, which keeps running.
            progressDialog = new ProgressDialog(Varification.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            IsValid = 0;
            // Stays as the shown message if the reply is missing or never parsed.
            ErrorMessage = "Error occurred";
            try {
                ServiceHandler sh = new ServiceHandler();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("OTP", otp));
                nameValuePairs.add(new BasicNameValuePair("FullName", name));
                nameValuePairs.add(new BasicNameValuePair("EmailId", email));
                nameValuePairs.add(new BasicNameValuePair("MobileNo", number));
                nameValuePairs.add(new BasicNameValuePair("DOB", date));
                nameValuePairs.add(new BasicNameValuePair("GUID", token));
                String url = globalVariable.GetWebServiceUrl();
                // Making a request to url and getting response
                String jsonStr = sh.makeServiceCall(url+"SignUp", ServiceHandler.POST, nameValuePairs);
                Log.d("ResponseVari: ", "> " + jsonStr);
                if (jsonStr != null) {
                    try {
                        // IsValid and ErrorMessage are read before Data, so a failure reply
                        // without Data still sets the message; a missing key leaves the later
                        // fields unchanged.
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        IsValid = jsonObj.getInt("IsValid");
                        ErrorMessage = jsonObj.getString("ErrorMessage");
                        JSONObject jobj = jsonObj.getJSONObject("Data");
                        Mobile_num = jobj.getString("MobileNo");
                        appuserid = jobj.getString("AppUserId");
                        fullname = jobj.getString("FullName");
                        emailid = jobj.getString("EmailId");
                        dob = jobj.getString("strDOB");
                        userid=jobj.getString("UserId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            // null when the call failed, so that ErrorMessage is shown
            return IsValid == 1 ? "0" : null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before the result is checked, so the dialog closes on success and on
            // failure alike.
            progressDialog.dismiss();
            if (result != null) {
                if (IsValid == 1) {
                    prefs = getSharedPreferences("report", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.commit();
                    GlobalClass globalVariable = (GlobalClass) getApplicationContext();
                    // String.valueOf turns a field the reply never set into the text null rather
                    // than throwing.
                    globalVariable.SetAppUserId(String.valueOf(appuserid));
                    globalVariable.SetFullName(String.valueOf(fullname));
                    globalVariable.SetEmail(String.valueOf(emailid));
                    globalVariable.SetMobile(String.valueOf(Mobile_num));
                    globalVariable.SetDateBirth(String.valueOf(dob));
                    globalVariable.SetUserId(String.valueOf(userid));

                    Intent i = new Intent(Varification.this, Dashboards.class);
                    startActivity(i);
                    // Finishing drops this screen from the back stack, so Back from the dashboard
                    // does not return to code entry.
                    finish();
                }
            } else {
                // The screen stays open so the user can correct the code and confirm again.
                Toast.makeText(Varification.this, ErrorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when each half has at least three characters, e.g. 12 and 345 fails on the
     * first half; it also sets otpFirstHalf, otpSecondHalf and otp as a side effect.
     */
    private boolean check() {
        boolean is_valid = false;
        otpFirstHalf = et_code.getText().toString();
        otpSecondHalf = et_code2.getText().toString();
        otp = otpFirstHalf + otpSecondHalf;
        Log.d("mainotp", "OTP entered");

        if (otpFirstHalf.length() < 3) {
            Toast.makeText(getApplicationContext(), "Please Enter Valid OTP", Toast.LENGTH_SHORT).show();
        } else if (otpSecondHalf.length() < 3) {
            Toast.makeText(getApplicationContext(), "Please Enter Valid OTP", Toast.LENGTH_SHORT).show();
        } else {
            if (!TextUtils.isEmpty(otpFirstHalf) && !TextUtils.isEmpty(otpSecondHalf)) {
                is_valid = true;
            } else {
                Toast.makeText(getApplicationContext(), "Enter your OTP First", Toast.LENGTH_SHORT).show();
            }
        }
        return is_valid;
    }
}
