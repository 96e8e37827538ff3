/*
 * Admin dashboard that shows a grid of three tiles built from the titles and icons arrays and
 * opens a different activity depending on which tile is tapped.
 */
package com.cylato;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.cylato.utils.GlobalClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DashboardAdmin extends AppCompatActivity {
    /**
     * titles and icons are parallel arrays. Adding a tile means extending both, the loop bound
     * below and the click switch.
     */
    public static final String titles[] = {"Inquiries","Guest","Task"};
    int icons[] = { R.drawable.inquiry1,R.drawable.profile1, R.drawable.notification1 };
    String strUrl = "http://api.example/API/v1/GetDetails";
    int UserId;
    int AppUserId;
    String response;
    GlobalClass globalVariable;
    String finalstr;
    String date;
    String fullname;
    String emailid;
    String name;
    String email;
    String number;
    String dob;
    String otp;
    String userid;
    String appuserid;
    private static int IsValid = 0;
    String ErrorMessage = "";
    String Mobile_num = "";

    RelativeLayout rel_offer, rel_dash, rel_notification, rel_inquiry, rel_popup;
    LinearLayout lin_recheck;
    ImageView img_close;
    GridView lst_dahboadr;

    String et1, et2;
    Intent intent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_admin);

        List<HashMap<String,String >> aList = new ArrayList<HashMap<String, String >>();
        for(int i=0;i<3;i++){
            // Each row maps "a" to the title and "e" to the icon's resource id as a string.
            // SimpleAdapter parses that string as a resource id when it binds the ImageView.
            HashMap<String, String> hm = new HashMap<String,String >();
            hm.put("a", titles[i]);
            hm.put("e", Integer.toString(icons[i]) );
            aList.add(hm);
        }
        // Keys used in Hashmap
        String[] from = {  "e","a" };
        // Ids of views in single_dashboard
        int[] to = { R.id.img,R.id.cat_name };

        // Instantiating an adapter to store each items
        // R.layout.single_dashboard defines the layout of each item
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.single_dashboard, from, to);

        // Getting a reference to the grid view of the dashboard layout
        GridView gridView =  ( GridView ) findViewById(R.id.lst_dahboadr);

        // Setting the adapter to the gridView
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the titles order: 0 Inquiries opens InquiryListAdmin, 1 Guest
                // opens Myhotels, 2 Task opens MyPolicy; any other position does nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(DashboardAdmin.this, InquiryListAdmin.class));
                        break;
                    case 1:
                        startActivity(new Intent(DashboardAdmin.this, Myhotels.class));
                        break;
                    case 2:
                        startActivity(new Intent(DashboardAdmin.this,MyPolicy.class));
                        break;
                }
            }
        });
    }
}
