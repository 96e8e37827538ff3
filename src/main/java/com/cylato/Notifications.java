package com.cylato;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows a fixed list of offers. Index i of titles, details, dates and images together make one row.
 */
public class Notifications extends AppCompatActivity {

    public static final String[] dates = { "22-Nov-2016","08-Oct-2016","17-Jan-2016","20-Dec-2016","14-May-2016" };
    public static final String[] details = { "Upto 10% cashback on ticket Use code LOOT","Upto 15% cashback on Indigo | Fly with Indigo","Get Free gift on Kingfisher ticket","Upto 10% cashback on ticket Use code LOOT","Get Free gift on Kingfisher ticket" };
    public static final String[] titles = {"Ticket Special", "why woory about cash?", "Todays Offer", "Ticket Special","Todays Offer" };
    int[] images = { R.drawable.offer1, R.drawable.offer2, R.drawable.offer3, R.drawable.offer1,R.drawable.offer2 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back3);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        List<HashMap<String,String>> aList = new ArrayList<HashMap<String,String>>();

        // The bound 5 matches the length of every array. A shorter array would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) {
            HashMap<String, String> hm = new HashMap<String,String>();
            hm.put("a", titles[i]);
            hm.put("b", details[i]);
            hm.put("c", dates[i]);
            // The drawable id is stored as a decimal string. SimpleAdapter parses it back to an
            // int for the ImageView.
            hm.put("e", Integer.toString(images[i]) );
            aList.add(hm);
        }

        // Keys used in Hashmap
        String[] from = {"e", "a", "b", "c" };

        // Ids of views in single_notification
        int[] to = {R.id.imgvw,R.id.tx_offer_title, R.id.tx_offer_detail, R.id.tx_offer_date};

        // Instantiating an adapter to store each items
        // R.layout.single_notification defines the layout of each item
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.single_notification, from, to);

        ListView listView = ( ListView ) findViewById(R.id.lstvw_my_notification);

        // Setting the adapter to the listView
        listView.setAdapter(adapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.notification, menu);
        return true;
    }

}
