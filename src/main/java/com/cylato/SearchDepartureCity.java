/*
 * Shows a searchable list of cities and returns the tapped city to the caller. onCreate hides the
 * list and starts a background task that loads cities through Common_class.city. A non-null result
 * makes the list visible behind a new SearchHotelAdapter. Each text change is lowercased with the
 * device locale and handed to the adapter's filter. A tap sends the city, country and state names
 * and the city id back with RESULT_OK, then finishes the activity.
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

public class SearchDepartureCity extends AppCompatActivity {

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
        setContentView(R.layout.activity_search_departure_city);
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
        // The list is hidden until a non-null city list arrives, so an item click cannot reach a
        // null adapter.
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
                // adapter is null until onPostExecute runs, so text typed before the load ends is
                // not filtered. That text is also not applied when the adapter is later created,
                // because onPostExecute never calls filter.
                if (adapter != null) {
                    adapter.filter(text);
                }
            }
            public void afterTextChanged(Editable s) {
            }
        });

//        Return the clicked item

        lst_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter holding SearchHotelModel items, as built in
                // onPostExecute.
                SearchHotelModel searchHotelModel = (SearchHotelModel)adapter.getItem(position);
                Intent return_city=new Intent();
                return_city.putExtra("cityname",searchHotelModel.getCityName());
                return_city.putExtra("countryname",searchHotelModel.getCountryName());
                return_city.putExtra("statename",searchHotelModel.getStateName());
                // The id goes out as a String extra, so it has to be read back with
                // getStringExtra. The three names are passed exactly as the model getters return
                // them.
                return_city.putExtra("cityid",String.valueOf(searchHotelModel.getCityId()));
                // Setting the result before finish is what delivers it. Closing through the
                // navigation icon or back leaves the caller with the default canceled result.
                setResult(RESULT_OK, return_city);
                finish();
            }
        });
    }


    private class AsyncTaskRunner_GetCity extends AsyncTask<String, String, ArrayList<SearchHotelModel>> {
        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<SearchHotelModel> doInBackground(String... params) {
            // This runs off the main thread; the returned list, or null, is handed to
            // onPostExecute on the main thread.
            return Common_class.city(getApplicationContext());
        }




        @Override
        protected void onPostExecute(ArrayList<SearchHotelModel> result) {
            // Concatenating with an empty string logs a null result as "null" instead of throwing.
            Log.e("result__login",""+result);
            if(result != null) {
                lst_search.setVisibility(View.VISIBLE);
                adapter = new SearchHotelAdapter(SearchDepartureCity.this,result);
                lst_search.setAdapter(adapter);
            }
        }
    }


}
