/*
 * Binds a RecyclerView of visa inquiries from VisaInquiryModel items. Each row shows the country,
 * the visa type and a passenger count, and hides its divider when the item's IsLast flag is 1
 * rather than by position. The adults, children and sum fields are reused on every bind, so they
 * hold only the most recently bound row's values.
 */
package Adapter;

import Model.VisaInquiryModel;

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

public class VisaInquiryAdapter extends RecyclerView.Adapter<VisaInquiryAdapter.ViewHolder> {

    /**
     * These are scratch values, overwritten on each onBindViewHolder call; they carry nothing from
     * one row to the next.
     */
    int adults, children, sum;
    AQuery aq;
    String pathName;
    private ArrayList<VisaInquiryModel> rowlist;
    private Context context;

    public VisaInquiryAdapter(Context context, ArrayList<VisaInquiryModel> rowlist) {
        this.context = context;
        this.rowlist = rowlist;
    }


    @Override
    public VisaInquiryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_inquiry_visa, parent, false);
        return new VisaInquiryAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VisaInquiryModel data = rowlist.get(position);


        // Both branches are needed because holders are recycled. Any flag value other than 1 shows
        // the divider.
        if (data.getIsLast() == 1) {
            holder.views.setVisibility(View.GONE);
        } else {
            holder.views.setVisibility(View.VISIBLE);
        }

        // Passenger count is adults plus children; for example 2 adults and 1 child show "3".
        adults = data.getAdult();
        children = data.getChild();
        sum = adults + children;
        holder.tx_country.setText(data.getCountry());
        holder.tx_type.setText(data.getType());
        // The sum is converted to text explicitly, because passing an int to setText would be read
        // as a string resource id.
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        // Field Declaration
        ImageView imageViewAndroid;
        TextView tx_type, tx_country, tx_pax;
        Button btn_category_invisiblel;
        ProgressBar progress;
        View views;

        public ViewHolder(final View itemView) {
            super(itemView);

            tx_country = (TextView) itemView.findViewById(R.id.tx_country);
            tx_type = (TextView) itemView.findViewById(R.id.tx_type);
            tx_pax = (TextView) itemView.findViewById(R.id.tx_pax);
            views = (View) itemView.findViewById(R.id.views);
        }

    }

}
