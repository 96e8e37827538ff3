/*
 * Shows the details of one hotel room booking, passed in as intent extras, under a collapsing app
 * bar. onCreate binds the header views with ButterKnife and reads the extras into string fields.
 * It then writes them into text views and starts loading the hotel image with a progress
 * indicator. The activity registers itself as the app bar's offset listener. onOffsetChanged shows
 * the toolbar header only when the bar is fully collapsed, using isHideToolbarView so visibility
 * changes only when that point is crossed.
 */
package com.cylato;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.androidquery.AQuery;

public class Single_room extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {

    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_header_view)
    HeaderView toolbarHeaderView;
    @Bind(R.id.float_header_view)
    HeaderView floatHeaderView;
    AQuery aq;
    ImageView close,imgvw ;
    CollapsingToolbarLayout toolbar_layout;
    TextView tx_hotel_name,tx_room_type,et_check_in,et_check_out,et_arrival,et_departure,et_confrmation,et_refrence,et_inclusive,et_remarks,et_address;
    /**
     * True while toolbarHeaderView is hidden. It starts false, and the first offset callback below
     * full collapse hides the header and sets it.
     */
    private boolean isHideToolbarView = false;
    String strHotelImage,strCheckInDate,strCheckInTime,strCheckOutDate,PhoneNo,strCheckOutTime,HotelName,ArrivalBy,DepartureBy,ConfirmationBy,Reference,Inclusive,RoomType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_room);
        // This must run after setContentView, because it looks up the bound views in that layout.
        // It must also run before toolbar or either header view is used below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbarLayout.setTitle(" ");
        final Intent i = getIntent();
        strHotelImage = i.getStringExtra("strHotelImage");
        strCheckInDate = i.getStringExtra("strCheckInDate");
        strCheckInTime = i.getStringExtra("strCheckInTime");
        strCheckOutDate = i.getStringExtra("strCheckOutDate");
        PhoneNo = i.getStringExtra("PhoneNo");
        strCheckOutTime = i.getStringExtra("strCheckOutTime");
        HotelName = i.getStringExtra("HotelName");
        ArrivalBy = i.getStringExtra("ArrivalBy");
        DepartureBy = i.getStringExtra("DepartureBy");
        ConfirmationBy = i.getStringExtra("ConfirmationBy");
        Reference = i.getStringExtra("Reference");
        Inclusive = i.getStringExtra("Inclusive");
        RoomType = i.getStringExtra("RoomType");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both header views receive the same hotel name and room type, so either one can be shown
        // depending on the scroll state.
        toolbarHeaderView.bindTo( HotelName, RoomType);
        floatHeaderView.bindTo( HotelName, RoomType);
        // From here on, onOffsetChanged runs each time the app bar's offset changes.
        appBarLayout.addOnOffsetChangedListener(this);
        et_check_in = (TextView) findViewById(R.id.et_check_in);
        et_check_out = (TextView) findViewById(R.id.et_check_out);
        et_arrival = (TextView) findViewById(R.id.et_arrival);
        et_confrmation = (TextView) findViewById(R.id.et_confrmation);
        et_refrence = (TextView) findViewById(R.id.et_refrence);
        et_inclusive = (TextView) findViewById(R.id.et_inclusive);
        et_departure = (TextView) findViewById(R.id.et_departure);
        imgvw = (ImageView) findViewById(R.id.imgvw);

        // A missing extra reads as null and concatenates as the text "null". With no check-in
        // extras, this field shows "null - null".
        et_check_in.setText(strCheckInDate+" - "+strCheckInTime);
        et_check_out.setText(strCheckOutDate+" - "+strCheckOutTime);
        et_arrival.setText(ArrivalBy);
        et_departure.setText(DepartureBy);
        et_confrmation.setText(ConfirmationBy);
        et_refrence.setText(Reference);
        et_inclusive.setText(Inclusive);

        // The two true flags are AQuery's memory and file cache options. The view R.id.progress is
        // shown while the image loads.
        aq = new AQuery(getApplicationContext());
//Image with progress
        aq.id(imgvw).progress(R.id.progress).image(strHotelImage, true, true);

    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // verticalOffset is 0 when expanded and falls to minus the scroll range when collapsed, so
        // percentage runs from 0 to 1. For example, offset -300 with a range of 300 gives 1. If
        // the range is 0 and the offset is 0, the result is NaN, and neither branch below runs.
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

        // Traced from expanded: percentage 0 with the flag false hides the header and sets the
        // flag. Full collapse, with the flag true, shows the header and clears it. Intermediate
        // offsets in the same state change nothing.
        if (percentage == 1f && isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.VISIBLE);
            isHideToolbarView=!isHideToolbarView;
        } else if (percentage < 1f && !isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.GONE);
            isHideToolbarView=!isHideToolbarView;
        }
    }
}
