/*
 * Binds a RecyclerView of passenger entries from VisaDetailTypeModel items. Each row shows the
 * name on the passport and, on a second line, the confirmation number with the UID number in
 * parentheses. The divider view under a row is hidden only at the final position.
 */
package Adapter;

import Model.VisaDetailTypeModel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cylato.R;

import java.util.ArrayList;

public class VisaDetaiTypelAdapter extends RecyclerView.Adapter<VisaDetaiTypelAdapter.ViewHolder> {

    AQuery aq;
    String pathName;
    private ArrayList<VisaDetailTypeModel> rowlist;
    private Context context;

    public VisaDetaiTypelAdapter(Context context, ArrayList<VisaDetailTypeModel> rowlist) {
        this.context = context;
        this.rowlist = rowlist;

    }

    @Override
    public VisaDetaiTypelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent without being attached, which lets RecyclerView
        // add it itself while keeping the parent's layout parameters.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_passenger_detail, parent, false);
        return new VisaDetaiTypelAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VisaDetailTypeModel rowItem = rowlist.get(position);


        // Visibility is set in both branches because holders are recycled; otherwise a holder that
        // last showed the final row would keep its divider hidden.
        if (position == rowlist.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        holder.tx_pass_name.setText(rowItem.getNameOnPassport());
        // For confirmation "C1" and UID "U9", this shows C1 and then (U9) on the next line.
        holder.tx_seat.setText(rowItem.getConfirmationNo() + "\n" + "(" + rowItem.getUIDNo() + ")");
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
        TextView tx_seat, tx_pass_name;
         View view;

        public ViewHolder(final View itemView) {
            super(itemView);

            tx_pass_name = (TextView) itemView.findViewById(R.id.tx_pass_name);
            tx_seat = (TextView) itemView.findViewById(R.id.tx_seat);
            view =  itemView.findViewById(R.id.view);


        }
    }

}
