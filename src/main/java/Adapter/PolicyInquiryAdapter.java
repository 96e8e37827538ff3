/*
 * Binds policy inquiry rows in a RecyclerView, each showing departure and arrival dates, a country
 * and a traveller count with a " Pax" suffix. The ViewHolder finds the views of
 * single_inquiry_policy once per inflated row. onBindViewHolder fills them from the caller's list
 * at the position the layout manager passes, so edits to that list show once the adapter is
 * notified.
 */
package Adapter;

import Model.PolicyInquiryModel;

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

public class PolicyInquiryAdapter extends RecyclerView.Adapter<PolicyInquiryAdapter.ViewHolder> {

    private ArrayList<PolicyInquiryModel> rowlist;
    private Context context;
    AQuery aq;
    int adults,children;
    int sum;

    String pathName;

    public PolicyInquiryAdapter(Context context, ArrayList<PolicyInquiryModel> rowlist) {
        this.context = context;
        this.rowlist = rowlist;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_inquiry_policy, parent, false);

        return new ViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PolicyInquiryModel data = rowlist.get(position);


        // The divider is gone only when getIsLast returns 1. Any other value makes it visible
        // again, undoing the GONE a recycled holder may carry from a last row.
        if (data.getIsLast() == 1) {
            holder.views.setVisibility(View.GONE);
        } else {
            holder.views.setVisibility(View.VISIBLE);
        }

        adults = data.getAdult();
        children = data.getChild();
        // adults, children and sum are fields overwritten per bind. Example: 2 adults and 2 children
        // give 4.
        sum = adults+children;

        holder.tx_dep_dates.setText(data.getDepdate());
        holder.tx_arrv_dates.setText(data.getArrvdate());
        holder.tx_country.setText(data.getCountry());
        // The count is turned into text before the suffix is added, so setText gets a String; for
        // a sum of 4 the row reads "4 Pax".
        holder.tx_pax.setText(String.valueOf(sum) + " Pax");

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
        TextView tx_dep_dates, tx_arrv_dates, tx_country, tx_pax;

        Button btn_category_invisiblel;
        ProgressBar progress;
        View views;

        /**
         * Resolves each child view once per inflated row, so repeated binds skip the lookups.
         */
        public ViewHolder(View itemView) {

            super(itemView);

            tx_dep_dates = (TextView) itemView.findViewById(R.id.tx_dep_dates);
            tx_arrv_dates = (TextView) itemView.findViewById(R.id.tx_arrv_dates);
            tx_country = (TextView) itemView.findViewById(R.id.tx_country);
            tx_pax = (TextView) itemView.findViewById(R.id.tx_pax);


            views = (View) itemView.findViewById(R.id.views);


        }


    }
}
