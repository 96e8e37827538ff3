/*
 * Shows a flight inquiry read from the launching intent: the two city names, the total passenger
 * count, and the departure and return dates split into day, month-year and weekday labels.
 * onCreate does all the work. It binds views, reads the extras, parses both dates inside one try
 * block, then wires two taps: the close icon ends the screen, and the passenger row opens a dialog
 * that shows the adult, child and infant counts read-only. The extras are read once, and the
 * passenger fields keep those values for the life of the screen.
 */
package com.cylato;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylato.utils.GlobalClass;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FlyingInquiryDetails extends AppCompatActivity {
    TextView tx_dep_dates, tx_ret_dates, tx_arport_from, tx_class, tx_pax, tx_date, tx_month, tx_year, tx_date_return,
            tx_month_return, tx_year_return, tx_return_round, tx_arport_to, tx_city_from, tx_city_to;
    ImageView close;
    LinearLayout lin_departure_search, lin_destination_search, lin_depart_date, lin_return_date, lin_adults, lin_class, lin_whole_retrn;
    GlobalClass globalVariable;
    int AppUserId, UserId, flightclassid, flightclass, fromcityid, tocityid;
    String citynamefrom = "", aiportnamefrom = "", citynameto = "", aiportnameto = "", dates, depdate, arrvdate, fromdate,
            fromcity, flighttypeid, tocity, datefromat, UniqueNo, todate;
    String cityname, countryname, statename, select = "select", economy = "ECONOMY", primium = "PREMIUM", business = "BUSINESS";
    int adultcount = 1, childcount = 0, infantcount = 0, totalpax = 0;
    /**
     * Passenger counts parsed from the intent extras in onCreate. sum is their total, shown in
     * tx_pax.
     */
    int sum, adult, child, infant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flying_inquiry_details);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cast needs the application object to be a GlobalClass, or onCreate throws
        // ClassCastException.
        globalVariable = (GlobalClass) getApplicationContext();
        // Both user ids must come back as decimal integer strings, or parseInt throws and the
        // screen fails to open.
        AppUserId = Integer.parseInt(globalVariable.GetAppUserId());
        UserId = Integer.parseInt(globalVariable.GetUserId());
        lin_departure_search = (LinearLayout) findViewById(R.id.lin_departure_search);
        lin_destination_search = (LinearLayout) findViewById(R.id.lin_destination_search);
        lin_depart_date = (LinearLayout) findViewById(R.id.lin_depart_date);
        lin_return_date = (LinearLayout) findViewById(R.id.lin_return_date);
        lin_adults = (LinearLayout) findViewById(R.id.lin_adults);
        lin_class = (LinearLayout) findViewById(R.id.lin_class);
        lin_whole_retrn = (LinearLayout) findViewById(R.id.lin_whole_retrn);

        tx_dep_dates = (TextView) findViewById(R.id.tx_dep_dates);
        tx_ret_dates = (TextView) findViewById(R.id.tx_ret_dates);
        tx_arport_from = (TextView) findViewById(R.id.tx_arport_from);
        tx_city_from = (TextView) findViewById(R.id.tx_city_from);
        tx_city_to = (TextView) findViewById(R.id.tx_city_to);
        tx_arport_to = (TextView) findViewById(R.id.tx_arport_to);
        tx_class = (TextView) findViewById(R.id.tx_class);
        tx_pax = (TextView) findViewById(R.id.tx_pax);
        tx_date = (TextView) findViewById(R.id.tx_date);
        tx_month = (TextView) findViewById(R.id.tx_month);
        tx_year = (TextView) findViewById(R.id.tx_year);
        tx_date_return = (TextView) findViewById(R.id.tx_date_return);
        tx_month_return = (TextView) findViewById(R.id.tx_month_return);
        tx_year_return = (TextView) findViewById(R.id.tx_year_return);
        tx_return_round = (TextView) findViewById(R.id.tx_return_round);

        Intent intent = getIntent();
        fromcity = intent.getStringExtra("fromcity");
        tocity = intent.getStringExtra("tocity");
        depdate = intent.getStringExtra("depdate");
        arrvdate = intent.getStringExtra("arrvdate");
        // These four extras are required integer strings. A missing extra gives parseInt a null,
        // which throws NumberFormatException before anything is shown.
        adult = Integer.parseInt(intent.getStringExtra("adult"));
        child = Integer.parseInt(intent.getStringExtra("child"));
        infant = Integer.parseInt(intent.getStringExtra("infant"));
        flightclass = Integer.parseInt(intent.getStringExtra("flightclass"));
        // For example, adult "2", child "1" and infant "0" give sum 3, which tx_pax shows as "3".
        sum = adult + child + infant;
        tx_pax.setText(String.valueOf(sum));
        tx_city_from.setText(fromcity);
        tx_city_to.setText(tocity);
        Calendar now = Calendar.getInstance();

        // Both dates must arrive as dd/MM/yyyy. The substrings below depend on that fixed layout:
        // characters 0–1 hold the day and index 6 onward holds the year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        try {
            // "EEEE" gives the full weekday name and "MMM" the short month name. Both use the
            // device's default locale, so the labels follow the phone's language.
            SimpleDateFormat day = new SimpleDateFormat("EEEE");
            SimpleDateFormat sdf = new SimpleDateFormat("MMM");
            Date dep = dateFormat.parse(depdate);
            String monthOftheYear = sdf.format(dep);
            String dayOfTheWeek = day.format(dep);
            tx_date.setText(depdate.substring(0, 2));
            tx_month.setText(monthOftheYear.toUpperCase() + "-" + depdate.substring(6));
            // tx_year shows the upper-cased weekday, not a year. The year is already joined to the
            // month in tx_month, as "MONTH-yyyy".
            tx_year.setText(dayOfTheWeek.toUpperCase());
            // The departure labels are set before the return date is parsed. A missing or
            // unparsable arrvdate throws here, so the departure stays on screen and the three
            // return labels stay at their layout defaults.
            Date ret = dateFormat.parse(arrvdate);
            String monthOfReturn = sdf.format(ret);
            String dayOfReturn = day.format(ret);
            tx_date_return.setText(arrvdate.substring(0, 2));
            tx_month_return.setText(monthOfReturn.toUpperCase() + "-" + arrvdate.substring(6));
            tx_year_return.setText(dayOfReturn.toUpperCase());
        } catch (Exception e) {

        }
        lin_adults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(FlyingInquiryDetails.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_popup_adult);
                TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
                TextView tx_adults = (TextView) dialog.findViewById(R.id.tx_adults);
                TextView tx_child = (TextView) dialog.findViewById(R.id.tx_child);
                TextView tx_infant = (TextView) dialog.findViewById(R.id.tx_infant);
                tx_adults.setText(String.valueOf(adult));
                tx_child.setText(String.valueOf(child));
                tx_infant.setText(String.valueOf(infant));
                // OK sums the counts shown in the dialog, which are the extras' counts.
                totalpax = childcount + infantcount + adultcount;
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // adult, child and infant are only assigned in onCreate, so OK always
                        // writes back the same total as sum.
                        totalpax = child + infant + adult;
                        tx_pax.setText(String.valueOf(totalpax));

                    }
                });
                dialog.show();
                // Cancelable lets back or an outside tap close the dialog without running the OK
                // handler. tx_pax is then left as it was.
                dialog.setCancelable(true);
            }
        });
    }
}
