/*
 * Lists city search results in an AdapterView, each row showing a city, its country and an airport
 * name from the caller's list. getView inflates single_search_city only when no recycled row is
 * offered. It keeps the three text views in a holder stored as the row's tag, then binds the model
 * at the given position.
 */
package Adapter;

import Model.SearchCityModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cylato.R;

import java.util.List;

public class SearchCityAdapter extends BaseAdapter {
    private Context context;
    private List<SearchCityModel> rowlist;
    AQuery aq;
    public String  folder_name;



    public SearchCityAdapter(Context context, List<SearchCityModel> rowlist) {
        this.context = context;
        this.rowlist = rowlist;
        folder_name="";


    }



    @Override
    public int getCount() {
        return rowlist.size();
    }

    @Override
    public Object getItem(int position) {
        return rowlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return rowlist.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The else branch relies on the row having been built here, since only this branch sets
        // the viewHolder tag that the cast expects.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.single_search_city, null);
            holder = new viewHolder();

            holder.tx_airport = (TextView) convertView.findViewById(R.id.tx_airport);
            holder.tx_country = (TextView) convertView.findViewById(R.id.tx_country);
            holder.tx_city = (TextView) convertView.findViewById(R.id.tx_city);

            convertView.setTag(holder);
        } else
            holder = (viewHolder) convertView.getTag();
        // Values are set on every call, whether the row is new or reused, so a recycled row never
        // keeps the previous city's text.
        SearchCityModel data = rowlist.get(position);
        holder.tx_city.setText(data.getCity());
        holder.tx_country.setText(data.getCountry());
        holder.tx_airport.setText(data.getAirportname());
        return convertView;
    }

    private class viewHolder
    {
        TextView tx_city, tx_country, tx_airport;
    }

}
