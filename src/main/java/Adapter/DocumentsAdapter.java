/*
 * Supplies list rows from a list of document models, showing each document's file name, type and
 * time text plus an image fetched from its URL. getView inflates single_docs only when no recycled
 * row is offered. It stores the looked-up views in a holder tagged on the row, and later binds
 * reuse that holder. The adapter reads the caller's list directly, so changes to it show once the
 * widget is told to refresh.
 */
package Adapter;

import Model.DocumentsModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cylato.R;

import java.util.ArrayList;

public class DocumentsAdapter extends BaseAdapter {
    Context context;
    ArrayList<DocumentsModel> rowItems;


    AQuery aq;

    public DocumentsAdapter(Context context, ArrayList<DocumentsModel> items) {
        this.context = context;
        this.rowItems = items;
    }

    @Override
    public int getCount() {

        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {

        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is the index of the first element equal to this row's item, so two equal items
        // share the id of the first one.
        return rowItems.indexOf(getItem(position));
    }

    /* private view holder class */
    private class ViewHolder {
        ImageView imgvw;
        TextView tx_name, tx_doc_type,tx_time;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A non-null convertView is a row built earlier by this method, so its tag already holds a
        // ViewHolder; only fresh rows pay for inflation and the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.single_docs, null);
            holder = new ViewHolder();

            holder.tx_name = (TextView) convertView.findViewById(R.id.tx_name);
            holder.tx_doc_type = (TextView) convertView.findViewById(R.id.tx_doc_type);
            holder.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
            holder.imgvw = (ImageView) convertView.findViewById(R.id.imgvw);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        DocumentsModel rowItem = (DocumentsModel) getItem(position);

        holder.tx_name.setText(rowItem.getFilename());
        holder.tx_doc_type.setText(rowItem.getDocType());
        holder.tx_time.setText(rowItem.getStrTime());


        // AQuery loads the image asynchronously into imgvw and shows the progress view until it
        // finishes; the two true flags turn on memory and file caching, so a URL already seen may
        // be served from cache.
        aq = new AQuery(context);
        aq.id(holder.imgvw)
                .progress(R.id.progress).image(rowItems.get(position).getImgurl(),true, true);

        return convertView;
    }
}
