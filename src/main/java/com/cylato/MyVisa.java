/*
 * Lists the countries for which the signed-in user has visa inquiries, and opens VisaDetail for
 * the tapped country. onCreate reads the user id from the application object, then
 * attemptGetVisaCountries checks connectivity and starts AsyncTaskRunner_GetVisaCountries. That
 * task shows a blocking dialog, posts the id, parses each Data entry with Gson into visaCountries,
 * and on the UI thread either binds VisaAdapter or shows a toast. The task and the click handler
 * share the activity fields IsValid, ErrorMessage, visaCountries and adapter.
 */
package com.cylato;

import Model.VisaModel;
import Model.VisaNewModel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.cylato.utils.GlobalClass;
import com.cylato.utils.ServiceHandler;
import com.cylato.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVisa extends AppCompatActivity {
    LinearLayout lin_main;
    ListView lstvw_my_visa;
    VisaAdapter adapter;
    List<VisaModel> rowItems;
    public static final String[] details = { "18/11/16","10/08/16","09/08/16","09/08/16" };
    public static final String[] titles = {"Alex Carter", "Sam Turner", "Jordan Reed", "Dana Turner" };
    public static final int[] images = { R.drawable.pro4,R.drawable.pro1, R.drawable.pro3, R.drawable.pro5 };
    ImageView img,fab_back,fab_add,img_refresh;

    GlobalClass globalVariable;
    private ProgressDialog progressDialog;
    /**
     * Static, so every MyVisa instance shares one value. doInBackground resets it and sets it from
     * the response, and onPostExecute reads it.
     */
    private static int IsValid = 0;
    String ErrorMessage="";
    private int AppUserID,UserId;
    /**
     * Filled by the background task and handed to VisaAdapter as is, so the adapter reads this
     * same list. The task only appends to it, and nothing here clears it.
     */
    ArrayList<VisaNewModel> visaCountries = new ArrayList<VisaNewModel>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only a request to the runtime, which may ignore it.
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_visa);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        globalVariable = (GlobalClass) getApplicationContext();
        // parseInt throws NumberFormatException if the stored id is null or not a decimal integer,
        // which ends onCreate here.
        UserId=Integer.parseInt(globalVariable.GetUserId());
        fab_back=(ImageView)findViewById(R.id.fab_back);

        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        // Pairs the three static arrays by index into VisaModel rows. The loop runs to
        // titles.length, so images and details must be at least as long.
        rowItems = new ArrayList<VisaModel>();
        for (int i = 0; i < titles.length; i++) {
            VisaModel item = new VisaModel(images[i], titles[i],
                   details[i]);
            rowItems.add(item);
        }

        lstvw_my_visa=(ListView)findViewById(R.id.lstvw_my_visa);
        lin_main=(LinearLayout)findViewById(R.id.lin_main);
        // The list starts visible and the empty-state layout hidden, and onPostExecute swaps them
        // when a successful answer has no rows.
        lstvw_my_visa.setVisibility(View.VISIBLE);
        lin_main.setVisibility(View.GONE);

        // Called after the views are found because onPostExecute uses lstvw_my_visa and lin_main.
        attemptGetVisaCountries();

        lstvw_my_visa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter is assigned only in onPostExecute when IsValid is 1, and rows exist only
                // through it. Position indexes visaCountries, and numeric ids travel as strings.
                VisaNewModel country = (VisaNewModel) adapter.getItem(position);
                Intent intent = new Intent(MyVisa.this, VisaDetail.class);
                intent.putExtra("CountryId", String.valueOf(country.getCountryId()));
                intent.putExtra("VisaTemplateId", String.valueOf(country.getVisaTemplateId()));
                intent.putExtra("CountryName", String.valueOf(country.getCountryName()));
                startActivity(intent);
            }
        });

    }

    /**
     * Starts the fetch only when an active network reports itself both available and connected.
     * Otherwise it shows the R.string.internet text, nothing loads, and the list keeps no adapter.
     */
    private void attemptGetVisaCountries() {

        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {

            AsyncTaskRunner_GetVisaCountries runner = new AsyncTaskRunner_GetVisaCountries();
            runner.execute();

        }else {

            Utils.showToast(this, getResources().getString(R.string.internet));
        }
    }



    private class AsyncTaskRunner_GetVisaCountries extends AsyncTask<String, String, ArrayList<VisaNewModel>> {
        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the dialog blocks the screen until onPostExecute dismisses it,
            // which it does before choosing between success and error.
            progressDialog = new ProgressDialog(MyVisa.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();

        }


        @Override
        protected ArrayList<VisaNewModel> doInBackground(String... params) {
            // Until the server's answer is read, the request counts as failed.
            IsValid = 0;
            ErrorMessage = "Error occurred";
            try {

                ServiceHandler sh = new ServiceHandler();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // Sends the user id read in onCreate under the GuestId key.
                nameValuePairs.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));

                String jsonStr = sh.makeServiceCall(globalVariable.GetWebServiceUrl()+"GetVisaCountryByAppUser", ServiceHandler.POST, nameValuePairs);

                Log.d("RespOffer", "" + jsonStr);

                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // IsValid is stored before ErrorMessage and Data are read. If a later key
                        // is missing, the JSONException catch keeps IsValid as the server sent it,
                        // so IsValid 1 with no Data still binds an empty list.
                        IsValid = jsonObj.getInt("IsValid");
                        ErrorMessage=jsonObj.getString("ErrorMessage");

                        JSONArray jsonarr = jsonObj.getJSONArray("Data");

                        Gson gson = new Gson();

                        for (int i = 0; i < jsonarr.length(); i++) {
                            JSONObject c = jsonarr.getJSONObject(i);

                            // Each element is turned back into JSON text and mapped onto
                            // VisaNewModel fields by name. Gson skips keys that have no matching
                            // field.
                            VisaNewModel country = gson.fromJson(String.valueOf(c), VisaNewModel.class);

                            visaCountries.add(country);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null response leaves IsValid at 0 and ErrorMessage at the default set at
                    // the top of this method.
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }


            } catch (Exception e) {
                Log.d("Background Task", e.toString());
                IsValid = 0;
                ErrorMessage = "Error occurred";
            }


            // This returns the activity's own list, so result and visaCountries are the same object.
            return visaCountries;
        }

        @Override
        protected void onPostExecute(ArrayList<VisaNewModel> result) {

            Log.e("result__login", ""+result);

            progressDialog.dismiss();

            // IsValid is 1 only if this run's answer said so. Otherwise the toast shows the server's
            // ErrorMessage, or "Error occurred" when the call failed before it was read.
            if (IsValid == 1) {

                // The adapter holds visaCountries itself, so getCount and getItem read the list
                // this task filled.
                adapter = new VisaAdapter(MyVisa.this, visaCountries);
                lstvw_my_visa.setAdapter(adapter);

                // Example: IsValid 1 with an empty Data array shows lin_main in place of the list.
                if(visaCountries.size()>0){
                    lin_main.setVisibility(View.GONE);
                    lstvw_my_visa.setVisibility(View.VISIBLE);
                }
                else{
                    lin_main.setVisibility(View.VISIBLE);
                    lstvw_my_visa.setVisibility(View.GONE);
                }

            }
            else{

                Toast.makeText(MyVisa.this, ErrorMessage, Toast.LENGTH_SHORT).show();

            }


        }

    }



    /**
     * Binds VisaNewModel rows to single_visa2 views. A recycled row reuses its ViewHolder, so the
     * findViewById lookups run once per inflated view.
     */
    public class VisaAdapter extends BaseAdapter {
        Context context;
        ArrayList<VisaNewModel> rowItems;
        AQuery aq;

        public VisaAdapter(Context context, ArrayList<VisaNewModel> rowItems) {
            this.context = context;
            this.rowItems = rowItems;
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
            // indexOf returns the first element equal to the one at position, so for distinct
            // entries the id equals the position.
            return rowItems.indexOf(getItem(position));
        }

        /*private view holder class*/
        private class ViewHolder {

            ImageView imgvw;
            TextView tx_name, tx_record;

        }

        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflated with a null parent, so layout params on the root of single_visa2 are
                // not applied.
                convertView = mInflater.inflate(R.layout.single_visa2, null);
                holder = new ViewHolder();

                holder.tx_name = (TextView) convertView.findViewById(R.id.tx_name);
                holder.tx_record = (TextView) convertView.findViewById(R.id.tx_record);
                holder.imgvw = (ImageView) convertView.findViewById(R.id.imgvw);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            VisaNewModel rowItem = (VisaNewModel) getItem(position);

            holder.tx_name.setText(rowItem.getCountryName());
            // Example: NoOfRecords 3 shows as "( 3 Inquiries )".
            holder.tx_record.setText("( "+rowItem.getNoOfRecords()+" Inquiries )");

            aq = new AQuery(context);
            // Loads the row's image URL and shows the progress view while it loads. The two true
            // flags let AQuery use its memory cache and file cache.
            aq.id(holder.imgvw).progress(R.id.progress).image(rowItems.get(position).getImageURL(), true, true);

            return convertView;
        }

    }
}
