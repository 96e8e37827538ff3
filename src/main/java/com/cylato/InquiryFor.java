/*
 * Shows a grid of five inquiry categories built from parallel name and icon arrays, and starts the
 * matching inquiry activity for the tapped cell. The Flight cell first opens a dialog to choose
 * domestic or international. That choice is passed to FlyingInquiry as the string extra
 * flighttypeid, "1" or "2". The close icon and the back key both start Dashboards and finish this
 * activity, and the recent inquiries link opens RecentInquiries on top of it.
 */
package com.cylato;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InquiryFor extends AppCompatActivity {
    /**
     * names and icons are parallel by index. The index is also the grid position that the switch in
     * onItemClick handles.
     */
    public static final String[] names = new String[]{"Flight", "Hotels", "Policy", "Passport", "Visa"};
    int icons[] = new int[]{R.drawable.square3, R.drawable.hotelsfinal, R.drawable.policyfinal, R.drawable.passportfinal1, R.drawable.visafinal};
    int flytetypeid;
    ImageView close, update;
    TextView rel_recnt_inqry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // System.gc() only asks the runtime to collect garbage before the layout is inflated.
        // Nothing here depends on it running.
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_for);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        close = (ImageView) findViewById(R.id.close);
        rel_recnt_inqry = (TextView) findViewById(R.id.rel_recnt_inqry);

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(InquiryFor.this, Dashboards.class);

                startActivity(intent);
                finish();
            }
        });

        // Each map is one grid cell: key "a" holds the label and key "e" holds the icon resource
        // ID as a string.
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

        // The bound of 5 must equal the length of names and icons. Longer arrays are cut off;
        // shorter ones throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("a", names[i]);

            // The ID is stored as text because SimpleAdapter binds a String to an ImageView by
            // parsing it as an integer resource ID when it can.
            hm.put("e", Integer.toString(icons[i]));
            aList.add(hm);
        }

        // from and to pair by index, so "e" fills R.id.img and "a" fills R.id.cat_name in each
        // single_dashboard cell.
        String[] from = {"e", "a"};
        int[] to = {R.id.img, R.id.cat_name};
        // Instantiating an adapter to store each items
        // R.layout.single_dashboard defines the layout of each item
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.single_dashboard, from, to);

        GridView listView = (GridView) findViewById(R.id.lst_dahboadr);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Positions follow the names array order: 0 Flight, 1 Hotels, 2 Policy, 3
                // Passport, 4 Visa. Reordering names or icons needs the same change here.
                switch (position) {
                    case 0:
                        final Dialog dialog = new Dialog(InquiryFor.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custome_popup_int_domstc);
                        TextView tx_domestic = (TextView) dialog.findViewById(R.id.tx_domestic);
                        TextView tx_internatonal = (TextView) dialog.findViewById(R.id.tx_internatonal);

                        // Each choice dismisses the dialog before starting FlyingInquiry, so the
                        // dialog is not still showing behind the new screen or on return.
                        // flighttypeid is sent as a string, not an int.
                        tx_domestic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent = new Intent(InquiryFor.this, FlyingInquiry.class);
                                intent.putExtra("flighttypeid", "1");
                                startActivity(intent);
                            }
                        });
                        tx_internatonal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent = new Intent(InquiryFor.this, FlyingInquiry.class);
                                intent.putExtra("flighttypeid", "2");
                                startActivity(intent);
                            }
                        });

                        dialog.show();
                        // Unlike the popup in InquiryChat, this dialog can be dismissed with back
                        // or an outside touch, and then no inquiry starts.
                        dialog.setCancelable(true);
                        break;
                    case 1:
                        intent = new Intent(InquiryFor.this, HotelInquiry.class);
                        startActivity(intent);

                        break;

                    case 2:

                        intent = new Intent(InquiryFor.this, PolicyInquiry.class);
                        startActivity(intent);

                        break;

                    case 3:

                        intent = new Intent(InquiryFor.this, PassportInquiry.class);

                        startActivity(intent);

                        break;

                    case 4:

                        intent = new Intent(InquiryFor.this, VisaInquiry.class);
                        startActivity(intent);

                        break;
                    default:
                        break;
                }
            }
        });
        rel_recnt_inqry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InquiryFor.this, RecentInquiries.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Instead of popping the stack, back opens a new Dashboards activity and finishes this
        // one. The close icon does the same, so both exits take the same path.
        Intent intent = new Intent(InquiryFor.this, Dashboards.class);

        startActivity(intent);
        finish();
    }
}
