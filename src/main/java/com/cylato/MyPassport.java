/*
 * Shows the signed-in user's passports in a list and keeps a local copy for offline use. onCreate
 * wires the buttons, reads the user id from the application object and starts
 * AsyncTaskRunner_GetPassports; a swipe on the refresh layout starts another run. Online, the task
 * posts the user id to the GetPassports service, turns each entry of the JSON "Data" array into a
 * PassportModel and saves the list under "PassportList"; offline, it reads that saved list.
 * onPostExecute clears whichever progress indicator the run opened and binds a fresh
 * PassportAdapter2, whose rows open PassportDetail with the tapped passport's id.
 */
package com.cylato;

import Model.PassportModel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cylato.utils.GlobalClass;
import com.cylato.utils.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPassport extends AppCompatActivity{
    public static final int REFRESH_DELAY = 2000;
    private SwipeRefreshLayout mPullToRefreshView;
    String strUrl = "http://service.example/API/v1/GetPassports";
    GlobalClass globalVariable;
    ListView lstvw_my_passports;
    int UserId,AppUserId;
    private ProgressDialog progressDialog;
    /**
     * The background task fills a new list here (the offline branch the cached one), so the list
     * of the adapter on screen is never changed, and onPostExecute builds a new adapter on it.
     */
    ArrayList<PassportModel> passports = new ArrayList<PassportModel>();
    PassportAdapter2 adapter;
    /**
     * IsPullToRefresh tells a run which progress UI it owns: false means onPreExecute opens
     * progressDialog and onPostExecute dismisses it, true means onPostExecute stops the swipe
     * spinner instead. isconnected picks the branch in doInBackground, the web service or the
     * cached list.
     */
    boolean IsPullToRefresh = false, isconnected;
    ImageView fab_add,fab_back;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_passport);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab_add = (ImageView) findViewById(R.id.fab_add);
        fab_back = (ImageView) findViewById(R.id.fab_back);

        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts Dashboards and finishes, the same steps onBackPressed takes, so both ways
                // out of this screen end on the dashboard.
                startActivity(new Intent(MyPassport.this,Dashboards.class));
                finish();
            }
        });

        lstvw_my_passports = (ListView) findViewById(R.id.lstvw_my_passports);
        globalVariable = (GlobalClass) getApplicationContext();
        // GetUserId must return a decimal integer string; Integer.parseInt throws
        // NumberFormatException otherwise and onCreate stops here.
        UserId = Integer.parseInt(globalVariable.GetUserId());


        // Read once here; later runs, including pull-to-refresh, use this value unless
        // attemptGetPassports updates it first.
        isconnected = globalVariable.isConnected();
        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MyPassport.this,EditPassport.class);
                // The add button always sends PassportId "0", while a tapped row sends that
                // passport's own id.
                i.putExtra("PassportId","0");
                startActivity(i);

            }
        });

        mPullToRefreshView = (SwipeRefreshLayout) findViewById(R.id.pull_to_refresh);
        mPullToRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The flag must be set before execute, because onPreExecute reads it on this
                // thread to skip the blocking dialog and onPostExecute reads it to stop the
                // spinner.
                IsPullToRefresh = true;
                AsyncTaskRunner_GetPassports runner = new AsyncTaskRunner_GetPassports();
                runner.execute(strUrl);
            }
        });

        // IsPullToRefresh is still false here, so the first load shows the non-cancelable dialog.
        AsyncTaskRunner_GetPassports runner = new AsyncTaskRunner_GetPassports();
        runner.execute(strUrl);

        lstvw_my_passports.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent i = new Intent(MyPassport.this, PassportDetail.class);
                // getItemAtPosition returns the adapter's getItem, which is a PassportModel from
                // the list the current adapter wraps.
                i.putExtra("PassportId", String.valueOf(((PassportModel) parent.getItemAtPosition(position)).getPassportId()));
                startActivity(i);
            }
        });


    }

    /**
     * Re-reads connectivity from the active network before starting a run, so the task's choice
     * between service and cache follows the state at this moment rather than the one onCreate saw.
     */
    private void attemptGetPassports() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            // Working with Internet.

            isconnected = true;

        } else {
            isconnected = false;
        }
        AsyncTaskRunner_GetPassports runner = new AsyncTaskRunner_GetPassports();
        runner.execute();
    }


    private class AsyncTaskRunner_GetPassports extends
            AsyncTask<String, String, ArrayList<PassportModel>> {
        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // The dialog is created only for non-refresh runs, and onPostExecute dismisses it only
            // under the same condition, so the flag must not change between the two calls.
            if (!IsPullToRefresh) {
                progressDialog = new ProgressDialog(MyPassport.this);
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(false);
                progressDialog.show();
            }

        }

        @Override
        protected ArrayList<PassportModel> doInBackground(String... params) {
            try {
                if (isconnected) {
                    ServiceHandler sh = new ServiceHandler();
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    // The service receives only the user id, sent as GuestId in the POST body.
                    nameValuePairs.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));

                    // A new list is started before the call; the one on screen is left alone. A null
                    // response leaves it empty, and a parse failure leaves the items parsed so far.
                    passports = new ArrayList<PassportModel>();
                    // The address is built from the application's base service URL plus
                    // "GetPassports"; the parameters passed to execute are not read.
                    String response = sh.makeServiceCall(globalVariable.GetWebServiceUrl()+"GetPassports",ServiceHandler.POST, nameValuePairs);
                    Log.d("Response1: ", "> " + response);
                    if (response != null) {

                        try {

                            JSONObject jsonRootObject = new JSONObject(response);
                            //Get the instance of JSONArray that contains JSONObjects
                            JSONArray jsonArray = jsonRootObject.getJSONArray("Data");
                            //Iterate the jsonArray and collect the passports
                            for(int i=0; i < jsonArray.length(); i++){
                                JSONObject passportJson = jsonArray.getJSONObject(i);
                                PassportModel passport = GetPassportFromJObject(passportJson);
                                passports.add(passport);

                            }

                            // The cache is written only after every entry parsed; a JSONException
                            // jumps past this line, so the previously saved list stays on disk.
                            InternalStorage.writeObject(MyPassport.this,"PassportList",passports);

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    } else {
                        Log.e("ServiceHandler", "Couldn't get any data from the url");

                    }
                } else {
                    // Offline: fall back to the cached list
                    if (InternalStorage.fileExists(MyPassport.this,"PassportList") && !IsPullToRefresh) {
                        // readObject returns an Object, so the unchecked cast needs the file to
                        // hold an ArrayList of PassportModel. On an offline pull-to-refresh this
                        // branch is skipped and passports keeps the list already shown.
                        passports = (ArrayList<PassportModel>) InternalStorage.readObject(MyPassport.this,"PassportList");

                    }
                }
            } catch (Exception e) {
                // Any exception, including cache I/O errors, is only logged. The task still
                // returns whatever passports holds.
                Log.d("Background Task",e.toString());
            }
            // Returns the field itself, so result in onPostExecute and passports are the same
            // list.
            return passports;
        }


        @Override
        protected void onPostExecute(ArrayList<PassportModel> result) {
            Log.e("result__login",""+result);
            if (!IsPullToRefresh) {
                progressDialog.dismiss();
            } else {
                mPullToRefreshView.setRefreshing(false);
            }

            // Passing passports here is the same as passing result, since doInBackground returned
            // that field.
            adapter = new PassportAdapter2(MyPassport.this,
                    passports);
            lstvw_my_passports.setAdapter(adapter);
            // Reset after each run so the next load that is not a swipe opens the dialog again.
            IsPullToRefresh = false;

        }

    }

    /**
     * Reads seven keys in constructor order: two ints (GuestId, PassportId) then five strings. Any
     * missing key or wrong int type throws JSONException, which ends the parse loop in
     * doInBackground.
     */
    public static PassportModel GetPassportFromJObject(
            JSONObject passportJson) throws JSONException {
        return new PassportModel(
                passportJson.getInt("GuestId"),
                passportJson.getInt("PassportId"),
                passportJson.getString("strDOB"),
                passportJson.getString("NameOnPassport"),
                passportJson.getString("strExpiry"),
                passportJson.getString("PassportNo"),
                passportJson.getString("ImageURL"));

    }

    /**
     * Holds a reference to the caller's list, so later changes to that list show through this
     * adapter.
     */
    public class PassportAdapter2 extends BaseAdapter {

        AQuery aq;
        Context context;
        private ProgressDialog progressDialog;
        String strDeleteURL = "http://backend.example/api/v1/DeleteAdminProject";
        Integer SelectedMaterailId = 0;
        ArrayList<PassportModel> rowItems;
        public PassportAdapter2(Context context,
                                ArrayList<PassportModel> rowItems) {
            this.context = context;
            this.rowItems = rowItems;
        }

        private class ViewHolder {
            TextView tx_name, tx_pass_date,tx_pass_no,tx_dob;
            ImageView imgvw,img_edit;
        }

        @Override
        public int getCount() {
            return rowItems.size();
        }

        @Override
        public Object getItem(int position) {
            return rowItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // indexOf finds the first element equal to the item, so with two equal items both rows
            // report the lower index.
            return rowItems.indexOf(getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A new row is inflated and its views looked up only when there is no recycled view; a
            // recycled view brings its ViewHolder back through the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.single_passport2, null);
                holder = new ViewHolder();
                holder.tx_name = (TextView) convertView
                        .findViewById(R.id.tx_name);

                holder.tx_pass_date = (TextView) convertView
                        .findViewById(R.id.tx_pass_date);
                holder.tx_pass_no = (TextView) convertView
                        .findViewById(R.id.tx_pass_no);
                holder.tx_dob = (TextView) convertView
                        .findViewById(R.id.tx_dob);
		holder.imgvw = (ImageView) convertView
                        .findViewById(R.id.imgvw);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every bind sets all shown text fields, so a recycled row never keeps the previous
            // passport's values.
            PassportModel rowItem = (PassportModel) getItem(position);
            holder.tx_name.setText((rowItem.getName()));

            holder.tx_pass_date.setText((rowItem.getExpdate()));

            holder.tx_dob.setText(rowItem.getStrDOB());
            SpannableString content = new SpannableString(rowItem.getPassno());
            // The underline spans from 0 to the full length of the passport number, so the whole
            // number is underlined.
            content.setSpan(new UnderlineSpan(), 0, rowItem.getPassno().length(), 0);
            holder.tx_pass_no.setText(content);


            // A new AQuery per bind loads the row's image URL with both memory and file caching
            // enabled, showing the view with id progress while it loads.
            aq = new AQuery(context);
            aq.id(holder.imgvw).progress(R.id.progress)
                    .image(rowItems.get(position).getImgurl(), true, true);

            return convertView;
        }

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; Dashboards is then started in its place.
        super.onBackPressed();
        startActivity(new Intent(MyPassport.this,Dashboards.class));

        finish();

    }


}
