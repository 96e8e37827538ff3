/*
 * Lists a fixed set of inquiries built from four parallel static arrays and shows them with
 * InquiryAdminAdapter in the single_inquiry_admin row layout. Tapping any row opens InquiryChat
 * without extras, so every row leads to the same chat screen. The back icon calls onBackPressed.
 */
package com.cylato;

import Adapter.InquiryAdminAdapter;

import Model.InquiryAdminModel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class InquiryListAdmin extends AppCompatActivity {

    ImageView img, fab_add, fab_back;

    /**
     * titles, dates, replies and icons are parallel by index. The loop runs to titles.length, so the other
     * arrays must be at least that long.
     */
    public static final String[] titles = new String[]{"Ahmedabad Flight Ticket", "Mumbai Boarding Pass", "Visa Inquiry",
            "HYD To CHN Ticket"};
    public static final String[] dates = new String[]{"18/11/16", "10/08/16", "09/08/16", "09/08/16"};
    public static final String[] replies = new String[]{"10 Replied (18/11/16)", "3 Replied (10/08/16)",
            "16 Replied (09/08/16)", "8 Replied (09/08/16)"};

    public static final int[] icons = {R.drawable.flightblack, R.drawable.hotelsblack, R.drawable.visablack,
            R.drawable.flightblack};

    List<InquiryAdminModel> rowItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_list_admin);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab_back = (ImageView) findViewById(R.id.fab_back);
        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the default back behaviour, so this activity finishes and the previous
                // screen returns.
                onBackPressed();
            }
        });

        rowItems = new ArrayList<InquiryAdminModel>();

        for (int i = 0; i < titles.length; i++) {
            // The arguments go in the model constructor's order: icon, title, date, reply. Entry i
            // of every array describes the same row. For example, row 2 combines visablack, "Visa
            // Inquiry", "09/08/16" and "16 Replied (09/08/16)".
            InquiryAdminModel item = new InquiryAdminModel(icons[i], titles[i], dates[i], replies[i]);
            rowItems.add(item);
        }
        // Instantiating an adapter to store each items
        // R.layout.single_inquiry_admin defines the layout of each item
        InquiryAdminAdapter adapter = new InquiryAdminAdapter(this, R.layout.single_inquiry_admin, rowItems);

        ListView listView = (ListView) findViewById(R.id.lstvw_my_inquiry);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both the position and the id are ignored, so InquiryChat cannot tell which row
                // was tapped.
                Intent intent = new Intent(InquiryListAdmin.this, InquiryChat.class);
                startActivity(intent);
            }
        });
    }
}
