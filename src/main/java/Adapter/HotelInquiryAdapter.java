/*
 * Binds hotel inquiry rows in a RecyclerView: each row shows a check-in date, a check-out date and
 * a guest count built from the model's adult and child numbers. onCreateViewHolder inflates
 * single_inquiry_hotel, and the ViewHolder resolves its views once. onBindViewHolder then fills
 * them for whatever position the layout manager asks for. The list is the caller's own, so
 * getItemCount follows its current size.
 */
package Adapter;

import Model.HotelInquiryModel;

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

public class HotelInquiryAdapter extends RecyclerView.Adapter<HotelInquiryAdapter.ViewHolder> {

    private ArrayList<HotelInquiryModel> rowlist;
    private Context context;
    AQuery aq;
    int adults,children;
    String pathName;
    int sum;

    public HotelInquiryAdapter(Context context, ArrayList<HotelInquiryModel> rowlist) {
        this.context = context;
        this.rowlist = rowlist;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_inquiry_hotel, parent, false);

        return new ViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HotelInquiryModel data = rowlist.get(position);


        // A value of 1 from getIsLast hides the divider view, and every other value sets it back
        // to VISIBLE. This matters because a recycled holder may still carry GONE from an earlier
        // last row.
        if (data.getIsLast() == 1) {
            holder.views.setVisibility(View.GONE);
        } else {
            holder.views.setVisibility(View.VISIBLE);
        }


        adults = data.getAdult();
        children = data.getChild();
         // adults, children and sum are fields overwritten on each bind. Example: 2 adults and 1 child
         // give 3.
         sum = adults+children;

        holder.tx_in_date.setText(data.getCheckindate());
        // setText is given a String here; passing the int itself would make TextView read it as a
        // string resource id and fail to find it.
        holder.tx_total_pax.setText(String.valueOf(sum));
        holder.tx_out_date.setText(data.getCheckoutdate());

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

        ImageView imageViewAndroid;
        TextView tx_in_date, tx_in_time, tx_total_pax, tx_out_date, tx_out_time;

        Button btn_category_invisiblel;
        ProgressBar progress;
        View views;

        /**
         * Looks up the row's views once, when the holder is created, so each bind only calls
         * setText and setVisibility.
         */
        public ViewHolder(View itemView) {

            super(itemView);

            tx_in_date = (TextView) itemView.findViewById(R.id.tx_in_date);
            tx_in_time = (TextView) itemView.findViewById(R.id.tx_in_time);

            tx_total_pax = (TextView) itemView.findViewById(R.id.tx_total_pax);
            tx_out_date = (TextView) itemView.findViewById(R.id.tx_out_date);
            tx_out_time  = (TextView) itemView.findViewById(R.id.tx_out_time);

            views = (View) itemView.findViewById(R.id.views);


        }


    }
}
