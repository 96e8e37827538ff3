/*
 * Lists the rooms of one hotel booking and links to a single room and to the booking's documents.
 * onCreate copies the booking fields from the intent, then calls BindRooms. If a network is
 * connected, BindRooms starts a background task that posts HotelBookingId to the
 * GetHotelBookingDetails service. The task turns each entry of Data.Details into a
 * HotelDetailModel through GetRoomFromJObject and collects them in arrRooms. onPostExecute hands
 * that same list to a RoomAdapter for the ListView. arrRooms is written on the worker thread and
 * then read by the adapter, and the progress dialog field is shared by the task and onDestroy.
 */
package com.cylato;

import Model.HotelDetailModel;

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

public class HotelDetails extends AppCompatActivity {
    ImageView fab_back, fab_add;

    ListView grid_rooms;
    RoomAdapter adapter;
    RelativeLayout rel_tickets;
    /**
     * Null until the first fetch starts. Created in onPreExecute and dismissed in onPostExecute or
     * onDestroy.
     */
    private ProgressDialog progressDialog;
    boolean isconnected;
    GlobalClass globalVariable;
    /**
     * Booking fields copied from the launching intent. Any of them is null when its extra is
     * absent. HotelBookingId is the request key, and VoucherNo appears in the title and in every
     * row.
     */
    String strHotelImage, Remarrks, GuestName, VoucherNo, PhoneNo, Address, HotelName, HotelBookingId;
    TextView tx_trip_no;
    /**
     * Backing list for the room rows. It is filled by the background task and then held directly
     * by the adapter.
     */
    ArrayList<HotelDetailModel> arrRooms = new ArrayList<HotelDetailModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        globalVariable = (GlobalClass) getApplicationContext();

        fab_back = (ImageView) findViewById(R.id.fab_back);
        grid_rooms = (ListView) findViewById(R.id.grid_rooms);
        rel_tickets = (RelativeLayout) findViewById(R.id.rel_tickets);
        tx_trip_no = (TextView) findViewById(R.id.tx_trip_no);
        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        strHotelImage = intent.getStringExtra("strHotelImage");
        Remarrks = intent.getStringExtra("Remarrks");
        GuestName = intent.getStringExtra("GuestName");
        VoucherNo = intent.getStringExtra("VoucherNo");
        PhoneNo = intent.getStringExtra("PhoneNo");
        Address = intent.getStringExtra("Address");
        HotelName = intent.getStringExtra("HotelName");
        HotelBookingId = intent.getStringExtra("HotelBookingId");
        // Concatenation turns a missing VoucherNo into the text "null" in the title.
        tx_trip_no.setText("Room Details - " + VoucherNo);
        // Each onCreate starts its own fetch, and the list stays empty until that fetch completes.
        BindRooms();
        grid_rooms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter is only set in onPostExecute. The ListView has no rows before that, so a
                // click can only arrive once adapter exists.
                HotelDetailModel room = (HotelDetailModel) adapter.getItem(position);
                Intent intent = new Intent(HotelDetails.this, Single_room.class);
                intent.putExtra("strCheckInDate", room.getStrCheckInDate());
                intent.putExtra("strCheckInTime", room.getStrCheckInTime());
                intent.putExtra("strCheckOutDate", room.getStrCheckOutDate());
                intent.putExtra("strCheckOutTime", room.getStrCheckOutTime());
                intent.putExtra("ArrivalBy", room.getArrivalBy());
                intent.putExtra("DepartureBy", room.getDepartureBy());
                intent.putExtra("ConfirmationBy", room.getConfirmationBy());
                intent.putExtra("Reference", room.getReference());
                intent.putExtra("Inclusive", room.getInclusive());
                // Room-level fields come from the tapped model. Hotel name, phone and image are
                // this screen's own extras, passed through unchanged.
                intent.putExtra("HotelName", HotelName);
                intent.putExtra("PhoneNo", PhoneNo);
                intent.putExtra("strHotelImage", strHotelImage);
                intent.putExtra("RoomType", room.getRoomTypeName());
                startActivity(intent);
            }
        });
        rel_tickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HotelDetails.this, HotelDocuments.class);
                // String.valueOf on a null String gives "null", so a missing booking id reaches
                // HotelDocuments as that text.
                intent.putExtra("HotelBookingId", String.valueOf(HotelBookingId));
                intent.putExtra("VoucherNo", String.valueOf(VoucherNo));
                startActivity(intent);
            }
        });
    }

    private void BindRooms() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null test
        // must come first. Without a connection only the toast appears, no fetch runs and nothing
        // retries.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {

            AsyncTaskRunner_GetRooms runner = new AsyncTaskRunner_GetRooms();
            runner.execute();

        } else {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private class AsyncTaskRunner_GetRooms extends AsyncTask<String, String, ArrayList<HotelDetailModel>> {
        private String resp;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled. It is dismissed in onPostExecute, or when the screen
            // is destroyed, so the user waits for the request to end.
            progressDialog = new ProgressDialog(HotelDetails.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<HotelDetailModel> doInBackground(String... params) {
            try {
                // Creating service handler class instance
                ServiceHandler sh = new ServiceHandler();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // A null HotelBookingId is sent as the literal text "null" in the POST form.
                nameValuePairs.add(new BasicNameValuePair("HotelBookingId", String.valueOf(HotelBookingId)));
                // Clearing first keeps rows from piling up if the task runs again on the same
                // list.
                arrRooms.clear();
                // Making a request to url and getting response
                String jsonStr = sh.makeServiceCall(globalVariable.GetWebServiceUrl() + "GetHotelBookingDetails", ServiceHandler.POST, nameValuePairs);
                Log.d("Responseroom: ", "> " + jsonStr);

                if (jsonStr != null) {
                    try {
                        // The expected shape is {"Data":{"Details":[...]}}. A malformed entry ends
                        // the loop there, and entries parsed before it stay in arrRooms.
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        JSONObject data = jsonObj.getJSONObject("Data");
                        JSONArray detailsArray = data.getJSONArray("Details");

                        for (int i = 0; i < detailsArray.length(); i++) {
                            JSONObject c = detailsArray.getJSONObject(i);
                            HotelDetailModel objRoom = GetRoomFromJObject(c);
                            arrRooms.add(objRoom);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");

                }

            } catch (Exception ex) {
                Log.d("Background Task", ex.toString());

            }
            // Returns the shared list itself, not a copy, so result and arrRooms are the same
            // object in onPostExecute.
            return arrRooms;
        }

        @Override
        protected void onPostExecute(ArrayList<HotelDetailModel> result) {
            Log.e("result__doc", "" + result);
            // doInBackground always returns arrRooms, so this branch runs on every completion. The
            // dialog is dismissed, and a failed fetch shows as an empty or partial list.
            if (result != null) {
                progressDialog.dismiss();
                // The adapter holds arrRooms itself, so later changes to that list change what the
                // ListView shows.
                adapter = new RoomAdapter(HotelDetails.this, arrRooms);
                grid_rooms.setAdapter(adapter);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            // Dismissing here keeps a showing dialog from outliving its window when the screen
            // closes mid-request.
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds one room model from a Details entry. Each key is required, and a missing key throws
     * JSONException, which ends the caller's loop at that entry. The constructor takes seven ints
     * and then eleven strings by position, so the order here must match its parameter order
     * exactly. Types alone would not catch two swapped strings.
     */
    public static HotelDetailModel GetRoomFromJObject(JSONObject roomObject) throws JSONException {

        return new HotelDetailModel(roomObject
                .getInt("hotelbookingid"), roomObject.getInt("RoomTypeId"),
                roomObject.getInt("Adult"), roomObject.getInt("Child"),
                roomObject.getInt("NoOfRooms"), roomObject.getInt("RoomPlanId"),
                roomObject.getInt("TotalPAX"),
                roomObject.getString("RoomTypeName"), roomObject.getString("ArrivalBy"),
                roomObject.getString("DepartureBy"), roomObject.getString("ConfirmationBy"),
                roomObject.getString("Reference"), roomObject.getString("Inclusive"),
                roomObject.getString("strCheckInDate"), roomObject.getString("strCheckInTime"),
                roomObject.getString("strCheckOutDate"), roomObject.getString("strCheckOutTime"),
                roomObject.getString("strRoomPlanName")

        );
    }

    /**
     * ListView adapter over the room list it is given, with one row per HotelDetailModel.
     */
    public class RoomAdapter extends BaseAdapter {
        Context context;
        AQuery aq;
        ArrayList<HotelDetailModel> rowItems;

        public RoomAdapter(Context context, ArrayList<HotelDetailModel> items) {
            this.context = context;
            this.rowItems = items;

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
            // indexOf returns the first matching index. Distinct items get their own position as
            // id, and duplicates share the earlier item's id.
            return rowItems.indexOf(getItem(position));

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            RoomAdapter.ViewHolder holder;
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.single_room_detail,
                        null);
                holder = new RoomAdapter.ViewHolder();
                holder.tx_room_type = (TextView) convertView.findViewById(R.id.tx_room_type);
                holder.tx_in_time = (TextView) convertView.findViewById(R.id.tx_in_time);
                holder.tx_in_date = (TextView) convertView.findViewById(R.id.tx_in_date);
                holder.tx_out_time = (TextView) convertView.findViewById(R.id.tx_out_time);
                holder.tx_out_date = (TextView) convertView.findViewById(R.id.tx_out_date);
                holder.tx_adult = (TextView) convertView.findViewById(R.id.tx_adult);
                holder.tx_child = (TextView) convertView.findViewById(R.id.tx_child);
                holder.tx_room_no = (TextView) convertView.findViewById(R.id.tx_room_no);
                holder.tx_total = (TextView) convertView.findViewById(R.id.tx_total);
                holder.tx_meal = (TextView) convertView.findViewById(R.id.tx_meal);
                holder.tx_arrival = (TextView) convertView.findViewById(R.id.tx_arrival);
                holder.tx_depart = (TextView) convertView.findViewById(R.id.tx_depart);
                holder.tx_refernce = (TextView) convertView.findViewById(R.id.tx_refernce);
                holder.tx_confrm = (TextView) convertView.findViewById(R.id.tx_confrm);
                holder.lin_meal = (LinearLayout) convertView.findViewById(R.id.lin_meal);
                holder.lin_arraval = (LinearLayout) convertView.findViewById(R.id.lin_arraval);
                holder.lin_depart = (LinearLayout) convertView.findViewById(R.id.lin_depart);
                holder.lin_refrence = (LinearLayout) convertView.findViewById(R.id.lin_refrence);

                convertView.setTag(holder);
            } else {
                holder = (RoomAdapter.ViewHolder) convertView.getTag();
            }
            // Every field is rebound on each call because a recycled row still holds the previous
            // item's text.
            HotelDetailModel rowItem = (HotelDetailModel) getItem(position);
            holder.tx_room_type.setText(rowItem.getRoomTypeName());
            holder.tx_in_time.setText(rowItem.getStrCheckInTime());
            holder.tx_in_date.setText(rowItem.getStrCheckInDate());
            holder.tx_out_time.setText(rowItem.getStrCheckOutTime());
            holder.tx_out_date.setText(rowItem.getStrCheckOutDate());
            holder.tx_adult.setText(String.valueOf(rowItem.getAdult()));
            holder.tx_child.setText(String.valueOf(rowItem.getChild()));
            holder.tx_room_no.setText(String.valueOf(rowItem.getNoOfRooms()));
            holder.tx_total.setText(String.valueOf(rowItem.getTotalPAX()));
            holder.tx_meal.setText(String.valueOf(rowItem.getStrRoomPlanName()));
            holder.tx_arrival.setText(String.valueOf(rowItem.getArrivalBy()));
            holder.tx_depart.setText(String.valueOf(rowItem.getDepartureBy()));
            holder.tx_refernce.setText(String.valueOf(rowItem.getReference()));
            // The confirmation cell shows the booking's VoucherNo, so every row displays the same
            // value regardless of the room.
            holder.tx_confrm.setText(String.valueOf(VoucherNo));

            return convertView;
        }

        /**
         * Holds one row's views, stored as the row's tag, so a recycled row can be rebound without
         * new lookups.
         */
        private class ViewHolder {
            TextView tx_room_type, tx_in_time, tx_in_date, tx_out_date, tx_out_time, tx_adult, tx_child, tx_room_no,
                    tx_total, tx_meal, tx_arrival, tx_depart, tx_refernce, tx_confrm;
            LinearLayout lin_meal, lin_arraval, lin_depart, lin_refrence;

        }
    }
}
