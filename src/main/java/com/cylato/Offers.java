/*
 * Shows a list of offers fetched from the server. onCreate wires the back button, builds a list of
 * maps from the static offer arrays and logos, finds the list view and calls attemptGetDetail.
 * attemptGetDetail runs AsyncTaskRunner_GetOffers only when a network is connected. The task posts
 * to the "GetOffer" endpoint, parses the JSON into OfferModel entries appended to arrOffer, and
 * records IsValid and ErrorMessage. onPostExecute then either binds arrOffer through OfferAdapter
 * or shows the error as a toast, and the progressDialog field is shared between the task and
 * onDestroy.
 */
package com.cylato;

import Model.OfferModel;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.cylato.utils.GlobalClass;
import com.cylato.utils.ServiceHandler;
import com.cylato.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Offers extends AppCompatActivity {

    /**
     * titles, details, dates and logos are read at the same index. Each must hold at least four entries
     * for the loop in onCreate.
     */
    public static final String[] titles = {
            "Recharge Special", "why woory about cash?",
            "Todays Offer", "Ticket Special",
    };

    public static final String[] details = {
            "Upto 10% cashback on recharge Use code LOOT",
            "Upto 15% cashback on Indigo | Fly with Indigo",
            "Upto 15% cashback on Shopcluse! #MobiKwikHaiNa",
            "Upto 10% cashback on ticket Use code LOOT",
    };

    public static final String[] dates = {
            "22-Nov-2016", "08-Oct-2016",
            "17-Jan-2016", "20-Dec-2016",
    };

    private ProgressDialog progressDialog;
    ListView lstvw_my_offer;
    OfferAdapter adapter;
    GlobalClass globalVariable;
    ArrayList<OfferModel> arrOffer = new ArrayList<>();
    /**
     * Static, so it holds the last value read by any Offers instance; each fetch sets it to 0
     * first. The list is shown only when it equals 1.
     */
    private static int IsValid = 0;
    String ErrorMessage = "";
    ImageView fab_add, fab_back;

    /**
     * Drawable ids paired by index with titles, details and dates; each is stored in the maps as a
     * decimal string under key "e".
     */
    int logos[] = {R.drawable.mobikwik, R.drawable.shopclueslogo,
            R.drawable.mobikwik,
            R.drawable.shopclueslogo};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        globalVariable = (GlobalClass) getApplicationContext();

        fab_back = (ImageView) findViewById(R.id.fab_back);
        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Offers.this.onBackPressed();

            }
        });

        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < 4; i++) {
            // Each row maps single-letter keys to one offer's fields, the same keys that the from
            // array below lists in view order.
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("a", Offers.titles[i]);
            hm.put("b", Offers.details[i]);
            hm.put("c", Offers.dates[i]);
            hm.put("e", Integer.toString(logos[i]));
            aList.add(hm);
        }

// Keys used in Hashmap
        String[] from = {"e", "a", "b", "c"};

// Ids of views in listview_layout
        int[] to = {R.id.imgvw, R.id.tx_offer_title, R.id.tx_offer_detail, R.id.tx_offer_date};
        lstvw_my_offer = (ListView) findViewById(R.id.lstvw_my_offer);
        // The fetch starts only after lstvw_my_offer is found, because onPostExecute sets the
        // adapter on that view.
        attemptGetDetail();
    }

    @Override
    protected void onDestroy() {
        // A fetch still running when the screen goes must not leave its dialog's window behind.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void attemptGetDetail() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no active network, or the network is not available or not connected, the
        // fetch is skipped and the R.string.internet message is shown instead, so no dialog
        // appears.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            AsyncTaskRunner_GetOffers runner = new AsyncTaskRunner_GetOffers();
            runner.execute();
        } else {
            Utils.showToast(Offers.this, getResources().getString(R.string.internet));
        }
    }

    /**
     * Runs the offer request off the UI thread, while onPreExecute and onPostExecute run on the UI
     * thread. All three share the outer progressDialog, arrOffer, IsValid and ErrorMessage.
     */
    private class AsyncTaskRunner_GetOffers extends AsyncTask<String, String, ArrayList<OfferModel>> {

        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Offers.this);
            progressDialog.setMessage("Please wait");
            // The dialog cannot be dismissed by the user. Only onPostExecute or onDestroy closes
            // it.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<OfferModel> doInBackground(String... params) {

            // Reset before the request so that a failed run shows "Error occurred" rather than a
            // value left by an earlier run. ErrorMessage is overwritten only once the server's
            // JSON is read.
            IsValid = 0;
            ErrorMessage = "Error occurred";
            try {
                // Creating service handler class instance
                ServiceHandler sh = new ServiceHandler();
                // Making a request to url and getting response
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                String jsonStr = sh.makeServiceCall(globalVariable.GetWebServiceUrl() + "GetOffer", ServiceHandler.POST, nameValuePairs);
                Log.d("RespOffer", "" + jsonStr);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Keys are read in the order IsValid, ErrorMessage, Data. A missing key
                        // throws JSONException, which stops parsing but keeps what was already
                        // read, so IsValid can already be 1 when Data is absent.
                        IsValid = jsonObj.getInt("IsValid");
                        ErrorMessage = jsonObj.getString("ErrorMessage");
                        JSONArray firstArray = jsonObj.getJSONArray("Data");
                        Gson gson = new Gson();
                        // looping through all offers
                        for (int i = 0; i < firstArray.length(); i++) {

                            JSONObject currentObject = firstArray.getJSONObject(i);

                            // Each array element is turned back into a JSON string for Gson to map
                            // onto an OfferModel.
                            OfferModel offer = gson.fromJson(String.valueOf(currentObject), OfferModel.class);
                            // arrOffer is appended to and never cleared here, so every run adds
                            // to the same list.
                            arrOffer.add(offer);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            } catch (Exception e) {
                // Any other failure, such as one from makeServiceCall or a Gson parse error, is
                // only logged here, leaving IsValid at whatever it held.
                Log.d("Background Task", e.toString());
            }
            // Always returns the arrOffer field, never null. Errors are only logged.
            return arrOffer;
        }

        @SuppressWarnings("unused")
        @Override
        protected void onPostExecute(ArrayList<OfferModel> result) {
            // execution of result of Long time consuming operation
            Log.e("result__login", "" + result);
            // Dismissed before the outcome is checked, so the dialog closes whether the list or
            // the toast follows.
            progressDialog.dismiss();
            // When IsValid is not 1, the server's ErrorMessage is shown, or "Error occurred" if none
            // was read.
            if (IsValid == 1) {
                // This passes the field arrOffer, the same list that doInBackground returned.
                adapter = new OfferAdapter(Offers.this, arrOffer); // Need Activity and Offer Array
                lstvw_my_offer.setAdapter(adapter);
            } else {
                Toast.makeText(Offers.this, ErrorMessage, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Binds OfferModel rows to the single_offers layout. It holds the caller's list by reference
     * rather than copying it.
     */
    public class OfferAdapter extends BaseAdapter {
        ArrayList<OfferModel> rowItems;
        Context context;
        AQuery aq;

        public OfferAdapter(Context context, ArrayList<OfferModel> rowItems) {
            this.context = context;
            this.rowItems = rowItems;
        }

        private class ViewHolder {
            ImageView imgvw;
            TextView tx_name, tx_decrptn, tx_date, tx_time;
        }

        public int getCount() {
            return rowItems.size();
        }

        public Object getItem(int position) {
            return rowItems.get(position);
        }

        public long getItemId(int position) {
            // indexOf returns the first element equal to this row's item; when all items are
            // distinct, this equals the position.
            return rowItems.indexOf(getItem(position));
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null convertView means there is no row to recycle, so a new row is inflated and
            // its views are cached in a ViewHolder tag. A recycled row reuses that tag and skips
            // the findViewById lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.single_offers, null);

                holder = new ViewHolder();
                holder.tx_name = (TextView) convertView.findViewById(R.id.tx_name);
                holder.tx_decrptn = (TextView) convertView.findViewById(R.id.tx_decrptn);
                holder.tx_date = (TextView) convertView.findViewById(R.id.tx_date);
                holder.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
                holder.imgvw = (ImageView) convertView.findViewById(R.id.imgvw);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            OfferModel rowItem = (OfferModel) getItem(position);
            holder.tx_name.setText(rowItem.getOfferTitle());
            holder.tx_decrptn.setText(rowItem.getOfferDescription());
            holder.tx_date.setText(rowItem.getValidUpTo());
            holder.tx_time.setText(rowItem.getStrDuration());

            // A new AQuery is made for each row that is bound. image(url, true, true) asks AQuery
            // to use its memory and file caches, and progress(R.id.progress) names the view shown
            // while the image loads.
            aq = new AQuery(context);
            aq.id(holder.imgvw).progress(R.id.progress).image(rowItems.get(position).getImageURL(), true, true);
            return convertView;
        }
    }
}
