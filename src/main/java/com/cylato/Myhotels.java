/*
 * Shows the signed-in user's hotel bookings and opens HotelDetails for the tapped booking.
 * onCreate reads the user and app-user ids. attemptdetail (when a network is up) or the refresh
 * button then starts AsyncTaskRunner_GetHotels. That task posts both ids, builds a fresh arrHotels
 * through GetHotelFromJObject and, when IsValid is 1, binds a new HotelAdapter over it. The task,
 * click handler and adapter share the fields arrHotels, adapter, IsValid, ErrorMessage and
 * IsPullToRefresh. The progress dialog the task opens is dismissed in onPostExecute or onDestroy.
 */
package com.cylato;

import Model.HotelsModel;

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
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class Myhotels extends AppCompatActivity {
    ListView listView;
    ImageView fab_add,img_refresh,fab_back;
    HotelAdapter adapter;
    public static final String[] txt3 = { "18/11/16 22:00","10/08/16 22:00","09/08/16 22:00","09/08/16 22:00","09/08/16 22:00" };
    public static final String[] txt2 = { "17/11/16 22:00","09/08/16 14:00","17/11/16 22:00","17/11/16 22:00","17/11/16 22:00" };
    public static final String[] hotelNames = {"Pyramid Hotel,Canada", "Taj Hotel,Agra", "Deltin,Daman", "Hayyat,Delhi", "RajGadh,Ajmer" };
    int[] hotelImages = { R.drawable.hotel4,R.drawable.hotel5, R.drawable.hotel3, R.drawable.hotel4, R.drawable.hotel5 };

    GlobalClass globalVariable;
    int AppUserID,UserId;
    private ProgressDialog progressDialog;
    /**
     * Static, so every Myhotels instance shares one value. onPreExecute resets it before each run.
     */
    private static int IsValid = 0;
    String ErrorMessage="";
    private SwipeRefreshLayout mPullToRefreshView;
    /**
     * Chooses the progress UI. False means the blocking dialog and true means mPullToRefreshView's
     * indicator. onPostExecute sets it back to false after a successful run.
     */
    boolean IsPullToRefresh = false;
    /**
     * Replaced by a new list at the start of every fetch, so an adapter built earlier keeps the
     * list it was given.
     */
    ArrayList<HotelsModel> arrHotels = new ArrayList<HotelsModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myhotels);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab_back=(ImageView)findViewById(R.id.fab_back);
        img_refresh=(ImageView)findViewById(R.id.img_refresh);

        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            onBackPressed();
            }
        });

        listView=(ListView)findViewById(R.id.lstvw_my_hotels);
        globalVariable = (GlobalClass) getApplicationContext();
        UserId=Integer.parseInt(globalVariable.GetUserId());
        // Both ids must parse as decimal integers, or parseInt throws and onCreate stops before
        // any listener is set.
        AppUserID=Integer.parseInt(globalVariable.GetAppUserId());
        Log.d("uuid", String.valueOf(UserId));

        attemptdetail();

        // The refresh button starts a new fetch with no connectivity check. Each run loads a new
        // arrHotels.
        img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsyncTaskRunner_GetHotels runner = new AsyncTaskRunner_GetHotels();
                runner.execute();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extra keys are the same strings as the JSON keys read in
                // GetHotelFromJObject. HotelBookingId is passed as a string.
                HotelsModel hotel = (HotelsModel) adapter.getItem(position);
                Intent intent = new Intent(Myhotels.this, HotelDetails.class);
                intent.putExtra("strHotelImage", hotel.getStrHotelImage());
                intent.putExtra("PhoneNo", hotel.getPhoneNo());
                intent.putExtra("Address", hotel.getAddress());
                intent.putExtra("GuestName", hotel.getGuestName());
                intent.putExtra("VoucherNo", hotel.getVoucherNo());
                intent.putExtra("Remarrks", hotel.getRemarrks());
                intent.putExtra("HotelName", hotel.getHotelName());
                intent.putExtra("HotelBookingId", String.valueOf(hotel.getHotelBookingId()));
                startActivity(intent);
            }
        });
    }

    /**
     * Only this path checks connectivity. With no active, available and connected network it shows
     * a toast, and the list keeps no adapter.
     */
    private void attemptdetail() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {

            AsyncTaskRunner_GetHotels runner = new AsyncTaskRunner_GetHotels();
            runner.execute();

        } else {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    private class AsyncTaskRunner_GetHotels extends AsyncTask<String, String, ArrayList<HotelsModel>> {
        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset before the request, so a run that fails before reading the response reports
            // failure even after an earlier success.
            IsValid = 0;
            // The dialog is created only on the non-refresh path, and onPostExecute dismisses it
            // under the same condition.
            if (!IsPullToRefresh) {
                progressDialog = new ProgressDialog(Myhotels.this);
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(false);
                progressDialog.show();
            }
        }

        @Override
        protected ArrayList<HotelsModel> doInBackground(String... params) {

            try {

                ServiceHandler sh = new ServiceHandler();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));
                // Two keys are posted: GuestId carries UserId and AppUserId carries AppUserID.
                nameValuePairs.add(new BasicNameValuePair("AppUserId", String.valueOf(AppUserID)));

                // A new list before the request, so each run replaces the previous rows instead of
                // appending to them, and the adapter on screen keeps its rows while this runs.
                arrHotels = new ArrayList<HotelsModel>();
                String jsonStr = sh.makeServiceCall(globalVariable.GetWebServiceUrl()+"GetHotelBookings", ServiceHandler.POST, nameValuePairs);

                Log.d("Response1: ", "> " + jsonStr);

                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // A failure before this line leaves IsValid at 0, as onPreExecute set it. It is
                        // static and shared by every instance.
                        IsValid = jsonObj.getInt("IsValid");
                        // getString throws if ErrorMessage is missing, but IsValid is already set
                        // by then. So a response with IsValid 1 and no ErrorMessage still binds,
                        // with no rows.
                        ErrorMessage = jsonObj.getString("ErrorMessage");

                        // A missing Data key throws before the loop starts, which leaves this
                        // run's arrHotels empty.
                        JSONArray jsonarr = jsonObj.getJSONArray("Data");

                        for (int i = 0; i < jsonarr.length(); i++) {
                            JSONObject c = jsonarr.getJSONObject(i);

                            // A missing or mistyped key throws JSONException. The loop stops
                            // there, and rows already added stay in arrHotels.
                            HotelsModel objHotel = GetHotelFromJObject(c);
                            arrHotels.add(objHotel);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                    // Replaces the ErrorMessage of an earlier run, so the toast in onPostExecute
                    // asks the user to check the connection.
                    ErrorMessage = "Please Check Internet Connection";
                }


            } catch (Exception e) {
                // Other exceptions, such as one from the service call, leave IsValid at 0 and
                // ErrorMessage as an earlier step set it, so the toast shows that text.
                Log.d("Background Task", e.toString());

            }


            // Returns the field. onPostExecute reads arrHotels directly, which is this same list.
            return arrHotels;

        }

        @Override
        protected void onPostExecute(ArrayList<HotelsModel> result) {

            Log.e("result__login", "" + result);

            // Each branch closes the progress UI before anything else, so the dialog ends on
            // success and on failure alike.
            if (IsValid == 1) {
                if (!IsPullToRefresh) {

                    progressDialog.dismiss();
                } else {

                    mPullToRefreshView.setRefreshing(false);
                }

                // A new adapter is built over the arrHotels this run filled.
                adapter = new HotelAdapter(Myhotels.this, arrHotels);

                listView.setAdapter(adapter);

                // Reset so that the next run uses the dialog again.
                IsPullToRefresh = false;
            }
            else{
                if (!IsPullToRefresh) {
                    progressDialog.dismiss();
                }
                // Shows the server's ErrorMessage, or the connection text when the response was
                // null.
                Toast.makeText(Myhotels.this, ErrorMessage, Toast.LENGTH_SHORT).show();

            }

        }

    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still showing if the activity ends while a fetch runs.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Maps one booking object to HotelsModel. The argument order must follow the HotelsModel
     * constructor: three ints, then seven strings. A missing key or an unconvertible value throws
     * JSONException to the caller. Being static, it reads no activity state.
     */
    public static HotelsModel GetHotelFromJObject(JSONObject hotelObject)
            throws JSONException {
        return new HotelsModel(hotelObject.getInt("HotelBookingId"),
                hotelObject.getInt("HotelType"),
                hotelObject.getInt("HotelId"),
                hotelObject.getString("HotelName"),
                hotelObject.getString("Address"),
                hotelObject.getString("PhoneNo"),
                hotelObject.getString("VoucherNo"),
                hotelObject.getString("GuestName"),
                hotelObject.getString("Remarrks"),
                hotelObject.getString("strHotelImage"));
    }

    /**
     * Binds HotelsModel rows to single_hotel views. A recycled row reuses its ViewHolder, so the
     * lookups run once per inflated view.
     */
    public class HotelAdapter extends BaseAdapter {
        Context context;
        ArrayList<HotelsModel> rowItems;
        AQuery aq;

        public HotelAdapter(Context context, ArrayList<HotelsModel> rowItems) {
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
            // bookings the id equals the position.
            return rowItems.indexOf(getItem(position));
        }

        /*private view holder class*/
        private class ViewHolder {

            ImageView imgvw;
            LinearLayout lin_notes;
            TextView tx_name,tx_address,tx_phone,tx_voucher,tx_note,tx_hotel;

        }

        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflated with a null parent, so layout params on the root of single_hotel are
                // not applied.
                convertView = mInflater.inflate(R.layout.single_hotel, null);
                holder = new ViewHolder();

                holder.tx_hotel = (TextView) convertView.findViewById(R.id.tx_hotel);
                holder.tx_voucher = (TextView) convertView.findViewById(R.id.tx_voucher);
                holder.tx_phone = (TextView) convertView.findViewById(R.id.tx_phone);
                holder.tx_address = (TextView) convertView.findViewById(R.id.tx_address);
                holder.tx_name = (TextView) convertView.findViewById(R.id.tx_name);
                holder.tx_note = (TextView) convertView.findViewById(R.id.tx_note);
                holder.lin_notes = (LinearLayout) convertView.findViewById(R.id.lin_notes);
                holder.imgvw = (ImageView) convertView.findViewById(R.id.imgvw);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            HotelsModel rowItem = (HotelsModel) getItem(position);

            holder.tx_hotel.setText(rowItem.getHotelName());
            holder.tx_voucher.setText(rowItem.getVoucherNo());
            holder.tx_phone.setText(rowItem.getPhoneNo());
            holder.tx_address.setText(rowItem.getAddress());
            holder.tx_name.setText(rowItem.getGuestName());
            holder.tx_note.setText(rowItem.getRemarrks());

            // An empty Remarrks hides the whole notes block, and any other text makes it visible.
            // Both branches set the visibility, so a recycled row never keeps the previous row's
            // state.
            if(rowItem.getRemarrks().equals(""))
                holder.lin_notes.setVisibility(View.GONE);
            else
                holder.lin_notes.setVisibility(View.VISIBLE);

            aq = new AQuery(context);
            // Loads the booking image URL with the progress view shown while it loads. AQuery may
            // use its memory cache and file cache.
            aq.id(holder.imgvw).progress(R.id.progress).image(rowItems.get(position).getStrHotelImage(), true, true);

            return convertView;
        }

    }

}
