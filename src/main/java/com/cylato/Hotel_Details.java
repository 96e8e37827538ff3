/*
 * Shows one hotel booking in two tabs and loads that booking's rooms from a web service on demand.
 * The hotel name, phone, address, guest, voucher, remark and image URL arrive as intent extras and
 * are shown once in onCreate. Tapping the rooms tab calls BindRooms. If the device is online,
 * BindRooms starts AsyncTaskRunner_GetRooms, which posts HotelBookingId, turns each JSON entry
 * into a HotelDetailModel through GetRoomFromJObject, and then binds a RoomAdapter over arrRooms.
 * Tapping a room row opens Single_room with that room's fields plus the hotel name, phone and
 * image URL.
 */
package com.cylato;

import Model.HotelDetailModel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

public class Hotel_Details extends AppCompatActivity {
    ImageView close;
    LinearLayout lin_detail;
    RelativeLayout rel_rooms, rel_details;
    ListView grid_rooms;
    RoomAdapter adapter;
    ScrollView scroll;
    TextView et_voucher, et_remark, tx_rooms, tx_det, tx_hotel_name, et_hotel_name, et_phone, et_address, et_guest;

    // Json data
    private ProgressDialog progressDialog;
    /**
     * Shared by the fetch task and RoomAdapter. Each fetch fills a new list on a background thread,
     * and the adapter is then given that list rather than a copy.
     */
    ArrayList<HotelDetailModel> arrRooms = new ArrayList<HotelDetailModel>();
    /**
     * Application object, cast from getApplicationContext(). The fetch task reads the web service
     * base URL from it.
     */
    GlobalClass globalVariable;
    AQuery aq;
    ImageView imgvw;
    /**
     * Filled from intent extras in onCreate, so any missing extra stays null. HotelName, PhoneNo
     * and strHotelImage are also forwarded to Single_room, and HotelBookingId is the only value
     * sent to the service.
     */
    String strHotelImage, Remarrks, GuestName, VoucherNo, PhoneNo, Address, HotelName, HotelBookingId;

    /*<<<<<<<<<<<<<<<<<<<<<<< ON CREATE >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel__details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Close Activity
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the close icon through onBackPressed, so it leaves the screen the same
                // way as the system back key.
                Hotel_Details.this.onBackPressed();
            }
        });

        // Global Clas object
        globalVariable = (GlobalClass) getApplicationContext();

        rel_rooms = (RelativeLayout) findViewById(R.id.rel_rooms);
        rel_details = (RelativeLayout) findViewById(R.id.rel_details);
        lin_detail = (LinearLayout) findViewById(R.id.lin_detail);
        scroll = (ScrollView) findViewById(R.id.scroll);

        tx_rooms = (TextView) findViewById(R.id.tx_rooms);
        tx_det = (TextView) findViewById(R.id.tx_det);
        tx_hotel_name = (TextView) findViewById(R.id.tx_hotel_name);
        et_hotel_name = (TextView) findViewById(R.id.et_hotel_name);
        et_phone = (TextView) findViewById(R.id.et_phone);
        et_address = (TextView) findViewById(R.id.et_address);
        et_guest = (TextView) findViewById(R.id.et_guest);
        et_voucher = (TextView) findViewById(R.id.et_voucher);
        et_remark = (TextView) findViewById(R.id.et_remark);

        imgvw = (ImageView) findViewById(R.id.imgvw);

        grid_rooms = (ListView) findViewById(R.id.grid_rooms);
        // This starting state repeats what the details tab handler sets, so the screen opens on
        // the details tab with the room list hidden.
        grid_rooms.setVisibility(View.GONE);
        lin_detail.setVisibility(View.VISIBLE);
        scroll.setVisibility(View.VISIBLE);

        rel_details.setBackgroundResource(R.drawable.button_grey_rounded);
        rel_rooms.setBackgroundResource(R.drawable.button_trans_rounded);
        tx_rooms.setTextColor(Color.parseColor("#9d9d9d"));
        tx_det.setTextColor(Color.parseColor("#FFFFFF"));

        Intent intent = getIntent();

        strHotelImage = intent.getStringExtra("strHotelImage");
        Remarrks = intent.getStringExtra("Remarrks");
        GuestName = intent.getStringExtra("GuestName");
        VoucherNo = intent.getStringExtra("VoucherNo");
        PhoneNo = intent.getStringExtra("PhoneNo");
        Address = intent.getStringExtra("Address");
        HotelName = intent.getStringExtra("HotelName");
        HotelBookingId = intent.getStringExtra("HotelBookingId");

        // Switching back to details only changes visibility and colours. The room list and its
        // adapter are kept, and nothing is fetched.
        rel_details.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rel_details.setBackgroundResource(R.drawable.button_grey_rounded);
                rel_rooms.setBackgroundResource(R.drawable.button_trans_rounded);

                tx_rooms.setTextColor(Color.parseColor("#9d9d9d"));
                tx_det.setTextColor(Color.parseColor("#FFFFFF"));

                grid_rooms.setVisibility(View.GONE);
                lin_detail.setVisibility(View.VISIBLE);
                scroll.setVisibility(View.VISIBLE);
            }
        });
        rel_rooms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every tap on the rooms tab starts a new fetch, even when rooms are already
                // shown. The fetch is asynchronous, so the tab switch below happens at once. Until
                // onPostExecute sets a new adapter, the list shows the previous rows, or nothing
                // on the first tap.
                BindRooms();

                rel_rooms.setBackgroundResource(R.drawable.button_grey_rounded);
                rel_details.setBackgroundResource(R.drawable.button_trans_rounded);

                tx_det.setTextColor(Color.parseColor("#9d9d9d"));
                tx_rooms.setTextColor(Color.parseColor("#FFFFFF"));
                grid_rooms.setVisibility(View.VISIBLE);
                lin_detail.setVisibility(View.GONE);
                scroll.setVisibility(View.GONE);
            }
        });

        tx_hotel_name.setText(HotelName);
        et_hotel_name.setText(HotelName);
        et_phone.setText(PhoneNo);
        et_address.setText(Address);
        et_guest.setText(GuestName);
        et_voucher.setText(VoucherNo);
        et_remark.setText(Remarrks);

        aq = new AQuery(getApplicationContext());
        // AQuery loads the image URL from the extras into imgvw and uses the view with id progress
        // as its loading indicator. Both boolean flags, memory cache and file cache, are on.
        aq.id(imgvw).progress(R.id.progress).image(strHotelImage, true, true);

        grid_rooms.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter is only assigned in onPostExecute, and rows exist to tap only after
                // that, so a click always reads from the latest bound list.
                HotelDetailModel room = (HotelDetailModel) adapter.getItem(position);

                Intent intent = new Intent(Hotel_Details.this, Single_room.class);
                intent.putExtra("strCheckInDate", room.getStrCheckInDate());
                intent.putExtra("strCheckInTime", room.getStrCheckInTime());
                intent.putExtra("strCheckOutDate", room.getStrCheckOutDate());
                intent.putExtra("strCheckOutTime", room.getStrCheckOutTime());
                intent.putExtra("ArrivalBy", room.getArrivalBy());
                intent.putExtra("DepartureBy", room.getDepartureBy());
                intent.putExtra("ConfirmationBy", room.getConfirmationBy());
                intent.putExtra("Reference", room.getReference());
                intent.putExtra("Inclusive", room.getInclusive());
                intent.putExtra("HotelName", HotelName);
                intent.putExtra("PhoneNo", PhoneNo);
                intent.putExtra("strHotelImage", strHotelImage);
                intent.putExtra("RoomType", room.getRoomTypeName());
                startActivity(intent);
            }
        });
    }

    /**
     * Runs one rooms fetch: it shows a blocking dialog on the UI thread, does the network call and
     * parsing in the background, then dismisses the dialog and rebinds the list on the UI thread.
     * It takes no parameters and reads HotelBookingId and globalVariable from the activity.
     */
    private class AsyncTaskRunner_GetRooms extends AsyncTask<String, String, ArrayList<HotelDetailModel>> {
        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog goes into the activity field so onDestroy can dismiss it. Because it is
            // not cancelable, the back key cannot close it while the request runs.
            progressDialog = new ProgressDialog(Hotel_Details.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<HotelDetailModel> doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // String.valueOf on a null String yields the text "null", so a missing
                // HotelBookingId extra is still sent, as that text.
                nameValuePairs.add(new BasicNameValuePair("HotelBookingId", String.valueOf(HotelBookingId)));

                // A new list before the call, so the adapter on screen keeps its rows while this
                // runs, and a failed request leaves an empty list instead of the previous rows.
                arrRooms = new ArrayList<HotelDetailModel>();
                // request method 2 (POST)
                String response = sh.makeServiceCall(globalVariable.GetWebServiceUrl() + "GetHotelBookingDetails",
                        ServiceHandler.POST, nameValuePairs);

                Log.d("Responseroom: ", "> " + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Expects a body shaped like {"Data":{"Details":[...]}}. A missing Data
                        // object or Details array throws JSONException before any row is added.
                        JSONObject data = jsonObject.getJSONObject("Data");
                        JSONArray jsonArray = data.getJSONArray("Details");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject roomObject = jsonArray.getJSONObject(i);
                            HotelDetailModel objRoom = GetRoomFromJObject(roomObject);
                            arrRooms.add(objRoom);
                        }
                    } catch (JSONException e) {
                        // A JSONException in the loop ends parsing at the bad entry. The rows
                        // added before it stay in arrRooms and are still shown. For example, if
                        // entry 2 of 4 lacks a key, only entry 0 is shown.
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            } catch (Exception e) {
                // Any other failure, such as a network error inside makeServiceCall, is only
                // logged. The task then returns whatever arrRooms holds at that point.
                Log.d("Background Task", e.toString());
            }
            // Always returns arrRooms and never null, so onPostExecute always dismisses the dialog
            // and rebinds, even on failure.
            return arrRooms;

        }

        @Override
        protected void onPostExecute(ArrayList<HotelDetailModel> result) {

            Log.e("result__doc", "" + result);
            if (result != null) {
                progressDialog.dismiss();
                // The adapter wraps arrRooms itself. Clearing or filling that list changes what it
                // shows.
                adapter = new RoomAdapter(Hotel_Details.this, arrRooms);
                // Setting a new adapter replaces the earlier one completely, so repeated fetches
                // never append to each other's rows.
                grid_rooms.setAdapter(adapter);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that may still be showing, so it is not left attached to the window
        // of a destroyed activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void BindRooms() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // must come first. Both the available and the connected flags must also be true before a
        // request is made.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            AsyncTaskRunner_GetRooms runner = new AsyncTaskRunner_GetRooms();
            runner.execute();
        } else {
            // Offline, no task runs and the adapter is unchanged. The rooms tab click handler
            // still switches to the list, which shows the last loaded rows or nothing.
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * List adapter over the list it is given. It reads that list on every call, so changes to the
     * list show up at the next redraw.
     */
    public class RoomAdapter extends BaseAdapter {
        Context context;
        AQuery aq;
        ArrayList<HotelDetailModel> rowItems;

        public RoomAdapter(Context context, ArrayList<HotelDetailModel> rowItems) {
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
            // Returns the first index whose item equals the one at position. This is the position
            // itself unless an earlier item compares equal to it.
            return rowItems.indexOf(getItem(position));
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                // Inflates with a null parent, so the layout params on the root of
                // single_room_detail are not applied. A row is inflated only when the list has no
                // recycled view to pass in.
                convertView = mInflater.inflate(R.layout.single_room_detail, null);
                holder = new ViewHolder();
                holder.tx_room_type = (TextView) convertView.findViewById(R.id.tx_room_type);
                holder.tx_in_time = (TextView) convertView.findViewById(R.id.tx_in_time);
                holder.tx_in_date = (TextView) convertView.findViewById(R.id.tx_in_date);
                holder.tx_out_time = (TextView) convertView.findViewById(R.id.tx_out_time);
                holder.tx_out_date = (TextView) convertView.findViewById(R.id.tx_out_date);
                holder.tx_adult = (TextView) convertView.findViewById(R.id.tx_adult);
                holder.tx_child = (TextView) convertView.findViewById(R.id.tx_child);
                holder.tx_room_no = (TextView) convertView.findViewById(R.id.tx_room_no);

                // The holder stored in the tag lets recycled rows skip the eight findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HotelDetailModel rowItem = (HotelDetailModel) getItem(position);

            holder.tx_room_type.setText(rowItem.getRoomTypeName());
            holder.tx_in_time.setText(rowItem.getStrCheckInTime());
            holder.tx_in_date.setText(rowItem.getStrCheckInDate());
            holder.tx_out_time.setText(rowItem.getStrCheckOutTime());
            holder.tx_out_date.setText(rowItem.getStrCheckOutDate());
            // String.valueOf turns the numeric fields into text first, so setText(int) does not
            // treat an int as a string resource ID.
            holder.tx_adult.setText(String.valueOf(rowItem.getAdult()));
            holder.tx_child.setText(String.valueOf(rowItem.getChild()));
            holder.tx_room_no.setText(String.valueOf(rowItem.getNoOfRooms()));

            return convertView;
        }

        private class ViewHolder {
            TextView tx_room_type, tx_in_time, tx_in_date, tx_out_time, tx_out_date, tx_adult, tx_child, tx_room_no;
        }
    }

    /**
     * Maps one Details entry to a HotelDetailModel by position in the constructor, so this
     * argument order must match the constructor's parameter order. Any missing key, or a value
     * that getInt cannot read as a number, throws JSONException to the caller's loop. org.json
     * getInt also accepts numeric strings such as "2".
     */
    public static HotelDetailModel GetRoomFromJObject(JSONObject roomObject) throws JSONException {
        return new HotelDetailModel(roomObject.getInt("hotelbookingid"),
                roomObject.getInt("RoomTypeId"), roomObject.getInt("Adult"), roomObject.getInt("Child"),
                roomObject.getInt("NoOfRooms"), roomObject.getInt("RoomPlanId"), roomObject.getInt("TotalPAX"),
                roomObject.getString("RoomTypeName"), roomObject.getString("ArrivalBy"),
                roomObject.getString("DepartureBy"), roomObject.getString("ConfirmationBy"),
                roomObject.getString("Reference"), roomObject.getString("Inclusive"),

                roomObject.getString("strCheckInDate"), roomObject.getString("strCheckInTime"),
                roomObject.getString("strCheckOutDate"), roomObject.getString("strCheckOutTime"),
                roomObject.getString("strRoomPlanName")

        );
    }
}
