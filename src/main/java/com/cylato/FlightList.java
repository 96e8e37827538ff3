/*
 * Shows the user's booked trips in a list. A background task fetches them from the web service,
 * and when the device is offline or the server gives no answer it falls back to a list cached in
 * internal storage. onCreate reads the user ids and connection flag from the application object,
 * wires a toggle between the list and the calendar layout, and starts the first load through
 * attemptdetail; the refresh icon starts the same task again. doInBackground fills arrFlights and
 * sets the shared IsValid and ErrorMessage fields, which onPostExecute reads on the UI thread to
 * either bind a new FlightAdapter or show a toast. Tapping a row opens Flight_new with that
 * booking's id, unique number, PNR and remarks.
 */
package com.cylato;

import Model.FlightsModel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class FlightList extends AppCompatActivity {

    ListView listView;
    int[] placeImages = new int[]{R.drawable.place4,
            R.drawable.place2,
            R.drawable.place3,
            R.drawable.place5,
            R.drawable.place6};
    ImageView fab_back, fab_add, img_refresh, img_calndar, img_list;
    public static final String[] routeCodes = new String[]{"BOM - DLH", "ADI - CHN", "SYDN - PRTH", "BNGLR - ST", "BOM - KOL",};
    public static final String[] journeyDates = new String[]{"12/04/2016", "28/07/2016", "13/09/2016", "02/09/2016", "17/10/2016",};
    public static final String[] routeNames = new String[]{"Bombay - Delhi", "Ahmadabad - Chennai", "Sydney - Perth", "Banglore - Surat",  "Bombay - Kolkata"};
    FlightAdapter adapter;
    ArrayList<FlightsModel> arrFlights = new ArrayList<>();
    /**
     * When true, the task shows no progress dialog, skips the cache fallback and stops the swipe
     * spinner instead of dismissing a dialog; onPostExecute sets it back to false after a valid
     * load.
     */
    boolean IsPullToRefresh = false;
    /**
     * Static, so it is shared by every instance of this activity. Each run of the task sets it to 0
     * before it loads.
     */
    private static int IsValid = 0;
    String strUrl = "http://api.travelhost.example/API/v1/GetMyTrips";
    /**
     * Holds either the server's ErrorMessage or the offline text, and is shown in a toast only
     * when IsValid is not 1 after a load.
     */
    String ErrorMessage = "";
    GlobalClass globalVariable;
    /**
     * Parsed from the application object's strings in onCreate and sent as GuestId and AppUserId
     * in every trip request.
     */
    int UserId,AppUserID;
    private SwipeRefreshLayout mPullToRefreshView;
    public static final int REFRESH_DELAY = 2000;
    /**
     * Read once in onCreate. A later refresh still follows this start-up value, even if the
     * connection has changed since.
     */
    boolean isconnected;
    /**
     * Raw body of the last request made while connected; if it is null after a connected run, the
     * server gave no answer and the cache fallback runs.
     */
    String tripsResponse;
    /**
     * Created anew for each load that is not a pull-to-refresh, and dismissed by onPostExecute or
     * onDestroy.
     */
    private ProgressDialog progressDialog;
    LinearLayout lin;
    RelativeLayout rel_tickets;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab_back = (ImageView) findViewById(R.id.fab_back);
        img_refresh = (ImageView) findViewById(R.id.img_refresh);

        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        img_calndar = (ImageView) findViewById(R.id.img_calndar);
        img_list = (ImageView) findViewById(R.id.img_list);
        lin = (LinearLayout) findViewById(R.id.lin);
        listView = (ListView) findViewById(R.id.lstvw_my_flight);
        rel_tickets = (RelativeLayout) findViewById(R.id.rel_tickets);

        lin.setVisibility(View.GONE);
        img_list.setVisibility(View.GONE);

        // Switch back from the calendar view to the list view
        img_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin.setVisibility(View.GONE);
                img_list.setVisibility(View.GONE);
                img_calndar.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);

            }
        });
        // Switch from the list view to the calendar view
        img_calndar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setVisibility(View.GONE);
                img_list.setVisibility(View.VISIBLE);
                img_calndar.setVisibility(View.GONE);
                lin.setVisibility(View.VISIBLE);

            }
        });




        globalVariable = (GlobalClass) getApplicationContext();
        // Integer.parseInt throws NumberFormatException when the stored id is null or not a whole
        // number, and that would stop onCreate here.
        UserId = Integer.parseInt(globalVariable.GetUserId());
        AppUserID = Integer.parseInt(globalVariable.GetAppUserId());
        isconnected = globalVariable.isConnected();
        Log.d("uuid",String.valueOf(UserId));
        attemptdetail();



        img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the task without the network check in attemptdetail; whether the online
                // or cached path runs depends on isconnected as read in onCreate.
                AsyncTaskRunner_GetFlight runner=new AsyncTaskRunner_GetFlight();
                runner.execute();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows only exist once onPostExecute has set adapter, so it is not null when a row
                // is tapped.
                FlightsModel item = (FlightsModel) adapter.getItem(position);
                Intent intent = new Intent(FlightList.this,Flight_new.class);

                // Each value goes through String.valueOf, so Flight_new reads all four as strings,
                // and a null object value arrives as the text null.
                intent.putExtra("FlightBookingId", String.valueOf(item.getFlightBookingId()));
                intent.putExtra("UniqueNo", String.valueOf(item.getUniqueNo()));
                intent.putExtra("PnrNo", String.valueOf(item.getPNRNo()));
                intent.putExtra("Remarks", String.valueOf(item.getRemarks()));

                startActivity(intent);

            }


        });
    }





    /**
     * Checks the active network before the first load. With no available, connected network it
     * only shows a toast, so in that case neither a request nor the cached list is loaded.
     */
    private void attemptdetail() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            AsyncTaskRunner_GetFlight runner=new AsyncTaskRunner_GetFlight();
            // doInBackground builds its request address from GetWebServiceUrl plus GetMyTrips and
            // takes nothing from this argument.
            runner.execute(strUrl);

        } else {

            Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one FlightsModel from a trip object. Every key is required: getInt or getString
     * throws JSONException when a key is absent, or for getInt when the value cannot be read as an
     * int. The twelve values are passed by position, so their order must match the constructor's
     * parameters.
     */
    public static FlightsModel GetFlightFromJObject(JSONObject flightObject) throws JSONException {
        return new FlightsModel(
                flightObject.getInt("FlightBookingId"),
                flightObject.getInt("FlightType"),
                flightObject.getInt("TripType"),
                flightObject.getInt("FlightClassId"),
                flightObject.getString("BookingPersonName"),
                flightObject.getString("UniqueNo"),
                flightObject.getString("Remarks"),
                flightObject.getString("TripName"),
                flightObject.getString("PNRNo"),
                flightObject.getString("strFlightClass"),
                flightObject.getString("strCityImage"),
                flightObject.getString("strJourneyDate")
        );
    }

    /**
     * Holds the caller's list by reference, so it shows whatever that list contains at draw time.
     */
    public class FlightAdapter extends BaseAdapter {

        AQuery aq;
        Context context;
        ArrayList<FlightsModel> rowItems;
        public FlightAdapter(Context context, ArrayList<FlightsModel> rowItems) {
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
            // ArrayList.indexOf returns the first index whose element equals this item, so with
            // two equal entries the later row gets the earlier index.
            return  rowItems.indexOf(getItem(position));
        }
        private class ViewHolder {
            TextView tx_trip_name,tx_pnr,tx_class,tx_date_journey;
            ImageView imgvw,rounded;

            CardView card_view;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so the findViewById lookups run
            // only for freshly inflated rows.
            if(convertView == null) {
                convertView = mInflater.inflate(R.layout.single_flights, null);
                holder = new ViewHolder();
                holder.tx_trip_name = (TextView) convertView.findViewById(R.id.tx_trip_name);
                holder.tx_pnr = (TextView) convertView.findViewById(R.id.tx_pnr);
                holder.tx_class = (TextView) convertView.findViewById(R.id.tx_class);
                holder.tx_date_journey = (TextView) convertView.findViewById(R.id.tx_date_journey);
                holder.card_view = (CardView) convertView.findViewById(R.id.card_view);
                holder.imgvw = (ImageView) convertView.findViewById(R.id.imgvw);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            FlightsModel rowItem = (FlightsModel) getItem(position);
            holder.tx_trip_name.setText(rowItem.getTripName());
            holder.tx_pnr.setText(rowItem.getPNRNo());
            holder.tx_class.setText(rowItem.getStrFlightClass());
            holder.tx_date_journey.setText(rowItem.getStrJourneyDate());



            aq = new AQuery(context);
            // A new AQuery is made on every bind. image(url, true, true) lets AQuery keep the city
            // image in its memory and file caches, and the view with id progress is shown while
            // the image loads.
            aq.id(holder.imgvw).progress(R.id.progress).image(rowItems.get(position).getStrCityImage(), true, true);
            return convertView;
        }
    }
    private class AsyncTaskRunner_GetFlight extends AsyncTask<String, String, ArrayList<FlightsModel>> {
        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            IsValid = 0;
            // A pull-to-refresh load relies on the swipe layout's own spinner, so this
            // non-cancelable dialog is made only for other loads.
            if(!IsPullToRefresh)
            {
                progressDialog = new ProgressDialog(FlightList.this);
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(false);
                progressDialog.show();
            }
        }

        @Override
        protected ArrayList<FlightsModel> doInBackground(String... params) {
            try {
                if(isconnected)
                {
                    ServiceHandler sh = new ServiceHandler();
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));
                    nameValuePairs.add(new BasicNameValuePair("AppUserId",String.valueOf(AppUserID)));
                    // A new list before the request, so the adapter on screen keeps its rows while
                    // this runs, and an exception returns an empty list.
                    arrFlights = new ArrayList<>();
                    // Blocking POST on the background thread; the base address comes from the
                    // application object.
                    String response = sh.makeServiceCall(globalVariable.GetWebServiceUrl()+"GetMyTrips", ServiceHandler.POST, nameValuePairs);
                    // Kept in a field so the check below can tell a missing answer apart from one
                    // that was parsed.
                    tripsResponse = response;
                    Log.d("Response1: ", "> " + response);
                    if (response != null) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // IsValid and ErrorMessage are read before Data. A JSONException later
                            // in parsing leaves the flag set and the items parsed so far in
                            // arrFlights.
                            IsValid = jObj.getInt("IsValid");
                            ErrorMessage = jObj.getString("ErrorMessage");
                            JSONArray arrayObject = jObj.getJSONArray("Data");
                            for (int i = 0; i < arrayObject.length(); i++) {
                                JSONObject flightObject = arrayObject.getJSONObject(i);
                                FlightsModel objFlight = GetFlightFromJObject(flightObject);
                                arrFlights.add(objFlight);
                                // Rewrites the cache after each item, so after the loop it holds
                                // the full list; an empty Data array writes nothing and leaves the
                                // previous cache in place.
                                InternalStorage.writeObject(FlightList.this, "FlightList", arrFlights);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("ServiceHandler", "Couldn't get any data from the url");
                    }
                }
                if (!isconnected || tripsResponse == null) {
                    // Offline or no answer from the server: fall back to the cached trip list
                    ErrorMessage = "Please Check Internet Connection";
                    if (InternalStorage.fileExists(FlightList.this, "FlightList")) {
                        // During pull-to-refresh the cache is not read and IsValid stays 0, so
                        // onPostExecute shows the offline toast instead.
                        if (!IsPullToRefresh) {
                            FlightList.this.arrFlights = (ArrayList<FlightsModel>) InternalStorage.readObject(FlightList.this, "FlightList");
                            // Forced to 1 so onPostExecute binds the cached rows; ErrorMessage
                            // stays set but is not shown on that path.
                            IsValid = 1;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including cache read errors, is only logged. The task still returns
                // whatever arrFlights holds.
                Log.d("Background Task", e.toString());
            }
            // On the cache path this is the list read from storage, because that read replaced the
            // field.
            return arrFlights;
        }


        @Override
        protected void onPostExecute(ArrayList<FlightsModel> result) {
            Log.e("result__login",""+result);


            // Rows are bound only for a server IsValid of 1 or a cache load. Any other value,
            // including the 0 left when an error came before IsValid was read, ends in a toast.
            if (IsValid == 1)
            {
                if(!IsPullToRefresh)
                {
                    progressDialog.dismiss();
                }
                else
                {
                    mPullToRefreshView.setRefreshing(false);
                }
                // Binds the arrFlights field, the same list doInBackground returned as result.
                adapter = new FlightAdapter(FlightList.this, arrFlights);
                listView.setAdapter(adapter);

                IsPullToRefresh = false;
            } else {
                if (!IsPullToRefresh && progressDialog != null) {
                    progressDialog.dismiss();
                }
                // On this path the adapter is left as it was, so earlier rows stay on screen under
                // the toast.
                Toast.makeText(FlightList.this, ErrorMessage,Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity when it is destroyed during
        // a load.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
