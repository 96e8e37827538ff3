/*
 * Shows the app's main menu: a grid of eight tiles, each opening its own screen, plus three fixed
 * shortcut views. On create it checks for a camera and mounted external storage, then runs a
 * runtime-permission flow that ends in createStorageFolder. The user id held in the
 * application-wide GlobalClass decides whether the menu panel or the rel_popup panel is visible. A
 * click on lin_recheck runs a background POST for the user's details; on success the task writes
 * them back to GlobalClass and chooses the panel again. The permission flow keeps its state in
 * three lists that gotoCheckPermissions rebuilds before multiplePermissions fills them.
 */
package com.cylato;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.cylato.utils.GlobalClass;
import com.cylato.utils.ServiceHandler;
import com.cylato.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboards extends AppCompatActivity {
    /**
     * Parallel to icons and to the grid click switch: index 0 is My Flight through index 7
     * Setting. Adding an item needs all three changed, plus the fixed bound of 8 in onCreate.
     */
    public static final String[] titles = {
            "My Flight", "My Hotels", "My Policy", "My Passport", "My Visa", "My Profile", "Document", "Setting"
    };
    /**
     * Drawable resource ids in the same order as titles; each one is stored in its tile's map as a
     * decimal string under key "e".
     */
    int[] icons = {
            R.drawable.square3,R.drawable.hotelsfinal, R.drawable.policyfinal,R.drawable.passportfinal1,R.drawable.visafinal,
            R.drawable.profile1, R.drawable.services,R.drawable.settings};
    RelativeLayout rel_offer, rel_notification, rel_inquiry, rel_popup, rel_dash;
    ImageView img_close;
    GridView lst_dahboadr;
    /**
     * doInBackground fills these from the response's Data object on the worker thread, and
     * onPostExecute reads them on the UI thread after the task ends. ErrorMessage is the text
     * shown when the fetch fails.
     */
    String appuserid, fullname, emailid, dob, userid, ErrorMessage = "", Mobile_num = "", response;
     String strUrl = "http://service.example/API/v1/GetDetails";
    private SharedPreferences guest_name, unique_prefs, app_userId, prefs, isAmb;
    String finalstr, name, email, number, date;
    String otp, et1, et2;
    private ProgressDialog progressDialog;
    /**
     * Static, so the last server result outlives this activity instance. Each call sets it to 0
     * first, so a response that is missing or fails to parse before this key counts as failed.
     */
    private static int IsValid = 0;
    /**
     * Both requestPermissions calls use this code, and onRequestPermissionsResult acts only on
     * this code.
     */
    private static final int Premission_Grant_requestCode = 20;
    GlobalClass globalVariable;
    LinearLayout lin_recheck;
    /**
     * Parsed from GlobalClass in onCreate. AppUserId is sent to the server, and a UserId of 0
     * selects the rel_popup panel.
     */
    int UserId,
            AppUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboards);
        // isDeviceSupportCamera is true only with a camera and mounted storage. Otherwise onCreate
        // skips the permission check and the folder, although onActivityResult still runs
        // gotoCheckPermissions later.
        if (isDeviceSupportCamera()) {
            gotoCheckPermissions();
        }
        // The Wi-Fi MAC address is only written to the debug log; nothing else in the activity
        // reads it.
        WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        String address = info.getMacAddress();
        Log.d("mac","" + address);

        rel_popup = (RelativeLayout) findViewById(R.id.rel_popup);
        rel_dash = (RelativeLayout) findViewById(R.id.rel_dash);
        lin_recheck = (LinearLayout) findViewById(R.id.lin_recheck);
        rel_offer = (RelativeLayout) findViewById(R.id.rel_offer);
        rel_inquiry = (RelativeLayout) findViewById(R.id.rel_inquiry);
        rel_notification = (RelativeLayout) findViewById(R.id.rel_notification);
        // Both panels start hidden so that exactly one is made visible by the user-id test below.
        rel_dash.setVisibility(View.GONE);
        rel_popup.setVisibility(View.GONE);


        globalVariable = (GlobalClass) getApplicationContext();
        // Both ids must be decimal strings, since Integer.parseInt throws NumberFormatException on
        // anything else, null included, and that aborts onCreate.
        UserId = Integer.parseInt(globalVariable.GetUserId());
        AppUserId = Integer.parseInt(globalVariable.GetAppUserId());
        // The same rule is applied again in onPostExecute, where it compares the fetched userid
        // string with "0".
        if (UserId == 0) {
            rel_popup.setVisibility(View.VISIBLE);
            rel_dash.setVisibility(View.GONE);
        } else {
            rel_dash.setVisibility(View.VISIBLE);
            rel_popup.setVisibility(View.GONE);
        }

        // Each map is one grid tile: key "a" holds the title and key "e" holds the icon id. The
        // from and to arrays further down bind these keys to views.
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

        // The bound of 8 must not exceed the length of titles or icons.
        for (int i = 0; i < 8; i++) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("a", titles[i]);
            // SimpleAdapter parses a string bound to an ImageView as a resource id. For example,
            // the value for index 0 loads R.drawable.square3.
            hm.put("e", Integer.toString(icons[i]));
            aList.add(hm);
        }

        // Capture button clicks
        rel_offer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(Dashboards.this, Offers.class);
                startActivity(it);

            }
        });

        rel_inquiry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(Dashboards.this, InquiryFor.class);
                startActivity(it);

            }
        });
        rel_notification.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(Dashboards.this, Notifications.class);
                startActivity(it);
            }
        });
        // Each click goes through attemptGetDetail, so the network check runs before any task is
        // started.
        lin_recheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                attemptGetDetail();
            }
        });

        // Keys and view ids pair up by position: "e" feeds R.id.img and "a" feeds R.id.cat_name.
        String[] from = {"e", "a"};
        int[] to = {R.id.img, R.id.cat_name};
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.single_dashboard, from,
                to);
        GridView gridView = (GridView) findViewById(R.id.lst_dahboadr);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long row_id) {
                // Positions follow the titles order, so position 3 is "My Passport" and opens
                // MyPassport. Any position outside 0 to 7 matches no case and does nothing.
                switch (position) {
                    case 0:
                        Intent flights = new Intent(Dashboards.this, FlightList.class);
                        startActivity(flights);
                        break;
                    case 1:
                        Intent hotels = new Intent(Dashboards.this, Myhotels.class);
                        startActivity(hotels);
                        break;
                    case 2:
                        Intent policies = new Intent(Dashboards.this, MyPolicy.class);
                        startActivity(policies);
                        break;
                    case 3:
                        Intent Passport = new Intent(Dashboards.this, MyPassport.class);
                        startActivity(Passport);
                        break;
                    case 4:
                        Intent Visa = new Intent(Dashboards.this, MyVisa.class);
                        startActivity(Visa);
                        break;
                    case 5:
                        Intent pro = new Intent(Dashboards.this, Profiles.class);
                        startActivity(pro);
                        break;
                    case 6:
                        Intent doc = new Intent(Dashboards.this, MyDocumnets.class);
                        startActivity(doc);
                        break;
                    case 7:
                        Intent sett = new Intent(Dashboards.this, Settings.class);
                        startActivity(sett);
                        break;


                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The whole task is sent to the background instead of finishing this activity, so it stays
        // alive and reappears as it was.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        // A fetch still running when the screen goes must not leave its dialog's window behind.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * A fetch starts only when an active network exists and is both available and connected;
     * otherwise a toast is shown and nothing is sent.
     */
    private void attemptGetDetail() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // The null test comes first, so the later calls on the same network info cannot
        // dereference null.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected()) {
            AsyncTaskRunner_GetDetail runner = new AsyncTaskRunner_GetDetail();
            runner.execute();
        } else {
            // displaying toast message from Utils class
            Utils.showToast(Dashboards.this, getResources().getString(R.string.internet));
        }
    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground makes the request and fills
     * the activity's fields, and onPostExecute uses the result to update the panels and
     * GlobalClass.
     */
    private class AsyncTaskRunner_GetDetail extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The field is replaced on each run, so onPostExecute and onDestroy dismiss the dialog
            // of the latest run.
            progressDialog = new ProgressDialog(Dashboards.this);
            progressDialog.setMessage("Please wait...");
            // Back can dismiss the dialog, but a touch outside it cannot. Dismissing it does not
            // stop the background request.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            IsValid = 0;
            // This default stays in place unless the response parses as far as the ErrorMessage
            // key, so a null body or a network error shows "Error occurred".
            ErrorMessage = "Error occurred";
            try {

                ServiceHandler sh = new ServiceHandler();
                // Making a request to url and getting response
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("AppUserId", String.valueOf(AppUserId)));
                // The URL is GlobalClass's base URL with "GetDetails" appended. The body carries
                // only AppUserId, so an id of 42 is sent as AppUserId=42.
                String jsonStr = sh.makeServiceCall(globalVariable.GetWebServiceUrl()+"GetDetails", ServiceHandler.POST, nameValuePairs);
                Log.d("check","" + jsonStr);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Keys are read in this order, and a JSONException at any key keeps the
                        // assignments made before it. For example, IsValid of 1 with no Data
                        // object still returns "0", while the detail fields keep their earlier
                        // values.
                        IsValid = jsonObj.getInt("IsValid");
                        ErrorMessage = jsonObj.getString("ErrorMessage");
                        JSONObject jobj = jsonObj.getJSONObject("Data");
                        Mobile_num = jobj.getString("MobileNo");
                        appuserid = jobj.getString("AppUserId");
                        fullname = jobj.getString("FullName");
                        emailid = jobj.getString("EmailId");
                        dob = jobj.getString("strDOB");
                        userid = jobj.getString("UserId");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            // "0" when the server accepted the call and the fields above are set; null when it
            // failed, so that ErrorMessage is shown.
            return IsValid == 1 ? "0" : null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before the result is examined, so it closes on success and
            // on failure alike.
            progressDialog.dismiss();
            if (s != null) {
                if (IsValid == 1) {
                    // The editor is committed with no changes, so the "report" preferences keep
                    // their contents.
                    prefs = getSharedPreferences("report", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.commit();
                    // userid here is the string read from Data. It is "0" when the account has no
                    // user id, and that shows the rel_popup panel.
                    if (userid.equals("0")) {
                        rel_popup.setVisibility(View.VISIBLE);
                        rel_dash.setVisibility(View.GONE);
                    } else {
                        rel_dash.setVisibility(View.VISIBLE);
                        rel_popup.setVisibility(View.GONE);
                    }

                    // This local variable hides the field of the same name, but both refer to the
                    // same application object.
                    GlobalClass globalVariable = (GlobalClass) getApplicationContext();
                    // String.valueOf turns a null field into the text "null", and that text is
                    // what GlobalClass then stores.
                    globalVariable.SetAppUserId(String.valueOf(appuserid));
                    globalVariable.SetFullName(String.valueOf(fullname));
                    globalVariable.SetEmail(String.valueOf(emailid));
                    globalVariable.SetMobile(String.valueOf(Mobile_num));
                    globalVariable.SetDateBirth(String.valueOf(dob));
                    globalVariable.SetUserId(String.valueOf(userid));

                }
            } else
                Toast.makeText(Dashboards.this, ErrorMessage, Toast.LENGTH_SHORT).show();
        }


    }



    /**
     * Each false path first shows a toast that names the reason, whether that is no camera or
     * storage that is not mounted.
     */
    private boolean isDeviceSupportCamera() {
        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
                return true;
            else {
                Toast.makeText(getApplicationContext(), getString(R.string.error_sd_card_not_mounted), Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            // no camera on this device
            Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support camera", Toast.LENGTH_LONG).show();
            return false;
        }


    }

    /**
     * The folder named TBree is created directly under the external storage root, and only when
     * storage is mounted and the folder does not exist yet. Calling this again is harmless.
     */
    private void createStorageFolder() {

        File storageFolder = null;
        // CheckForSDCard applies the same mounted-state test that isDeviceSupportCamera uses.
        CheckForSDCard sdCard = new CheckForSDCard();
        //If the device does not have SD card then it will not store
        if (sdCard.isSDCardPresent()) {
            //SetUp folder Path
            storageFolder = new File(Environment.getExternalStorageDirectory() + "/" + "TBree");

        } else
            Toast.makeText(Dashboards.this, "Sorry..No SD Card Present..!", Toast.LENGTH_SHORT).show();
        //If the File Is already exists then ignore it else it is creates new Directories
        if (storageFolder != null && !storageFolder.exists()) {
            storageFolder.mkdir();
            Log.e("TAG", "Directory Created.");
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        examineIntent(intent);
    }

    private void examineIntent(Intent intent) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, whatever its request code, runs the permission check again.
        gotoCheckPermissions();
    }

    /**
     * permissionsNeeded holds display titles, while permissionsNeededRationale and permissionsList
     * hold permission names. The two name lists hold, in turn, the missing permissions that need
     * an explanation first and those that can be requested straight away.
     */
    private List<String> permissionsList;
    private List<String> permissionsNeeded, permissionsNeededRationale;
    /**
     * permissions and permissionsTitle are parallel arrays, and getPermissionTitle maps one to the
     * other by index. The parameter of the same name in onRequestPermissionsResult hides this
     * field inside that method.
     */
    String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    String[] permissionsTitle = new String[]{"GPS", "Location","Camera","Storage","Memory","Read Phone Information"};
    Intent intent = null;

    private void gotoCheckPermissions() {
        // Below API 23, permissions are granted at install time, so the folder is created straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionsNeeded = new ArrayList<String>();
            permissionsNeededRationale = new ArrayList<String>();
            permissionsList = new ArrayList<String>();
            boolean isGranted = multiplePermissions(permissions);
            // When something is missing, createStorageFolder is not run here; it runs later from
            // onRequestPermissionsResult.
            if (isGranted) {
                createStorageFolder();
            } else {
                Log.e("permission not granted", "" + isGranted);
            }
        } else {
            createStorageFolder();
        }
    }

    /**
     * Returns true only if all six permissions are held. Missing ones are split, and both requests
     * can go out in a single call. For example, if Camera was denied before and phone state was
     * never asked, phone state is requested at once, Camera waits behind the explanation dialog,
     * and the result is false.
     */
    private boolean multiplePermissions(String[] permissionsData) {
        boolean isGranted = true;
        for (int i = 0; i < permissionsData.length; i++) {
            if (!checkPermission(permissionsData[i])) {
                isGranted = false;
                if (checkPermissionRationale(permissionsData[i])) {
                    permissionsNeeded.add(getPermissionTitle(permissionsData[i]));
                    permissionsNeededRationale.add(permissionsData[i]);
                } else {
                    permissionsList.add(permissionsData[i]);
                }
            }
        }

        if (permissionsList.size() > 0) {
            gotoRequestPermissions();
        }

        if (permissionsNeededRationale.size() > 0) {
            requestPermissionRationale(permissionsNeededRationale.toArray(new String[permissionsNeededRationale.size()]));
        }
        return isGranted;
    }

    private void requestPermissionRationale(final String[] ratPermission) {
        // permissionsNeeded gains a title each time permissionsNeededRationale gains a name, so it
        // is never empty here. For example, two entries give "You need to grant access to Camera,
        // Storage".
        String message = "You need to grant access to " + permissionsNeeded.get(0);
        for (int i = 1; i < permissionsNeeded.size(); i++)
            message = message + ", " + permissionsNeeded.get(i);
        showPermissionsDialog(message, ratPermission);
    }

    private void showPermissionsDialog(String msg, final String[] ratPermission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Dashboards.this);
        builder.setTitle("Grant Permissions");
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // OK requests only the permissions that needed an explanation; the others were
                // already requested by gotoRequestPermissions.
                gotoRequestPermissionsRationale(ratPermission);
            }
        });
        final Dialog alertDialog = builder.create();
        // The only button is OK, and a touch outside the dialog does not close it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void gotoRequestPermissions() {
        ActivityCompat.requestPermissions(Dashboards.this, permissionsList.toArray(new String[permissionsList.size()]), Premission_Grant_requestCode);
    }

    private void gotoRequestPermissionsRationale(String[] ratPermission) {
        ActivityCompat.requestPermissions(Dashboards.this, ratPermission, Premission_Grant_requestCode);
    }

    private boolean checkPermission(String permission) {
        // True only when the permission is granted right now.
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkPermissionRationale(String permission) {
        // True when the platform advises explaining the request first, which is typically after an
        // earlier denial.
        return ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }

    public class CheckForSDCard {
        //Check If SD Card is present or not method
        public boolean isSDCardPresent() {
            return android.os.Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED);
        }
    }

    /**
     * Every path below calls createStorageFolder whether or not the permissions were granted, so the
     * storage folder is attempted even after a denial. The loop assumes grantResults is as long as
     * permissions, which the platform provides; an empty result from a cancelled request also ends
     * in createStorageFolder.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Any other request code matches no case, so the result is ignored.
            case Premission_Grant_requestCode: {
                boolean isgrantedall = true;
                List<String> perList = new ArrayList<String>();
                for (int i = 0; i < permissions.length; i++) {
                    Log.e("PGranted", "  permissions.length   =" + permissions[i]);
                    // grantResults is indexed in step with permissions, one result per requested
                    // name.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Log.e("PGranted", "  permissions. false   =" + i);
                        isgrantedall = false;
                        perList.add(permissions[i]);
                    }

                }
                Log.e("PGranted", "  permissions.finish    =" + perList.size() + "   result  =" + isgrantedall);
                if (perList.size() <= 0) {
                    if (isgrantedall) {
                        createStorageFolder();
                    } else {
                        createStorageFolder();
                    }

                } else {
                    createStorageFolder();
                }
            }
            break;
        }
    }

    public String getPermissionTitle(String permission) {
        // indexOf returns -1 for a name that is not in the array, which would make the array
        // access throw. Every caller passes an entry taken from permissions, so the index is
        // always valid.
        int idx = Arrays.asList(permissions).indexOf(permission);
        return permissionsTitle[idx];
    }
}
