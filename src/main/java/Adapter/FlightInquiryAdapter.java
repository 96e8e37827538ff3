package Adapter;

import Model.FlightsInquiryModel;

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

/**
 * RecyclerView adapter for flight inquiries: departure and arrival codes, city names and dates per
 * row.
 */
public class FlightInquiryAdapter extends RecyclerView.Adapter<FlightInquiryAdapter.ViewHolder> {

    private ArrayList<FlightsInquiryModel> rowlist;
    private Context context;
    AQuery aq;

    String pathName;

    /**
     * Holds the caller's list by reference rather than copying it.
     */
    public FlightInquiryAdapter(Context context, ArrayList<FlightsInquiryModel> rowlist) {
        this.context = context;
        this.rowlist = rowlist;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_inquiry_flight, parent, false);

        // The row was inflated with parent but attachToRoot false, so it takes the RecyclerView's
        // layout params while RecyclerView adds the view itself.
        return new ViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is always within 0 to getItemCount() - 1.
        FlightsInquiryModel data = rowlist.get(position);


        // The divider is hidden only when the model flags the row as last with the value 1. Any
        // other value shows it, also on a holder reused from a last row.
        if (data.getIsLast() == 1) {
            holder.views.setVisibility(View.GONE);
        } else {
            holder.views.setVisibility(View.VISIBLE);
        }


        // Short codes and long names are set side by side, for source first and then destination.
        holder.tx_city_code_source.setText(data.getShortdep());
        holder.tx_city_name_source.setText(data.getLongdep());

        holder.tx_in.setText(data.getDepdate());
        holder.tx_out.setText(data.getArrvdate());

        holder.tx_city_code_dest.setText(data.getShortarrv());
        holder.tx_city_name_dest.setText(data.getLongarrv());


    }

    @Override
    public long getItemId(int position) {

        // Every position gets the same value, the current list size.
        return rowlist.size();
    }

    @Override
    public int getItemCount() {
        return rowlist.size();
    }

    // Provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewAndroid;
        TextView tx_city_code_source, tx_city_name_source,
                tx_in, tx_out, tx_city_code_dest, tx_city_name_dest;

        Button btn_category_invisiblel;
        ProgressBar progress;
        View views;

        /**
         * Looks up each bound view once per inflated row, so binding does no findViewById.
         */
        public ViewHolder(View itemView) {

            super(itemView);

            tx_city_code_source = (TextView) itemView.findViewById(R.id.tx_city_code_source);
            tx_city_name_source = (TextView) itemView.findViewById(R.id.tx_city_name_source);

            tx_in = (TextView) itemView.findViewById(R.id.tx_in);
            tx_out = (TextView) itemView.findViewById(R.id.tx_out);
            tx_city_code_dest  = (TextView) itemView.findViewById(R.id.tx_city_code_dest);
            tx_city_name_dest = (TextView) itemView.findViewById(R.id.tx_city_name_dest);

            views = (View) itemView.findViewById(R.id.views);


        }


    }
}
