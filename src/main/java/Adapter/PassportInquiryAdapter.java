/*
 * Binds passport inquiry rows in a RecyclerView, each showing a country, a type and a number of
 * travellers. onCreateViewHolder inflates single_inquiry_passport, and the ViewHolder finds the
 * text views and divider once. onBindViewHolder fills them from the model at the requested
 * position of the caller's list. The traveller count is the model's adult and child values added
 * together.
 */
package Adapter;

import Model.PassportInquiryModel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cylato.R;

import java.util.ArrayList;

public class PassportInquiryAdapter extends RecyclerView.Adapter<PassportInquiryAdapter.ViewHolder> {

    private ArrayList<PassportInquiryModel> rowlist;
    private Context context;
    AQuery aq;

    String pathName;
    int sum;
    int adults,children;

    public PassportInquiryAdapter(Context context, ArrayList<PassportInquiryModel> rowlist) {
        this.context = context;
        this.rowlist = rowlist;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_inquiry_passport, parent, false);

        return new ViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PassportInquiryModel data = rowlist.get(position);


        // Only an isLast value of 1 hides the divider. Other values restore it, since a holder
        // reused from a last row would otherwise stay hidden.
        if (data.getIsLast() == 1) {
            holder.views.setVisibility(View.GONE);
        } else {
            holder.views.setVisibility(View.VISIBLE);
        }

        adults = data.getAdult();
        children = data.getChild();
        // adults, children and sum are adapter fields reused by each bind, so they hold only the
        // values of the latest bound row. Example: 1 adult and 2 children give 3, shown as "3".
        sum = adults+children;

        holder.tx_country.setText(data.getCountry());
        holder.tx_type.setText(data.getType());
        // String.valueOf keeps setText from treating the int as a string resource id.
        holder.tx_pax.setText(String.valueOf(sum));

    }

    @Override
    public long getItemId(int position) {

        return rowlist.size();
    }

    @Override
    public int getItemCount() {
        return rowlist.size();
    }

    // Provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewAndroid ;
        TextView tx_country, tx_type, tx_pax;

        Button btn_category_invisiblel;
        ProgressBar progress;
        View views;

        public ViewHolder(View itemView) {

            super(itemView);

            tx_country = (TextView) itemView.findViewById(R.id.tx_country);
            tx_type = (TextView) itemView.findViewById(R.id.tx_type);

            tx_pax = (TextView) itemView.findViewById(R.id.tx_pax);

            views = (View) itemView.findViewById(R.id.views);


        }


    }
}
