/*
 * Fills a RecyclerView with passenger rows: each row shows a passenger name and a seat line that
 * joins the ticket number and seat number when a ticket number is present. Views are inflated from
 * single_passenger_detail and cached in the ViewHolder. onBindViewHolder writes the model's values
 * into them and toggles a separator.
 */
package Adapter;

import Model.PassengerListlModel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cylato.R;

import java.util.ArrayList;

public class PassengerAdapter extends RecyclerView.Adapter<PassengerAdapter.ViewHolder> {

    private ArrayList<PassengerListlModel> rowlist;
    private Context context;
    AQuery aq;

    String pathName;

    public PassengerAdapter(Context context, ArrayList<PassengerListlModel> rowlist) {
        this.context = context;
        this.rowlist = rowlist;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_passenger_detail, parent, false);

        return new ViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PassengerListlModel data = rowlist.get(position);


        // The separator is hidden by position, not by a model flag: only the row at index size - 1
        // loses it. Earlier rows set it back to VISIBLE in case the holder was last used for the
        // final row. Example: with 3 passengers, position 2 hides it.
        if (position == rowlist.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }


        holder.tx_pass_name.setText(data.getPassangerName());
        // getTicketNo must not return null, since equals is called on it. Example: ticket "T1" and
        // seat "12A" give "T1 (12A) ", while an empty ticket shows only "12A".
        if (!data.getTicketNo().equals("")) {
            holder.tx_seat.setText(data.getTicketNo() + " (" + data.getSeatNo() + ") ");
        } else {
            holder.tx_seat.setText(data.getSeatNo());
        }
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


        TextView tx_pass_name, tx_seat;

        View view;

        public ViewHolder(View itemView) {

            super(itemView);

            tx_pass_name = (TextView) itemView.findViewById(R.id.tx_pass_name);
            tx_seat = (TextView) itemView.findViewById(R.id.tx_seat);
            view = itemView.findViewById(R.id.view);


        }


    }
}
