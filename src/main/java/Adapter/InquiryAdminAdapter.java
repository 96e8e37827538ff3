/*
 * Builds rows for an ArrayAdapter of admin inquiry models, each showing a title, date, reply text
 * and an image resource, plus an edit icon that opens the EditPassport screen. Rows come from the
 * list handed to the ArrayAdapter superclass, which getItem reads. getView recycles rows through a
 * tagged ViewHolder and rebinds the text, image and click handler on every call.
 */
package Adapter;

import Model.InquiryAdminModel;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylato.EditPassport;
import com.cylato.R;

import java.util.List;

public class InquiryAdminAdapter extends ArrayAdapter<InquiryAdminModel> {

    Context context;
    List<InquiryAdminModel> items;

    public InquiryAdminAdapter(Context context, int resourceId, List<InquiryAdminModel> items) {
        super(context, resourceId, items);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        InquiryAdminModel rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.single_inquiry_admin, null);
            holder = new ViewHolder();
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.tx_pass_date = (TextView) convertView.findViewById(R.id.tx_pass_date);
            holder.tx_status = (TextView) convertView.findViewById(R.id.tx_status);
            holder.img_edit = (ImageView) convertView.findViewById(R.id.img_edit);
            holder.imgvw = (ImageView) convertView.findViewById(R.id.imgvw);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.tx_title.setText(rowItem.getTitle());
        holder.tx_pass_date.setText(rowItem.getDate());
        holder.tx_status.setText(rowItem.getReply());
        // getImageId must give a drawable resource id, since setImageResource looks it up in the
        // app's resources.
        holder.imgvw.setImageResource(rowItem.getImageId());

        // The listener is set on every bind, replacing the one a recycled row held. It opens
        // EditPassport with no extras, so that screen gets no data about which row was tapped.
        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditPassport.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /* private view holder class */
    private class ViewHolder {
        TextView tx_title, tx_pass_date, tx_status;
        ImageView img_edit, imgvw;

    }

}
