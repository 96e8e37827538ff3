/*
 * Shows the signed-in user's past flight, hotel, policy, passport and visa inquiries in five
 * vertical lists, each filled by its own web-service call. onCreate binds the views, configures
 * the lists and starts the five fetches in a fixed order. Each fetch first checks for a network
 * connection and shows a toast if there is none. Every background task posts the user id as
 * GuestId, turns the "Data" array of the JSON reply into model objects through the matching static
 * mapper, and appends them to the activity's list for that category. Its onPostExecute then
 * attaches an adapter over that list, reveals an add tile that opens the matching inquiry form, or
 * reports an error. Only the flight list reacts to taps, opening a details screen built from the
 * tapped row.
 */
package com.cylato;

import Adapter.FlightInquiryAdapter;
import Adapter.HotelInquiryAdapter;
import Adapter.PassportInquiryAdapter;
import Adapter.PolicyInquiryAdapter;
import Adapter.VisaInquiryAdapter;

import Model.FlightsInquiryModel;
import Model.HotelInquiryModel;
import Model.PassportInquiryModel;
import Model.PolicyInquiryModel;
import Model.VisaInquiryModel;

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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

/**
 * Holds the view references, per-category row lists and adapters that the inner task classes read
 * and write. The tasks are non-static inner classes, so they reach these fields directly and need
 * the activity instance.
 */
public class RecentInquiries extends AppCompatActivity {

    /**
     * Fixed sample values. The string arrays hold two entries each and images holds four, so any
     * index shared between them must stay below 2.
     */
    public static final String[] flightshortdep = new String[]{"BOM", "DEL",
    };
    public static final String[] flightshortarrv = new String[]{"DEL", "BNG",
    };

    public static final String[] flightlongdep = new String[]{"Bombay", "Delhi",
    };
    public static final String[] flightlongarrv = new String[]{"Delhi", "Bangkok",
    };


    public static final String[] flightdepdate = new String[]{"18/03/2017",
            "21/03/2017"
    };
    public static final String[] flightarrvdate = new String[]{"21/03/2017",

            "22/03/2017"

    };

    public static final String[] checkintime = new String[]{"11:50 AM",
            "08:00 AM"
    };

    public static final String[] checkouttime = new String[]{"10:40 AM",
            "07:00 AM"
    };

    public static final String[] pax = new String[]{"4",
            "2"
    };

    public static final String[] country = new String[]{"Paris",
            "New Zealand"
    };

    public static final String[] visacountry = new String[]{"India",
            "London"
    };

    public static final String[] type = new String[]{"Fresh",
            "Renewal"
    };


    public static final String[] visatype = new String[]{"Business",
            "Tourist"
    };

    public static final int[] images = {R.drawable.pro4, R.drawable.pro1, R.drawable.pro3
            , R.drawable.pro5};
    private int AppUserID;
    /**
     * Parsed in onCreate and sent as the GuestId parameter of all five inquiry requests, so it
     * must be set before the fetches start.
     */
    private int UserId;
    /**
     * One list per inquiry category. onCreate gives each a vertical LinearLayoutManager, and the
     * matching task sets its adapter once rows arrive.
     */
    RecyclerView grid_flight, grid_hotel, grid_policy, grid_passport, grid_visa;
    /**
     * Add tiles, made visible by a task only when its category comes back with zero rows. Once
     * visible, each opens that category's inquiry form.
     */
    RelativeLayout rel_add_flight, rel_add_visa, rel_add_passport, rel_add_policy, rel_add_hotel;
    /**
     * Created and shown by the flight task's onPreExecute and dismissed in its onPostExecute; none
     * of the other four tasks touches it.
     */
    private ProgressDialog progressDialog;
    /**
     * Row lists filled on a task's background thread and then shown on the UI thread. Each task
     * returns this same list object, which its adapter wraps, so the flight click handler's
     * positions index exactly the rows on screen.
     */
    ArrayList<FlightsInquiryModel> rowItems = new ArrayList<FlightsInquiryModel>();
    ArrayList<HotelInquiryModel> rowHotel = new ArrayList<HotelInquiryModel>();
    ArrayList<PolicyInquiryModel> rowPolicy = new ArrayList<PolicyInquiryModel>();
    ArrayList<PassportInquiryModel> rowPassport = new ArrayList<PassportInquiryModel>();
    ArrayList<VisaInquiryModel> rowVisa = new ArrayList<VisaInquiryModel>();
    /**
     * Each adapter is created only when its fetch returns at least one row; before that the field
     * is null.
     */
    FlightInquiryAdapter adapter;
    HotelInquiryAdapter adapterHotel;
    PolicyInquiryAdapter adapterPolicy;
    PassportInquiryAdapter adapterPassport;
    VisaInquiryAdapter visadapter;
    String ErrorMessage = "";

    ImageView fab_back;

    /**
     * Assigned in onCreate and read later on background threads by each task for the web-service
     * base URL.
     */
    GlobalClass globalVariable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null and fail on first use.
        setContentView(R.layout.activity_recent_inquiries);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        /**
         * Global Variable that helpful to pass the values from one activity to
         * another.
         */
        globalVariable = (GlobalClass) getApplicationContext();
        // Integer.parseInt throws NumberFormatException when the stored id is null or not a whole
        // number: "12" gives 12, but "12a" stops onCreate before any list is set up.
        AppUserID= Integer.parseInt(globalVariable.GetAppUserId());
        UserId = Integer.parseInt(globalVariable.GetUserId ());
        grid_flight = (RecyclerView) findViewById(R.id.grid_flight);
        grid_hotel = (RecyclerView) findViewById(R.id.grid_hotel);
        grid_policy = (RecyclerView) findViewById(R.id.grid_policy);
        grid_passport = (RecyclerView) findViewById(R.id.grid_passport);
        grid_visa = (RecyclerView) findViewById(R.id.grid_visa);

        rel_add_flight = (RelativeLayout) findViewById(R.id.rel_add_flight);
        rel_add_visa = (RelativeLayout) findViewById(R.id.rel_add_visa);
        rel_add_passport = (RelativeLayout) findViewById(R.id.rel_add_passport);
        rel_add_policy = (RelativeLayout) findViewById(R.id.rel_add_policy);
        rel_add_hotel = (RelativeLayout) findViewById(R.id.rel_add_hotel);

        fab_back = (ImageView) findViewById(R.id.fab_back);


        // The on-screen back arrow behaves like the system back key.
        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each list gets its own layout manager because a LinearLayoutManager can be attached to
        // only one RecyclerView at a time; reusing one throws.
        LinearLayoutManager llmFlight = new LinearLayoutManager(this);
        llmFlight.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager llmHotel = new LinearLayoutManager(this);
        llmHotel.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager llmPolicy = new LinearLayoutManager(this);
        llmPolicy.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager llmPassport = new LinearLayoutManager(this);
        llmPassport.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager llmVisa = new LinearLayoutManager(this);
        llmVisa.setOrientation(LinearLayoutManager.VERTICAL);
        grid_flight.setLayoutManager(llmFlight);
        // Fixed size means adapter content changes do not resize the list itself. Nested scrolling
        // is turned off so each list does not take part in nested scrolling with its parent.
        grid_flight.setHasFixedSize(true);
        grid_flight.setNestedScrollingEnabled(false);
        grid_hotel.setLayoutManager(llmHotel);
        grid_hotel.setHasFixedSize(true);
        grid_hotel.setNestedScrollingEnabled(false);
        grid_policy.setLayoutManager(llmPolicy);
        grid_policy.setHasFixedSize(true);
        grid_policy.setNestedScrollingEnabled(false);
        grid_passport.setLayoutManager(llmPassport);
        grid_passport.setHasFixedSize(true);
        grid_passport.setNestedScrollingEnabled(false);
        grid_visa.setLayoutManager(llmVisa);
        grid_visa.setHasFixedSize(true);
        grid_visa.setNestedScrollingEnabled(false);


        // The five fetches start in this order. On current platform versions AsyncTask.execute
        // runs tasks one after another on a single background thread, so the flight reply is
        // handled first and the visa reply last.
        addFlightInquiry();
        addHotelInquiry();
        addPolicyInquiry();
        addPassportInquiry();
        addVisaInquiry();

        // Only the flight list gets a touch listener. The position indexes rowItems, the list the
        // flight adapter wraps; a tap before that list is filled has no rows to open.
        grid_flight.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // A tapped row opens its details; FlyingInquiryDetails parses the counts, so they go as text.
                FlightsInquiryModel data = rowItems.get(position);
                Intent intent = new Intent(RecentInquiries.this, FlyingInquiryDetails.class);
                intent.putExtra("fromcity", data.getLongdep());
                intent.putExtra("tocity", data.getLongarrv());
                intent.putExtra("depdate", data.getDepdate());
                intent.putExtra("arrvdate", data.getArrvdate());
                intent.putExtra("adult", String.valueOf(data.getAdult()));
                intent.putExtra("child", String.valueOf(data.getChild()));
                intent.putExtra("infant", String.valueOf(data.getInfant()));
                intent.putExtra("flightclass", String.valueOf(data.getFlightClassId()));
                startActivity(intent);
            }
        }));


    }

    /**
     * Starts the flight fetch only when there is an active network that reports itself both
     * available and connected. getActiveNetworkInfo returns null when there is no default network,
     * and the first check covers that case. Offline, a toast is shown, no task runs and the flight
     * list stays empty.
     */
    private void addFlightInquiry() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo () != null && cm.getActiveNetworkInfo ().isAvailable() && cm.getActiveNetworkInfo ().isConnected()) {
            AsyncTaskRunner_Flight runner = new AsyncTaskRunner_Flight ();
            runner.execute();
        } else {
            Utils.showToast(RecentInquiries.this, getResources().getString(R.string.internet));
        }

    }


    /**
     * Uses the same connectivity check as addFlightInquiry, for the visa fetch. Each call builds a
     * new task because an AsyncTask instance can be executed only once; a second execute throws.
     */
    private void addVisaInquiry() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo () != null && cm.getActiveNetworkInfo ().isAvailable() && cm.getActiveNetworkInfo ().isConnected()) {
            AsyncTaskRunner_Visa runner = new AsyncTaskRunner_Visa ();
            runner.execute();
        } else {
            Utils.showToast(RecentInquiries.this, getResources().getString(R.string.internet));
        }

    }


    /**
     * Uses the same connectivity check as addFlightInquiry, for the passport fetch.
     */
    private void addPassportInquiry() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo () != null && cm.getActiveNetworkInfo ().isAvailable() && cm.getActiveNetworkInfo ().isConnected()) {
            AsyncTaskRunner_Passport runner = new AsyncTaskRunner_Passport ();
            runner.execute();
        } else {
            Utils.showToast(RecentInquiries.this, getResources().getString(R.string.internet));
        }

    }


    /**
     * Uses the same connectivity check as addFlightInquiry, for the policy fetch.
     */
    private void addPolicyInquiry() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo () != null && cm.getActiveNetworkInfo ().isAvailable() && cm.getActiveNetworkInfo ().isConnected()) {
            AsyncTaskRunner_Policy runner = new AsyncTaskRunner_Policy ();
            runner.execute();
        } else {
            Utils.showToast(RecentInquiries.this, getResources().getString(R.string.internet));
        }

    }


    /**
     * Uses the same connectivity check as addFlightInquiry, for the hotel fetch.
     */
    private void addHotelInquiry() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo () != null && cm.getActiveNetworkInfo ().isAvailable() && cm.getActiveNetworkInfo ().isConnected()) {
            AsyncTaskRunner_Hotel runner = new AsyncTaskRunner_Hotel ();
            runner.execute();
        } else {
            Utils.showToast(RecentInquiries.this, getResources().getString(R.string.internet));
        }

    }

    /**
     * Builds one flight row from a reply element. The arguments are positional, so their order
     * must match the FlightsInquiryModel constructor. getString or getInt throws JSONException
     * when a key is absent, and getInt also throws when the value can't be read as a number;
     * either way the caller drops the reply.
     */
    public static FlightsInquiryModel GetFlightFromJObject(JSONObject inquiryObj) throws JSONException {
        return new FlightsInquiryModel(inquiryObj.getString("FromCityCode"),
                inquiryObj.getString("FromCity"),
                inquiryObj.getString("ToCityCode"),
                inquiryObj.getString("ToCity"),
                inquiryObj.getString("strDepartureDate"),
                inquiryObj.getString("strReturnDate"),
                inquiryObj.getInt("IsLast"),
                inquiryObj.getInt("Adult"),
                inquiryObj.getInt("Child"),
                inquiryObj.getInt("Infant"),
                inquiryObj.getInt("FlightClassId")
        );
    }

    /**
     * Visa and passport rows share CountryName, Adult, Child and IsLast and differ only in the
     * type key read second. A missing key throws JSONException here as in the other mappers.
     */
    public static VisaInquiryModel GetVisaFromJObject(JSONObject inquiryObj) throws JSONException {
        return new VisaInquiryModel(inquiryObj.getString("CountryName"),
                inquiryObj.getString("strVisaType"),
                inquiryObj.getInt("Adult"),
                inquiryObj.getInt("Child"),
                inquiryObj.getInt("IsLast")
        );
    }

    /**
     * Reads the passport type key second, in the same position the visa mapper uses for the visa
     * type.
     */
    public static PassportInquiryModel GetPassportFromJObject(JSONObject inquiryObj) throws JSONException {
        return new PassportInquiryModel(inquiryObj.getString("CountryName"),
                inquiryObj.getString("strPassportType"),
                inquiryObj.getInt("Adult"),
                inquiryObj.getInt("Child"),
                inquiryObj.getInt("IsLast")
        );
    }

    /**
     * The policy constructor takes the two dates first and the city after them, unlike the flight
     * mapper, where the cities come before the dates.
     */
    public static PolicyInquiryModel GetPolicyFromJObject(JSONObject inquiryObj) throws JSONException {
        return new PolicyInquiryModel(inquiryObj.getString("strDepartureDate"),
                inquiryObj.getString("strReturnDate"),
                inquiryObj.getString("CityName"),
                inquiryObj.getInt("Adult"),
                inquiryObj.getInt("Child"),
                inquiryObj.getInt("IsLast")
        );
    }

    /**
     * Hotel rows carry no place name, only the check-in and check-out strings and the counts.
     */
    public static HotelInquiryModel GetHotelFromJObject(JSONObject inquiryObj) throws JSONException {
        return new HotelInquiryModel(inquiryObj.getString("strCheckInDate"),
                inquiryObj.getString("strCheckOutDate"),
                inquiryObj.getInt("Adult"),
                inquiryObj.getInt("Child"),
                inquiryObj.getInt("IsLast")
        );
    }

    /**
     * Fetches hotel inquiries. It shows no progress UI of its own and touches views only in
     * onPostExecute, which runs on the UI thread.
     */
    private class AsyncTaskRunner_Hotel extends AsyncTask<String, String, ArrayList<HotelInquiryModel>> {

        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<HotelInquiryModel> doInBackground(String... params) {
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));
            // The endpoint name is appended directly to the base URL from GlobalClass, so that
            // base must already end where an endpoint name can follow.
            String response = sh.makeServiceCall(globalVariable.GetWebServiceUrl()+"GetHotelInquiry",
                    ServiceHandler.POST, nameValuePairs);
            Log.d("Responsehotel: ", "> " + response);

            // A null response or one that does not parse returns null, and onPostExecute tells
            // the user instead of showing the add tile.
            if (response != null) {
                try {
                    // The expected reply is an object whose "Data" member is an array of inquiry
                    // objects. For example, {"Data":[{...},{...}]} yields two rows, and an empty
                    // array yields zero rows and the add tile.
                    JSONArray jsonArray =new JSONObject(response).getJSONArray("Data");


                    // If one element fails to parse, the catch ends the loop and nothing is
                    // displayed.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject inquiryObj = jsonArray.getJSONObject(i);
                        HotelInquiryModel inquiry = GetHotelFromJObject(inquiryObj);
                        // Rows are appended to the activity's list rather than to a local one, so
                        // this list is the one returned below.
                        rowHotel.add(inquiry);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }



            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                return null;
            }
            // This returns the activity's own list rather than a new one.
            return rowHotel;
        }

        @Override
        protected void onPostExecute(ArrayList<HotelInquiryModel> result) {
            Log.e("result__login", "" + result);
            // There are three outcomes: null after a failed call or parse, an empty list when the
            // user has no hotel inquiries, or rows to show.
            if(result != null){

                if (result.size() == 0) {
                    // The add tile takes the place of the empty list. Tapping it opens the hotel
                    // form and finishes this screen, so going back from the form does not return
                    // here.
                    rel_add_hotel.setVisibility(View.VISIBLE);

                    rel_add_hotel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(RecentInquiries.this, HotelInquiry.class));
                            finish();

                        }

                    });

                } else {
                    // The adapter wraps rowHotel itself, since result is that same list.
                    adapterHotel = new HotelInquiryAdapter(RecentInquiries.this,result);
                    grid_hotel.setAdapter(adapterHotel);
                }

            } else {
                // Only a generic message is shown; the stack trace or the missing-data note goes
                // to the log from doInBackground.
                Utils.showToast(RecentInquiries.this, "Error occurred");
            }




        }

    }


    /**
     * Mirrors the hotel task step for step against the policy endpoint. A change to the reply
     * format or error handling must be made in all five tasks to keep them consistent.
     */
    private class AsyncTaskRunner_Policy extends AsyncTask<String, String, ArrayList<PolicyInquiryModel>> {

        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<PolicyInquiryModel> doInBackground(String... params) {
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // GuestId carries UserId, the same value the other four requests send.
            nameValuePairs.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));
            String response = sh.makeServiceCall(globalVariable.GetWebServiceUrl()+"GetPolicyInquiry",
                    ServiceHandler.POST, nameValuePairs);
            Log.d("Responsepolicy: ", "> " + response);

            if (response != null) {
                try {
                    // Any JSONException, from this lookup or from a single row in the loop,
                    // returns null even if some rows were already appended. onPostExecute then
                    // shows the error toast and sets no adapter.
                    JSONArray jsonArray =new JSONObject(response).getJSONArray("Data");


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject inquiryObj = jsonArray.getJSONObject(i);
                        PolicyInquiryModel inquiry = GetPolicyFromJObject(inquiryObj);
                        // Appends to rowPolicy, the list later handed to PolicyInquiryAdapter.
                        rowPolicy.add(inquiry);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }



            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                return null;
            }
            return rowPolicy;
        }

        @Override
        protected void onPostExecute(ArrayList<PolicyInquiryModel> result) {
            Log.e("result__login", "" + result);
            if(result != null){

                // With zero policy rows, the add tile is shown and wired to open the policy form.
                if (result.size() == 0) {
                    rel_add_policy.setVisibility(View.VISIBLE);

                    rel_add_policy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(RecentInquiries.this, PolicyInquiry.class));
                            // Finishing here removes this screen from the back stack once the form
                            // opens.
                            finish();

                        }

                    });

                } else {
                    // Attached only when there is at least one policy row; otherwise grid_policy
                    // has no adapter.
                    adapterPolicy = new PolicyInquiryAdapter(RecentInquiries.this,result);
                    grid_policy.setAdapter(adapterPolicy);
                }

            } else {
                // A null result covers both a missing reply and a reply that failed to parse.
                Utils.showToast(RecentInquiries.this, "Error occurred");
            }




        }

    }


    /**
     * Passport fetch, with the same structure as the hotel and policy tasks, filling rowPassport.
     */
    private class AsyncTaskRunner_Passport extends AsyncTask<String, String, ArrayList<PassportInquiryModel>> {

        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<PassportInquiryModel> doInBackground(String... params) {
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));
            String response = sh.makeServiceCall(globalVariable.GetWebServiceUrl()+"GetPassportInquiry",
                    ServiceHandler.POST, nameValuePairs);
            // The raw reply is logged before parsing, so a bad reply can still be seen in the log
            // when parsing fails.
            Log.d("Responsepassport: ", "> " + response);

            if (response != null) {
                try {
                    // A reply that is valid JSON but lacks a "Data" array throws here and ends the
                    // task with null.
                    JSONArray jsonArray =new JSONObject(response).getJSONArray("Data");


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject inquiryObj = jsonArray.getJSONObject(i);
                        PassportInquiryModel inquiry = GetPassportFromJObject(inquiryObj);
                        // Each parsed element becomes one row, in the order the server returned
                        // them.
                        rowPassport.add(inquiry);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }



            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                return null;
            }
            return rowPassport;
        }

        @Override
        protected void onPostExecute(ArrayList<PassportInquiryModel> result) {
            Log.e("result__login", "" + result);
            if(result != null){

                if (result.size() == 0) {
                    // With zero passport rows, the add tile is shown and wired to open the
                    // passport form.
                    rel_add_passport.setVisibility(View.VISIBLE);

                    rel_add_passport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(RecentInquiries.this, PassportInquiry.class));
                            finish();

                        }

                    });

                } else {
                    // The passport adapter receives rowPassport itself through result.
                    adapterPassport = new PassportInquiryAdapter(RecentInquiries.this,result);
                    grid_passport.setAdapter(adapterPassport);
                }

            } else {
                Utils.showToast(RecentInquiries.this, "Error occurred");
            }




        }

    }

    /**
     * Visa fetch, with the same structure as the other tasks, filling rowVisa.
     */
    private class AsyncTaskRunner_Visa extends AsyncTask<String, String, ArrayList<VisaInquiryModel>> {

        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<VisaInquiryModel> doInBackground(String... params) {
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));
            String response = sh.makeServiceCall(globalVariable.GetWebServiceUrl()+"GetVisaInquiry",
                    ServiceHandler.POST, nameValuePairs);
            Log.d("Responsevisa: ", "> " + response);

            if (response != null) {
                try {
                    // The visa reply uses the same "Data" array shape as the other endpoints.
                    JSONArray jsonArray =new JSONObject(response).getJSONArray("Data");


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject inquiryObj = jsonArray.getJSONObject(i);
                        VisaInquiryModel inquiry = GetVisaFromJObject(inquiryObj);
                        rowVisa.add(inquiry);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }



            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                return null;
            }
            // Returns the activity's list; onPostExecute sees this same object as result.
            return rowVisa;
        }

        @Override
        protected void onPostExecute(ArrayList<VisaInquiryModel> result) {
            Log.e("result__login", "" + result);
            if(result != null){

                if (result.size() == 0) {
                    // With zero visa rows, the add tile is shown and wired to open the visa form.
                    rel_add_visa.setVisibility(View.VISIBLE);

                    rel_add_visa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(RecentInquiries.this, VisaInquiry.class));
                            finish();

                        }

                    });

                } else {
                    // Attached only when at least one visa row was parsed.
                    visadapter = new VisaInquiryAdapter(RecentInquiries.this,result);
                    grid_visa.setAdapter(visadapter);
                }

            } else {
                Utils.showToast(RecentInquiries.this, "Error occurred");
            }




        }

    }


    /**
     * This is the only task with a progress dialog. Because it runs first, the dialog covers the
     * screen until the flight reply is handled.
     */
    private class AsyncTaskRunner_Flight extends AsyncTask<String, String, ArrayList<FlightsInquiryModel>> {

        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RecentInquiries.this);
            progressDialog.setMessage("Please wait");
            // Not cancelable, so the back key can't close the dialog while the request runs.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();


        }

        @Override
        protected ArrayList<FlightsInquiryModel> doInBackground(String... params) {
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));
            String response = sh.makeServiceCall(globalVariable.GetWebServiceUrl()+"GetFlightInquiry",
                    ServiceHandler.POST, nameValuePairs);
            Log.d("Responseflight: ", "> " + response);

            if (response != null) {
                try {
                    // The flight reply uses the same "Data" array shape as the other endpoints; a
                    // JSONException anywhere returns null.
                    JSONArray jsonArray =new JSONObject(response).getJSONArray("Data");


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject inquiryObj = jsonArray.getJSONObject(i);
                        FlightsInquiryModel inquiry = GetFlightFromJObject(inquiryObj);
                        // The click handler in onCreate reads rowItems by position, so these rows
                        // must stay in the order the adapter shows them.
                        rowItems.add(inquiry);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }



            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                return null;
            }
            // Returns rowItems itself, so the adapter and the click handler see one list.
            return rowItems;
        }

        @Override
        protected void onPostExecute(ArrayList<FlightsInquiryModel> result) {
            Log.e("result__login", "" + result);
            // The dialog is dismissed on every completion, including after a failed call or a
            // parse error. The remaining fetches queued behind this one continue after it closes.
            progressDialog.dismiss();
            if(result != null){

                if (result.size() == 0) {
                    // With zero flight rows, the add tile is shown and wired to open the flight
                    // form.
                    rel_add_flight.setVisibility(View.VISIBLE);

                    rel_add_flight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(RecentInquiries.this, FlyingInquiry.class));
                            finish();

                        }

                    });

                } else {
                    // The flight adapter wraps the same list the tap handler indexes.
                    adapter = new FlightInquiryAdapter(RecentInquiries.this,result);
                    grid_flight.setAdapter(adapter);
                }

            } else {
                // Shown after the dialog has already been dismissed, so the message is not hidden
                // behind it.
                Utils.showToast(RecentInquiries.this, "Error occurred");
            }




        }

    }

}
