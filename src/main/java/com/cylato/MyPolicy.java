/*
 * Lists the insurance policies of the signed-in user and opens each policy's documents. onCreate
 * reads the user and app-user ids, then attemptGetPolicies starts AsyncTaskRunner_GetPolicy only
 * when a network is active and shows a toast otherwise; the refresh image starts a run directly. A
 * run posts both ids to the GetInsurancePolicy service and reads IsValid, ErrorMessage and the
 * "Data" array into PolicyModel objects. onPostExecute binds a new PolicyAdapter only when IsValid
 * is 1 and otherwise shows ErrorMessage as a toast, leaving the current list in place.
 */
package com.cylato;

import Model.PolicyModel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.cylato.utils.GlobalClass;
import com.cylato.utils.ServiceHandler;
import com.cylato.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPolicy extends AppCompatActivity {
    public static final String[] txt2 = new String[]{"17/11/16", "09/08/16", "17/11/16","17/11/16","17/11/16"};
    public static final String[] txt3 = new String[]{"18/11/16", "10/08/16", "09/08/16","09/08/16","09/08/16"};
    public static final String[] txt1 = new String[]{"Bajaj Finance", "Bajaj Finance", "Bajaj Finance","Bajaj Finance","Bajaj Finance"};
    ImageView fab_back, img_refresh;

    PolicyAdapter adapter;
    ListView listView;

    /**
     * This is static, so it persists across instances of this activity. doInBackground resets it
     * first, so a request that fails before parsing reads as 0, not as an earlier run's value.
     */
    private static int IsValid = 0;
    /**
     * Set to "Error occurred" at the start of each run and replaced by the server's text once
     * read; it is only shown when IsValid is not 1.
     */
    String ErrorMessage = "";
    GlobalClass globalVariable;
    int UserId,AppUserID;
    /**
     * IsPullToRefresh decides the progress UI: while it is false, onPreExecute opens
     * progressDialog and onPostExecute dismisses it in both the valid and the error branch.
     */
    boolean  isconnected,IsPullToRefresh = false;
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout mPullToRefreshView;
    /**
     * Replaced with a new list by each run; the adapter on screen keeps the list it was built with
     * until a valid run swaps in a new adapter.
     */
    ArrayList<PolicyModel> policies = new ArrayList<PolicyModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_policy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab_back = (ImageView) findViewById(R.id.fab_back);
        img_refresh = (ImageView)findViewById(R.id.img_refresh);

        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Uses the default back handling, which finishes this activity.
               onBackPressed();
            }
        });

        listView = (ListView) findViewById(R.id.lstvw_my_policy);
        globalVariable = (GlobalClass) getApplicationContext();
        // Both ids must be decimal integer strings; Integer.parseInt throws NumberFormatException
        // on anything else and onCreate stops.
        UserId = Integer.parseInt(globalVariable.GetUserId());
        AppUserID = Integer.parseInt(globalVariable.GetAppUserId());





        isconnected = globalVariable.isConnected();

        Log.d("uuid",""+String.valueOf(UserId));

        // The first load goes through the connectivity check in attemptGetPolicies.
        attemptGetPolicies();
        img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        // Unlike the first load, this skips the network check in attemptGetPolicies; with
        // IsPullToRefresh false the blocking dialog opens.
        AsyncTaskRunner_GetPolicy runner = new AsyncTaskRunner_GetPolicy();
        runner.execute();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


            }
        });
    }

    private void attemptGetPolicies() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // The active network must exist, be available and be connected; any one failing leads to
        // the toast and no run starts.
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {

            AsyncTaskRunner_GetPolicy runner = new AsyncTaskRunner_GetPolicy();
            runner.execute();

        } else {
            Utils.showToast(MyPolicy.this, getResources().getString(R.string.internet));

        }
    }

    private class AsyncTaskRunner_GetPolicy extends
            AsyncTask<String, String, ArrayList<PolicyModel>> {
        private String resp;



        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // The dialog cannot be dismissed by the user, so it stays until onPostExecute closes
            // it.
            if (!IsPullToRefresh) {
                progressDialog = new ProgressDialog(MyPolicy.this);
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(false);
                progressDialog.show();
            }

        }

        @Override
        protected ArrayList<PolicyModel> doInBackground(String... params) {
            // Until the server's answer is read, the request counts as failed.
            IsValid = 0;
            ErrorMessage = "Error occurred";
            try {

                ServiceHandler sh = new ServiceHandler();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));
                // The request carries two fields, GuestId and AppUserId, both taken from the ids
                // parsed in onCreate.
                nameValuePairs.add(new BasicNameValuePair("AppUserId", String.valueOf(AppUserID)));

                // A new list is started before the call; the one on screen is left alone. A parse
                // failure leaves only the items parsed before it.
                policies = new ArrayList<PolicyModel>();
                // The address is the application's base service URL plus "GetInsurancePolicy"; the
                // parameters passed to execute are not read.
                String response = sh.makeServiceCall(globalVariable.GetWebServiceUrl()+"GetInsurancePolicy", ServiceHandler.POST, nameValuePairs);
                Log.d("Response1: ", "> " + response);
                if (response != null) {

                    try {

                        JSONObject jsonRootObject = new JSONObject(response);
                        // IsValid is read before ErrorMessage and Data. For example, a reply with
                        // IsValid 1 but no "Data" key throws after this line: IsValid stays 1, the
                        // list stays empty, and an empty list is shown with no toast.
                        IsValid = jsonRootObject.getInt("IsValid");
                        ErrorMessage =jsonRootObject.getString("ErrorMessage");
                        //Get the instance of JSONArray that contains JSONObjects
                        JSONArray jsonArray = jsonRootObject.getJSONArray("Data");
                        //Iterate the jsonArray and collect the policies
                        for(int i=0; i < jsonArray.length(); i++){


                            JSONObject policyJson = jsonArray.getJSONObject(i);
                            PolicyModel policy = GetPolicyFromJObject(policyJson);
                            policies.add(policy);

                        }





                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");

                }
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            // The returned object is the policies field, the same list onPostExecute hands to the
            // adapter.
            return policies;
        }


        @Override
        protected void onPostExecute(ArrayList<PolicyModel> result) {
            Log.e("result__login", "" + result);

            // Only an explicit IsValid of 1 shows the list; a null response or a reply that failed
            // before IsValid was read leaves it at 0.
            if (IsValid == 1) {

                if (!IsPullToRefresh) {
                    progressDialog.dismiss();
                } else {
                    mPullToRefreshView.setRefreshing(false);
                }

                // The adapter wraps the policies list itself, not a copy.
                adapter = new PolicyAdapter(MyPolicy.this,
                        policies);
                listView.setAdapter(adapter);
                IsPullToRefresh = false;
            } else {
                // The error branch dismisses the dialog but builds no adapter, so whatever list
                // was on screen stays visible under the toast.
                if (!IsPullToRefresh) {
                    progressDialog.dismiss();
                }
                Toast.makeText(MyPolicy.this, ErrorMessage, Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * Reads five int keys and eleven string keys in constructor order; a missing key or non-int
     * value throws JSONException, which ends the parse loop and leaves earlier policies in the
     * list.
     */
    public static PolicyModel GetPolicyFromJObject(
            JSONObject policyJson) throws JSONException {
        return new PolicyModel(
                policyJson.getInt("InsurancePolicyId"),
                policyJson.getInt("InsuranceId"),
                policyJson.getInt("CustomerId"),
                policyJson.getInt("InsurancePlanId"),
                policyJson.getInt("GeographicalCovId"),
                policyJson.getString("InsuredName"),
                policyJson.getString("PolicyNumber"),
                policyJson.getString("InsurancePlanName"),
                policyJson.getString("PassportNo"),
                policyJson.getString("UniqueNo"),
                policyJson.getString("strGeographicalCov"),
                policyJson.getString("ImageURL"),
                policyJson.getString("PolicyCompanyName"),
                policyJson.getString("strIssuedOn"),
                policyJson.getString("strPeriodFrom"),
                policyJson.getString("strPeriodTo"));

    }

    /**
     * Holds a reference to the caller's list, so later changes to that list show through this
     * adapter.
     */
    public class PolicyAdapter extends BaseAdapter {

        AQuery aq;
        Context context;
        ArrayList<PolicyModel> rowItems;

        public PolicyAdapter(Context context,
                             ArrayList<PolicyModel> rowItems) {
            this.context = context;
            this.rowItems = rowItems;
        }

        private class ViewHolder {
            TextView tx_policy_compny, tx_insure_name,tx_policy_num,tx_plan,
                    tx_paaprt_no,tx_customer,tx_geo,tx_from,tx_to,tx_download;
            ImageView imgvw;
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
            // indexOf returns the first equal element's index, so equal policies share the lower
            // id.
            return rowItems.indexOf(getItem(position));
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // Rows are inflated only when no recycled view is offered; a recycled view supplies
            // its ViewHolder from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.single_policy2, null);
                holder = new ViewHolder();
                holder.tx_policy_compny = (TextView) convertView
                        .findViewById(R.id.tx_policy_compny);
                holder.tx_insure_name = (TextView) convertView
                        .findViewById(R.id.tx_insure_name);
                holder.tx_policy_num = (TextView) convertView
                        .findViewById(R.id.tx_policy_num);
                holder.tx_plan = (TextView) convertView
                        .findViewById(R.id.tx_plan);
                holder.tx_paaprt_no = (TextView) convertView
                        .findViewById(R.id.tx_paaprt_no);
                holder.tx_from = (TextView) convertView
                        .findViewById(R.id.tx_from);
                holder.tx_to = (TextView) convertView
                        .findViewById(R.id.tx_to);
                holder.tx_download = (TextView) convertView
                        .findViewById(R.id.tx_download);
                holder.imgvw = (ImageView) convertView
                        .findViewById(R.id.imgvw);




                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // All shown text fields are set on every bind, so a recycled row never shows the
            // previous policy's text.
            PolicyModel rowItem = (PolicyModel) getItem(position);
            holder.tx_policy_compny.setText((rowItem.getPolicyCompanyName()));

            holder.tx_insure_name.setText((rowItem.getInsuredName()));

            holder.tx_policy_num.setText((rowItem.getPolicyNumber()));
            holder.tx_plan.setText(rowItem.getInsurancePlanName());
            holder.tx_paaprt_no.setText(rowItem.getPassportNo());
            holder.tx_from.setText((rowItem.getStrPeriodFrom()));
            holder.tx_to.setText((rowItem.getStrPeriodTo()));

            aq = new AQuery(context);

            // A new AQuery per bind loads the policy image URL with memory and file caching,
            // showing the view with id progress meanwhile.
            aq.id(holder.imgvw).progress(R.id.progress)
                    .image(rowItems.get(position).getImageURL(), true, true);

            // setOnClickListener replaces the previous listener, so a recycled row's download link
            // opens the policy now bound to it, captured through rowItem.
            holder.tx_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MyPolicy.this, PolicyDocuments.class);
                    // The policy's InsurancePolicyId travels under the extra name "InsuranceId" as
                    // a string.
                    i.putExtra("InsuranceId",String.valueOf(rowItem.getInsurancePolicyId()));
                    startActivity(i);
                }
            });


            return convertView;
        }

    }

}
