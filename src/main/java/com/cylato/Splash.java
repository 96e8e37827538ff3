/*
 * Decides the first screen after launch. onCreate starts the registration service and listens on
 * the local broadcast bus for its success or error. It then queues background tasks on AsyncTask's
 * serial executor: one loads the local configuration, and one, when a connection was reported,
 * posts the push token to the UpdateGUID service. When the configuration has loaded, the server's
 * app version, the stored user id and the connection flag choose between the update screen, the
 * welcome screen, a profile refresh and the dashboard. A successful profile refresh copies the
 * returned user data into GlobalClass before opening the dashboard.
 */
package com.cylato;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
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

public class Splash extends AppCompatActivity {
    ProgressBar pbProcessing;
    TextView tx_vary;
    /**
     * Taken once from GlobalClass.isConnected() in onCreate; the later routing decisions use this
     * value rather than a fresh check.
     */
    boolean isconnected;
    private ProgressDialog progressDialog;
    // url
    String strUrl = "http://service-one.example/API/v1/GetDetails";
    String response, name, number, otp, email, date, finalstr, et1, et2;
    GlobalClass globalVariable;
    /**
     * AppUserId is parsed from the stored id in onCreate; zero sends the user to the welcome
     * screen, and any other value leads to the profile refresh or the dashboard.
     */
    int AppUserId, versionCode;
    /**
     * token starts as the stored push token and is replaced by the receiver when registration
     * succeeds; AsyncTaskRunner_GetGUID sends whatever value it holds when its background step
     * runs.
     */
    String appuserid, fullname, emailid, dob, Mobile_num = "", token, userid, weburl = "";
    // json data
    String ErrorMessage = "";
    /**
     * Static, so one value is shared by every instance of this activity; doInBackground resets it
     * to 0 before each call, and onPostExecute reads it after AsyncTask hands the result back to
     * the main thread.
     */
    private static int IsValid = 0;
    private SharedPreferences prefs;

    public static String PACKAGE_NAME;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tx_vary = (TextView) findViewById(R.id.tx_vary);
        pbProcessing = (ProgressBar) findViewById(R.id.pbProcessing);
        pbProcessing.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        tx_vary.setVisibility(View.GONE);
        // global class
        globalVariable = (GlobalClass) getApplicationContext();
        // Integer.parseInt throws NumberFormatException if the stored id is not integer text, so
        // onCreate relies on GlobalClass always holding a number here.
        AppUserId = Integer.parseInt(globalVariable.GetAppUserId());
        isconnected = globalVariable.isConnected();

        PACKAGE_NAME = getApplicationContext().getPackageName();
        globalVariable.SetPackageName(PACKAGE_NAME);
        weburl = globalVariable.GetWebServiceUrl();
        token = globalVariable.GetToken();
        Intent intent = new Intent(this, RegistrationService.class);
        // The service reports its outcome back through the local broadcasts that the receiver
        // below handles.
        startService(intent);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Actions are compared as literal strings; an action that matches neither branch
                // falls through to the generic error toast.
                if (intent.getAction().equals("RegistrationSuccess")) {
                    // gcm successfully registered

                    token = intent.getStringExtra("TokenId");
                    Toast.makeText(getApplicationContext(), "Registration token:" + token, Toast.LENGTH_LONG).show();
                    // A fresh token triggers another GUID post so the server gets the new value;
                    // the task queues behind any task already on the serial executor.
                    new AsyncTaskRunner_GetGUID().execute();

                } else if (intent.getAction().equals("RegistrationError")) {
                    // gcm registration error
                    Toast.makeText(getApplicationContext(), "GCM registration error!", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(getApplicationContext(), "Error occurred", Toast.LENGTH_LONG).show();
                }
            }
        };
        IntentFilter filter = new IntentFilter(RegistrationService.REGISTRATION_SUCCESS);
        filter.addAction(RegistrationService.REGISTRATION_ERROR);
        // LocalBroadcastManager delivers only inside this app's process; the matching unregister
        // is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
        if (weburl.equals("")) {
            AsyncTaskRunner_GetServerData getServerData = new AsyncTaskRunner_GetServerData();
            getServerData.execute();
        } else {
            AsyncTaskRunner_GetServerData getServerData = new AsyncTaskRunner_GetServerData();
            getServerData.execute();
        }

        // Offline, the GUID post is skipped here, but it can still run later from the receiver
        // once registration succeeds.
        if (isconnected) {
            AsyncTaskRunner_GetGUID getGUID = new AsyncTaskRunner_GetGUID();
            getGUID.execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy() stops the receiver from starting tasks for an
        // activity that is going away.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void attemptGetDetail() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            AsyncTaskRunner_GetDetail getDetails = new AsyncTaskRunner_GetDetail();
            getDetails.execute(strUrl);
        } else {
            Utils.showToast(Splash.this, getResources().getString(R.string.internet));
        }
    }

    /**
     * Refreshes the signed-in user's profile: posts AppUserId to GetDetails and, when the reply's
     * IsValid is 1, copies the Data object into GlobalClass and opens the dashboard.
     */
    private class AsyncTaskRunner_GetDetail extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Resetting first stops a previous run's success from carrying over; the default
            // message stays if the reply is never parsed.
            IsValid = 0;
            ErrorMessage = "Error occurred";
            try {
                ServiceHandler sh = new ServiceHandler();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("AppUserId", String.valueOf(AppUserId)));
                String url = globalVariable.GetWebServiceUrl();
                // Making a request to url and getting response
                String jsonStr = sh.makeServiceCall(url+"GetDetails", ServiceHandler.POST, nameValuePairs);
                Log.d("check", "" + jsonStr);
                if (jsonStr != null) {
                    try {
                        // IsValid and ErrorMessage are read before Data, so a reply without Data
                        // still sets them; any missing key throws JSONException and leaves the
                        // later fields unchanged.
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
            // result is non-null only when doInBackground saw IsValid equal to 1.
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

                    Intent mainIntent = new Intent(Splash.this, Dashboards.class);
                    Splash.this.startActivity(mainIntent);
                    // Finishing removes the splash from the back stack, so Back from the dashboard
                    // does not return here.
                    Splash.this.finish();

                }

            } else {
                Toast.makeText(Splash.this, ErrorMessage, Toast.LENGTH_SHORT).show();
                // as when offline, the stored profile opens the dashboard
                Splash.this.startActivity(new Intent(Splash.this, Dashboards.class));
                Splash.this.finish();
            }

        }
    }
    /**
     * Loads the local configuration off the main thread; onPostExecute then makes the routing
     * decision, so every path out of the splash starts here.
     */
    private class AsyncTaskRunner_GetServerData extends AsyncTask<String, String, String> {
        private String resp;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            // Only whether the result is null matters to onPostExecute; its content is logged and
            // otherwise unused.
            return Common_class.CheckLocalConfiguration(getApplicationContext());

        }


        @Override
        protected void onPostExecute(String result) {
            Log.e("result__login",""+result);
            if (result != null) {
                if (result != null) {

                    // Compared against the server's version number: with a server version of 3, 2
                    // < 3 opens EmergencyUpdate; with 2 or lower the flow continues. parseInt
                    // throws if the stored version is not integer text.
                    versionCode = 2;
                    // a newer version on the server leads to the update screen
                    String Version = globalVariable.GetAppVersion();
                    if(versionCode < Integer.parseInt(Version)){
                        String flag = globalVariable.GetIsForceUpdate();
                        if(flag.equals("1")){
                            startActivity(new Intent(Splash.this, EmergencyUpdate.class));
                            Splash.this.finish();
                        }else{
                            startActivity(new Intent(Splash.this, EmergencyUpdate.class));
                            Splash.this.finish();
                        }

                    } else {
                        // A user id of 0 means no signed-in user; the 2000 ms delay keeps the
                        // splash visible before the welcome screen, and the Handler built on the
                        // main thread runs the Runnable there.
                        if (AppUserId == 0) {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    Intent mainIntent = new Intent(Splash.this, Welcome.class);
                                    Splash.this.startActivity(mainIntent);
                                    Splash.this.finish();

                                }
                            }, 2000);

                        } else {
                            // Uses the connection snapshot from onCreate; offline users with a
                            // stored id go straight to the dashboard.
                            if(isconnected == true){
                                AsyncTaskRunner_GetDetail getDetail = new AsyncTaskRunner_GetDetail();
                                getDetail.execute();
                            }else {
                                Intent mainIntent = new Intent(Splash.this, Dashboards.class);
                                Splash.this.startActivity(mainIntent);
                                Splash.this.finish();

                            }

                        }

                    }
                }
            } else {
                // No screen is opened on this path, so the splash stays showing after the toast.
                Toast.makeText(Splash.this, "Error occurred", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Posts the current token as GUID to a fixed UpdateGUID address; the reply is only logged and
     * the task always returns "0", so its outcome never changes the screen.
     */
    private class AsyncTaskRunner_GetGUID extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // If registration has not finished yet, this is still the token read from
                // GlobalClass in onCreate.
                nameValuePairs.add(new BasicNameValuePair("GUID", token));
                String url = "http://service-two.example/API/v1/UpdateGUID";
                // Making a request to url and getting response
                String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST, nameValuePairs);
                Log.d("check", "" + jsonStr);
                if (jsonStr == null) {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return "0";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
