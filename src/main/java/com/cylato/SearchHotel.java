/*
 * Lets the user search a list of cities for a hotel search and returns the tapped city to the
 * caller. onCreate hides the list and starts a background load through Common_class.city. On a
 * non-null result, the list is shown with a SearchHotelAdapter, which each text change then
 * filters with the lowercased input. Tapping a row returns the city's names and id with RESULT_OK
 * and finishes. A static helper also builds a SearchHotelModel from one JSON object.
 */
package com.cylato;

import Adapter.SearchHotelAdapter;

import Model.SearchHotelModel;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.cylato.utils.GlobalClass;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchHotel extends AppCompatActivity {

    ListView lst_search;
    EditText edt_search;
    boolean isconnected;
    GlobalClass globalVariable;
    ArrayList<SearchHotelModel> listitems = new ArrayList<>();
    SearchHotelAdapter adapter;
     String [] CityName = {"Mumbai", "New Delhi", "Bangkok","Banglore","Pune","Hyderabad","Kolkata","Chennai","Goa"};
    String [] CountryName = {"India", "India", "Thailand","India","India","India","India","India","India"};
    String strUrl = "http://travel-api.example/API/v1/GetCitiList";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hotel);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.closewhite);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lst_search = (ListView)findViewById(R.id.lst_search);
            edt_search = (EditText)findViewById(R.id.edt_search);
            globalVariable = (GlobalClass) getApplicationContext();
        isconnected = globalVariable.isConnected();
            // The list is hidden until onPostExecute provides both data and adapter. A null load
            // leaves it hidden permanently.
            lst_search.setVisibility(View.GONE);
        AsyncTaskRunner_GetCity getCity = new AsyncTaskRunner_GetCity();
        getCity.execute();

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                // The guard skips filtering until the adapter exists. Text typed earlier is not
                // re-applied when the adapter is created.
                if (adapter != null) {
                    adapter.filter(text);
                }
                }
            public void afterTextChanged(Editable s) {
            }
        });

        lst_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast matches the SearchHotelModel items the adapter is constructed with in
                // onPostExecute.
                SearchHotelModel searchHotelModel = (SearchHotelModel)adapter.getItem(position);
                Intent return_city=new Intent();
                return_city.putExtra("cityname",searchHotelModel.getCityName());
                return_city.putExtra("countryname",searchHotelModel.getCountryName());
                return_city.putExtra("statename",searchHotelModel.getStateName());
                // The id is sent as text via String.valueOf, so a reader must use getStringExtra
                // for it.
                return_city.putExtra("cityid",String.valueOf(searchHotelModel.getCityId()));
                // setResult must come before finish for the caller to receive the data. Exiting by
                // back instead yields the default canceled result.
                setResult(RESULT_OK, return_city);
                finish();
            }
        });
    }
    /**
     * Reads the keys CityId as an int, and CityName, CountryName and StateName as strings, in that
     * order, into the model's constructor. For example,
     * {"CityId":12,"CityName":"Pune","CountryName":"India","StateName":"Maharashtra"} gives a
     * model with id 12 and those three names. A missing key, or a value that cannot be read as the
     * requested type, raises JSONException to the caller.
     */
    public static SearchHotelModel GetCityFromJObject(JSONObject cityObj) throws JSONException {
        return new SearchHotelModel(cityObj.getInt("CityId"),cityObj.getString("CityName"),cityObj.getString("CountryName"),cityObj.getString("StateName"));
    }

    private class AsyncTaskRunner_GetCity extends AsyncTask<String, String, ArrayList<SearchHotelModel>> {
        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<SearchHotelModel> doInBackground(String... params) {
            // This runs on a worker thread and passes the application context, which outlives this
            // activity.
            return Common_class.city(getApplicationContext());
        }




        @Override
        protected void onPostExecute(ArrayList<SearchHotelModel> result) {
            // String concatenation turns a null result into "null", so logging is safe to call
            // before the null check.
            Log.e("result__login",""+result);
            if(result != null) {
                lst_search.setVisibility(View.VISIBLE);
                adapter = new SearchHotelAdapter(SearchHotel.this,result);
                lst_search.setAdapter(adapter);
            }
        }
    }

}
