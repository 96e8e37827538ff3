/*
 * Shows a searchable list of countries and returns the one the user taps to the calling activity.
 * onCreate hides the list and starts a background task that loads the countries through
 * Common_class. When that task yields a non-null list, the list is shown with a new adapter. Each
 * edit to the search box is lowercased and passed to the adapter's filter. Tapping a row puts its
 * name and id in a result intent, marks it RESULT_OK and closes the screen.
 */
package com.cylato;

import Adapter.SearchCountryAdapter;

import Model.SearchCountryModel;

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

public class SearchCountry extends AppCompatActivity {

    ListView lst_search;
    EditText edt_search;
    boolean isconnected;
    GlobalClass globalVariable;
    ArrayList<SearchCountryModel> countries;
    ArrayList<SearchCountryModel> listitems = new ArrayList<>();
    SearchCountryAdapter adapter;
    String [] CountryName = {"India", "Thailand", "Srilanka","Australia","United State of America","Germany","New Zealand","Spain","Canada"};
    String strUrl = "http://travel-api.example/API/v1/GetCountryList";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_country);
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
                // The list stays hidden until the load finishes, so no row can be tapped while
                // adapter is still null. If the load returns null, the list stays hidden for good.
                lst_search.setVisibility(View.GONE);
        AsyncTaskRunner_GetCountry getCountry = new AsyncTaskRunner_GetCountry();
        // execute returns at once, and countries and adapter stay null until onPostExecute runs on
        // the main thread.
        getCountry.execute();

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lowercasing follows the device locale, so the same typed text can produce a
                // different filter string on a different locale.
                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                if(countries != null && countries.size() > 0) {
                    adapter.filter(text);
                }
            }
            // This also filters, but it is guarded only by adapter. Once the list is loaded, a
            // single edit runs the filter twice: first from onTextChanged, then here.
            public void afterTextChanged(Editable s) {
                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                if (adapter != null) {
                    adapter.filter(text);
                }
            }
        });

        lst_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up through the adapter rather than through countries.
                SearchCountryModel searchCountryModel = (SearchCountryModel)adapter.getItem(position);
                Intent return_country=new Intent();
                return_country.putExtra("countryname",searchCountryModel.getCountryName());
                // The id is sent as a String extra, so a receiver has to read it back as a String,
                // not as an int.
                return_country.putExtra("countryid",String.valueOf(searchCountryModel.getCountryId()));
                // The result is set before finish so the caller receives it. Leaving through the
                // navigation icon or back skips this, and the caller gets the default canceled
                // result.
                setResult(RESULT_OK, return_country);
                finish();
            }
        });

    }


    private class AsyncTaskRunner_GetCountry extends AsyncTask<String, String, ArrayList<SearchCountryModel>> {
        private String resp;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<SearchCountryModel> doInBackground(String... params) {
            // This runs on a worker thread, and it receives the application context rather than
            // the activity.
            return Common_class.country(getApplicationContext());
        }




        @Override
        protected void onPostExecute(ArrayList<SearchCountryModel> result) {
            // The empty-string concatenation turns a null result into the text "null", so this log
            // line cannot throw.
            Log.e("result__login",""+result);
            if (result != null) {
                lst_search.setVisibility(View.VISIBLE);
                // countries must be set here, since onTextChanged filters only once it holds items.
                countries = result;
                adapter = new SearchCountryAdapter(SearchCountry.this, result);
                lst_search.setAdapter(adapter);
            }
        }
    }
}
