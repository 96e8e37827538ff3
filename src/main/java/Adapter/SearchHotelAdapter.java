/*
 * Backs a list view of hotel search locations, where each row shows a city, state and country name
 * from a SearchHotelModel. The adapter shows the caller's own list and also keeps a snapshot copy
 * taken at construction. filter() rebuilds the shown list from that snapshot by case-insensitive
 * substring match, then asks the view to redraw. getView keeps a holder as each row's tag, so
 * recycled rows skip the view lookups.
 */
package Adapter;

import Model.SearchHotelModel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cylato.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchHotelAdapter extends BaseAdapter {
   Context context;
    AQuery aq;
    /**
     * This is the same list object the constructor received, so filter() changes the caller's list
     * in place.
     */
    private List<SearchHotelModel> rowcity = null;
    // Unfiltered copy of the items, used to restore the list when filtering
    ArrayList<SearchHotelModel> rowlist;

    public SearchHotelAdapter(Context context, ArrayList<SearchHotelModel> rowcity) {
        this.rowcity = rowcity;
        this.context = context;
        // The snapshot is taken once, and filter() always rebuilds from it, so items added to the
        // passed list afterwards are gone after the next filter call.
        rowlist = new ArrayList<SearchHotelModel>();
        rowlist.addAll(rowcity);
    }

    @Override
    public int getCount() {
        return rowcity.size();
    }

    @Override
    public Object getItem(int position) {
        return rowcity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return rowcity.indexOf(getItem(position));
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder viewholder;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A row's first use inflates the layout and stores the holder as its tag; a recycled row
        // reads that holder back instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.single_search_hotel, null);
            viewholder = new viewHolder();

            viewholder.tx_country = (TextView) convertView.findViewById(R.id.tx_country);
            viewholder.tx_city = (TextView) convertView.findViewById(R.id.tx_city);
            viewholder.tx_state = (TextView) convertView.findViewById(R.id.tx_state);
            convertView.setTag(viewholder);
        } else {
            viewholder = (viewHolder) convertView.getTag();
        }
        SearchHotelModel data = (SearchHotelModel) getItem(position);
        viewholder.tx_city.setText(data.getCityName());
        viewholder.tx_country.setText(data.getCountryName());
        viewholder.tx_state.setText(data.getStateName());
        return convertView;
    }


    public void filter(String charText) {
        // The query and each name are lowercased with the same locale, so matching ignores case.
        // charText must not be null.
        charText = charText.toLowerCase(Locale.getDefault());
        rowcity.clear();
        // An empty query restores every snapshot item. Otherwise an item stays if its city,
        // country or state name contains the query; for example "par" keeps both a "Paris" city
        // and a "Paraguay" country entry. Each of the three names must be non-null here.
        if (charText.length() == 0) {
            rowcity.addAll(rowlist);
        } else {
            for (SearchHotelModel city : rowlist) {
                if (city.getCityName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        city.getCountryName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        city.getStateName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    rowcity.add(city);
                }
            }
        }
        notifyDataSetChanged();
    }

    private class viewHolder {
       TextView tx_country,tx_city,tx_state;
    }
}
