/*
 * Shows country names in an AdapterView and narrows them with a text filter. It keeps two lists:
 * rowcountry is the list the caller passed in and is what getCount, getItem and getView read,
 * while rowlist is a snapshot taken at construction. filter rebuilds rowcountry from that snapshot
 * and then tells the widget to redraw.
 */
package Adapter;

import Model.SearchCountryModel;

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

public class SearchCountryAdapter extends BaseAdapter {
    Context context;
    ArrayList<SearchCountryModel> rowlist;
    AQuery aq;

    /**
     * This is the caller's own list, not a copy, so when filter clears and refills it, the
     * caller's list changes too.
     */
    private List<SearchCountryModel> rowcountry = null;


    public SearchCountryAdapter(Context context, ArrayList<SearchCountryModel> rowcountry) {
        this.rowcountry = rowcountry;
        this.context=context;

        // full copy of the list, used as the source when filtering
        this.rowlist = new ArrayList<SearchCountryModel>();
        this.rowlist.addAll(rowcountry);

    }

    @Override
    public int getCount() {
        return rowcountry.size();
    }

    @Override
    public Object getItem(int position) {
        return rowcountry.get(position);
    }

    @Override
    public long getItemId(int position) {
        return rowcountry.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.single_search_country, null);
            holder = new viewHolder();

            holder.tx_country = (TextView) convertView.findViewById(R.id.tx_country);

            convertView.setTag(holder);
        } else
            holder = (viewHolder) convertView.getTag();
        SearchCountryModel data = (SearchCountryModel) getItem(position);
        holder.tx_country.setText(data.getCountryName());
        return convertView;
    }

    public void filter(String charText) {
        // Both the query and each name are lowercased with the default locale, giving a
        // case-insensitive substring match. Example: "IND" becomes "ind" and keeps "India". An
        // empty query restores every country from the snapshot, and a null query throws.
        charText = charText.toLowerCase(Locale.getDefault());
        rowcountry.clear();
        if (charText.length() == 0) {
            rowcountry.addAll(rowlist);
        }
        else
        {
            for (SearchCountryModel country : rowlist)
            {
                if (country.getCountryName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    rowcountry.add(country);
                }
            }
        }
        // Without this call the widget would keep drawing the old rows with a stale count.
        notifyDataSetChanged();
    }

    private class viewHolder
    {
        TextView tx_country;
    }



}
