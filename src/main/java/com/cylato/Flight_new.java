/*
 * Shows the flight legs of one booking, which was chosen on the trip list screen and passed in as
 * intent extras. onCreate reads those extras, sets the trip heading, wires the tickets area to
 * open DocumentList and starts one load through attemptdetail. The background task posts the
 * booking id to the web service and returns the raw body; onPostExecute turns it into
 * FlightsDetailsModel rows with Common_class and binds a new FlightsDetailAdapter. Each row shows
 * the leg's cities, times and flight number, the booking's PNR and remarks from the extras, and a
 * nested list of that leg's passengers.
 */
package com.cylato;

import Adapter.PassengerAdapter;

import Model.FlightsDetailsModel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class Flight_new extends AppCompatActivity {
    ListView lstvw_flight_list;
    FlightsDetailAdapter adapter;
    RelativeLayout rel_tickets;

    ImageView fab_back,fab_add;

    /**
     * Written by doInBackground and returned from it; if the call throws, the value from an
     * earlier run, or null, is returned instead.
     */
    String response;
    String strUrl = "http://api.travelhost.example/API/v1/GetTripDetails";
    GlobalClass globalVariable;
    ArrayList<FlightsDetailsModel> arrFlightDetails = new ArrayList<>();
    String ErrorMessage = "";
    private static int IsValid = 0;
    public static final int REFRESH_DELAY = 2000;
    private ProgressDialog progressDialog;
    String passobject;
    /**
     * pnrno, Remarks, flightbookid and uniqno come from the extras FlightList sets; the adapter
     * reads pnrno and Remarks for every row.
     */
    String pnrno;
    String Remarks;
    String flightbookid;
    String uniqno;
    TextView tx_trip_no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_new);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab_back = (ImageView) findViewById(R.id.fab_back);
        lstvw_flight_list = (ListView) findViewById(R.id.lstvw_flight_list);
        rel_tickets = (RelativeLayout) findViewById(R.id.rel_tickets);
        tx_trip_no = (TextView) findViewById(R.id.tx_trip_no);


        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and string concatenation then shows the
        // heading as Trip - null.
        flightbookid = intent.getStringExtra("FlightBookingId");
        uniqno = intent.getStringExtra("UniqueNo");
        pnrno = intent.getStringExtra("PnrNo");
        Remarks = intent.getStringExtra("Remarks");

        tx_trip_no.setText("Trip - "+uniqno);


        globalVariable = (GlobalClass) getApplicationContext();

        rel_tickets.setOnClickListener(new View.OnClickListener() {
            @Override
             public void onClick(View view) {
                 Intent  intent = new Intent(Flight_new.this,DocumentList.class);
                // Forwards three of the four extras, leaving out Remarks; String.valueOf on a null
                // field passes the text null.
                intent.putExtra("FlightBookingId", String.valueOf(flightbookid));
                 intent.putExtra("UniqueNo", String.valueOf(uniqno));
                 intent.putExtra("PnrNo", String.valueOf(pnrno));

                 startActivity(intent);
             }
         });
        // The task starts only here; nothing else in this activity runs it again.
        attemptdetail();
    }

    /**
     * Starts the details load only when the active network is available and connected; otherwise
     * it only shows a toast and the list stays empty.
     */
    private void attemptdetail() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            AsyncTaskRunner_Flight_Details runner=new AsyncTaskRunner_Flight_Details();
            // doInBackground takes its address from GetWebServiceUrl plus GetTripDetails, not from
            // this argument.
            runner.execute(strUrl);

        } else {

            Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Holds the given list by reference. Every row shows pnrno and Remarks from the enclosing
     * activity rather than values from each leg.
     */
    public class FlightsDetailAdapter extends BaseAdapter {

        AQuery aq;
        Context context;
        String strDeleteURL="http://demo.projecthost.example/api/v1/DeleteAdminProject";
        Integer SelectedMaterailId=0;
        private ProgressDialog progressDialog;
        ArrayList<FlightsDetailsModel> rowItems;

        public FlightsDetailAdapter(Context context, ArrayList<FlightsDetailsModel> rowItems) {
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
            // indexOf gives the first equal element's index, so with duplicate legs the later row
            // gets the earlier id.
            return rowItems.indexOf(getItem(position));
        }

        private class ViewHolder {
            TextView tx_flight_compny,tx_trip_date,tx_city_code_source,tx_city_name_source,tx_flight_no,tx_city_code_dest,tx_city_name_dest,tx_depart_time,tx_arrive_time,tx_rsc_dep,tx_rsc_arrv,
                    tx_pnr,tx_note;
            LinearLayout lin_passng;
            RecyclerView grid_passenger;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.single_flight_detail, null);
                holder = new ViewHolder();
                holder.tx_flight_compny = (TextView) convertView.findViewById(R.id.tx_flight_compny);
                holder.tx_trip_date = (TextView) convertView.findViewById(R.id.tx_trip_date);
                holder.tx_city_code_source = (TextView) convertView.findViewById(R.id.tx_city_code_source);
                holder.tx_city_name_source = (TextView) convertView.findViewById(R.id.tx_city_name_source);
                holder.tx_flight_no = (TextView) convertView.findViewById(R.id.tx_flight_no);
                holder.tx_city_code_dest = (TextView) convertView.findViewById(R.id.tx_city_code_dest);
                holder.tx_city_name_dest = (TextView) convertView.findViewById(R.id.tx_city_name_dest);
                holder.tx_depart_time = (TextView) convertView.findViewById(R.id.tx_depart_time);
                holder.tx_arrive_time = (TextView) convertView.findViewById(R.id.tx_arrive_time);
                holder.tx_rsc_dep = (TextView) convertView.findViewById(R.id.tx_rsc_dep);
                holder.tx_rsc_arrv = (TextView) convertView.findViewById(R.id.tx_rsc_arrv);
                holder.tx_pnr = (TextView) convertView.findViewById(R.id.tx_pnr);
                holder.tx_note = (TextView) convertView.findViewById(R.id.tx_note);
                holder.grid_passenger = (RecyclerView) convertView.findViewById(R.id.grid_passenger);
                holder.lin_passng = (LinearLayout) convertView.findViewById(R.id.lin_passng);
                // The layout manager, fixed size and nested scrolling flag are set once per
                // inflated row; recycled rows keep them through the RecyclerView held in the
                // holder.
                LinearLayoutManager llm = new LinearLayoutManager(getApplication());
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                holder.grid_passenger.setLayoutManager(llm);

                holder.grid_passenger.setHasFixedSize(true);
                // With nested scrolling off, the passenger list does not take part in nested
                // scrolling with the list that contains it.
                holder.grid_passenger.setNestedScrollingEnabled(false);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            FlightsDetailsModel rowItem = (FlightsDetailsModel) getItem(position);
            // Every leg shows the same Remarks and pnrno, because they come from the extras and
            // not from rowItem.
            holder.tx_note.setText(Remarks);
            holder.tx_flight_compny.setText(rowItem.getStrFlightCompany());
            holder.tx_trip_date.setText(rowItem.getTripDate());
            holder.tx_city_code_source.setText(rowItem.getStrFromCityCode());
            holder.tx_city_name_source.setText(rowItem.getStrFromCity());
            holder.tx_flight_no.setText(rowItem.getFlightNo());
            holder.tx_city_code_dest.setText(rowItem.getStrToCityCode());
            holder.tx_city_name_dest.setText(rowItem.getStrToCity());
            holder.tx_depart_time.setText(rowItem.getDepartureTime());
            holder.tx_arrive_time.setText(rowItem.getArrivalTime());
            // The Sch lines reuse the departure and arrival times shown above, written as Sch:
            // time Hrs.
            holder.tx_rsc_dep.setText("Sch: "+rowItem.getDepartureTime()+" Hrs");
            holder.tx_rsc_arrv.setText("Sch: "+rowItem.getArrivalTime()+" Hrs");
            holder.tx_pnr.setText("PNR NO:"+pnrno);
            // Hide the passenger section when the leg has no passengers
            if (rowItem.getLstPassangerList().size()<1){
                holder.lin_passng.setVisibility(View.GONE);
            }
            else {
                holder.lin_passng.setVisibility(View.VISIBLE);
            }
            // A new PassengerAdapter is made on every bind and replaces whatever a recycled row
            // held, so passengers never carry over between legs.
            PassengerAdapter adapter = new PassengerAdapter(Flight_new.this, rowItem.getLstPassangerList());
            holder.grid_passenger.setAdapter(adapter);

            return convertView;
        }
    }
    private class AsyncTaskRunner_Flight_Details extends AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected void onPreExecute() {
            // Every load shows a non-cancelable dialog; onPostExecute dismisses it before parsing,
            // so it closes on success and on failure.
            progressDialog = new ProgressDialog(Flight_new.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("FlightBookingId", String.valueOf(flightbookid)));

                // Empties the list in place, so an adapter already bound to it then has no rows,
                // and if parsing later fails the screen keeps that empty adapter.
                arrFlightDetails.clear();

                  // Blocking POST that carries only FlightBookingId; the body is stored in the
                  // response field and handed to onPostExecute.
                  response = sh.makeServiceCall(globalVariable.GetWebServiceUrl()+"GetTripDetails", ServiceHandler.POST, nameValuePairs);






            } catch (Exception e) {
                // A failure is only logged; the task still returns whatever the response field
                // holds.
                Log.d("Background Task", e.toString());
            }
            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            Log.e("result__login",""+result);

                progressDialog.dismiss();



                try {
                    // On no answer or a body that is not the expected JSON, arrFlightDetails and the
                    // adapter are not reassigned, the list keeps its earlier adapter and a toast
                    // says so.
                    arrFlightDetails =Common_class.ConvertTripDetailsJsonToArray(result);
                    adapter = new FlightsDetailAdapter(Flight_new.this, arrFlightDetails);
                    lstvw_flight_list.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every exception in this block gets the same connection message, whatever its
                    // cause.
                    Toast.makeText(Flight_new.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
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
