/*
 * Collects a hotel inquiry (destination city, check-in date, optional check-out date, adult and
 * child counts) and posts it to a web service. onCreate binds the views, seeds both date panels
 * with today and wires the click handlers. The city row opens SearchHotel for a result, the two
 * date rows open date pickers, and the guest rows open small counter dialogs. The chosen values
 * live in activity fields shared by those handlers, onActivityResult and the submit path.
 * Submitting runs check, then attemptSubmit, which copies the date labels into fields and starts
 * AsyncTaskRunner_InsertInquiry; the returned inquiry number is shown in a dialog whose OK button
 * returns to InquiryFor.
 */
package com.cylato;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylato.utils.GlobalClass;
import com.cylato.utils.ServiceHandler;
import com.cylato.utils.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The close icon, the back key and the confirmation dialog's OK button all leave this screen the
 * same way: they start InquiryFor and finish this activity.
 */
public class HotelInquiry extends AppCompatActivity {
    /**
     * tx_chk_in_dates and tx_chk_out_dates hold the dd/MM/yyyy strings that attemptSubmit sends;
     * the date, month and year labels are for display only, and the two labels named year end up
     * showing the weekday.
     */
    TextView tx_adult_no,tx_child_no,tx_chk_in_dates,tx_chk_out_dates,tx_city_hotel,tx_country_hotel,
            tx_check_in_date,tx_check_in_month,tx_check_in_year,tx_check_out_date,tx_check_out_month,
            tx_check_out_year,tx_submit,tx_return_round;
    LinearLayout lin_adults,lin_child,lin_hotel_search,lin_check_in,lin_check_out,lin_whole_chckout;
    ImageView close;
    /**
     * cityname stays null until SearchHotel returns a city. dates is scratch space shared by both
     * pickers' callbacks and holds the date string built by the last pick.
     */
    String cityname=null,countryname,statename,UniqueNo,chckindate,chckoutdate,dates;
    /**
     * adultcount starts at 1 and childcount at 0, and both keep their values between openings of
     * the counter dialogs. hotelcityid stays 0 until a city is chosen, and check treats 0 as no
     * city.
     */
    int adultcount=1, childcount=0,hotelcityid,UserId,AppUserId;
    String select="select";
    GlobalClass globalVariable;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_inquiry);
        close=(ImageView)findViewById(R.id.close);
        // Leaves for InquiryFor and finishes, the same as the back key.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent (HotelInquiry.this,InquiryFor.class);
                startActivity(i);
                finish();
            }
        });

        // The application object is cast to GlobalClass; it supplies the user ids used here and
        // the web service base URL used by the background task.
        globalVariable = (GlobalClass) getApplicationContext();
        AppUserId = Integer.parseInt(globalVariable.GetAppUserId());
        UserId = Integer.parseInt(globalVariable.GetUserId());
        lin_hotel_search=(LinearLayout)findViewById(R.id.lin_hotel_search);
        lin_check_in=(LinearLayout)findViewById(R.id.lin_check_in);
        lin_check_out=(LinearLayout)findViewById(R.id.lin_check_out);
        lin_adults=(LinearLayout)findViewById(R.id.lin_adults);
        lin_child=(LinearLayout)findViewById(R.id.lin_child);
        lin_whole_chckout=(LinearLayout)findViewById(R.id.lin_whole_chckout);
        tx_adult_no=(TextView) findViewById(R.id.tx_adult_no);
        tx_child_no=(TextView) findViewById(R.id.tx_child_no);
        tx_chk_in_dates=(TextView) findViewById(R.id.tx_chk_in_dates);
        tx_chk_out_dates=(TextView) findViewById(R.id.tx_chk_out_dates);

        tx_city_hotel=(TextView) findViewById(R.id.tx_city_hotel);
        tx_country_hotel=(TextView) findViewById(R.id.tx_country_hotel);

        tx_check_in_date=(TextView) findViewById(R.id.tx_check_in_date);
        tx_check_in_month=(TextView) findViewById(R.id.tx_check_in_month);
        tx_check_in_year=(TextView) findViewById(R.id.tx_check_in_year);

        tx_check_out_date=(TextView) findViewById(R.id.tx_check_out_date);
        tx_check_out_month=(TextView) findViewById(R.id.tx_check_out_month);
        tx_check_out_year=(TextView) findViewById(R.id.tx_check_out_year);

        tx_submit=(TextView) findViewById(R.id.tx_submit);
        tx_return_round=(TextView) findViewById(R.id.tx_return_round);

        // Until a check-out date is picked, the check-out panel is hidden and tx_return_round is
        // shown in its place.
        lin_check_out.setVisibility(View.GONE);
        tx_return_round.setVisibility(View.VISIBLE);

        // On a fresh create cityname is still null, so the city label starts with the select
        // placeholder and the country label starts empty.
        if (cityname == null) {
            tx_city_hotel.setText(select);
            tx_country_hotel.setText("");
        }
        // Request code 1 ties this launch to the branch in onActivityResult that reads the chosen
        // city.
        lin_hotel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(HotelInquiry.this,SearchHotel.class);
                startActivityForResult(in, 1);
            }
        });

        //DATE
        Calendar now = Calendar.getInstance();
        // Today's date seeds the check-in string, so an inquiry submitted without opening the
        // picker carries today as its check-in date.
        String pattern = "dd/MM/yyyy";
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String dateInString = simpleDateFormat.format(new Date());
        tx_chk_in_dates.setText(dateInString);
        try {
            SimpleDateFormat day = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
            SimpleDateFormat month = new SimpleDateFormat("MMM"); // abbreviated month name
            // The string is parsed back to a Date only to derive the month abbreviation and full
            // weekday name, both in the device's default locale.
            Date d = dateFormat.parse(dateInString);
            String monthOftheYear=month.format(d);
            String dayOfTheWeek = day.format(d);
            // The day label is zero-padded to two digits, so day 7 shows as "07" and day 23 as
            // "23"; both panels start on the same day.
            if (now.get(Calendar.DAY_OF_MONTH) < 10) {
                tx_check_in_date.setText("0"+String.valueOf(now.get(Calendar.DAY_OF_MONTH)));
                tx_check_out_date.setText("0"+String.valueOf(now.get(Calendar.DAY_OF_MONTH)));
            } else if (now.get(Calendar.DAY_OF_MONTH) < 9) {
                tx_check_in_date.setText(String.valueOf(now.get(Calendar.DAY_OF_MONTH)));
                tx_check_out_date.setText(String.valueOf(now.get(Calendar.DAY_OF_MONTH)));
            } else if (now.get(Calendar.DAY_OF_MONTH) < 9 && now.get(Calendar.DAY_OF_MONTH) < 10) {
                tx_check_in_date.setText("0"+String.valueOf(now.get(Calendar.DAY_OF_MONTH)));
                tx_check_out_date.setText("0"+String.valueOf(now.get(Calendar.DAY_OF_MONTH)));
            } else if (now.get(Calendar.DAY_OF_MONTH) > 9 && now.get(Calendar.DAY_OF_MONTH) >= 10) {
                tx_check_in_date.setText(String.valueOf(now.get(Calendar.DAY_OF_MONTH)));
                tx_check_out_date.setText(String.valueOf(now.get(Calendar.DAY_OF_MONTH)));
            }
            // The month label is the upper-cased month abbreviation, a hyphen and the year. The
            // labels named year get the upper-cased weekday. The check-out panel mirrors the
            // check-in panel while it is still hidden.
            tx_check_in_month.setText(monthOftheYear.toUpperCase()+"-"+String.valueOf(now.get(Calendar.YEAR)));
            tx_check_in_year.setText(dayOfTheWeek.toUpperCase());
            tx_check_out_month.setText(monthOftheYear.toUpperCase()+"-"+String.valueOf(now.get(Calendar.YEAR)));
            tx_check_out_year.setText(dayOfTheWeek.toUpperCase());
        } catch (Exception ex) {
        }

        // The check-in picker opens on today and rebuilds the check-in string and labels from the
        // chosen day.
        lin_check_in.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                // The four ifs run in order and later ones overwrite earlier ones,
                                // so the final string always has a two-digit day and month. Day 5
                                // in month index 2 matches the first three ifs and ends as
                                // "05/03/year". Day 15 in index 2 matches only the second, giving
                                // "15/03/year". Day 5 in index 10 matches only the first, giving
                                // "05/11/year". Day 15 in index 10 matches only the fourth, giving
                                // "15/11/year".
                                if (dayOfMonth < 10) {
                                    dates="0"+dayOfMonth + "/"  + (monthOfYear + 1) + "/" + year;
                                    tx_chk_in_dates.setText(dates);
                                    tx_check_in_date.setText("0"+dayOfMonth);
                                    tx_check_in_year.setText(String.valueOf(year));
                                    // A new check-in clears any check-out already picked and hides
                                    // its panel, so check-out must be picked again against the new
                                    // minimum date.
                                    tx_chk_out_dates.setText("");
                                    lin_check_out.setVisibility(View.GONE);
                                    tx_return_round.setVisibility(View.VISIBLE);
                                }
                                if (monthOfYear < 9) {
                                    dates=dayOfMonth + "/0" + (monthOfYear + 1) + "/" + year;
                                    tx_chk_in_dates.setText(dates);
                                    tx_check_in_date.setText(String.valueOf(dayOfMonth));
                                    tx_check_in_year.setText(String.valueOf(year));
                                    tx_chk_out_dates.setText("");
                                    lin_check_out.setVisibility(View.GONE);
                                    tx_return_round.setVisibility(View.VISIBLE);
                                }
                                if (monthOfYear < 9 && dayOfMonth < 10) {
                                    dates="0"+dayOfMonth + "/0" + (monthOfYear + 1) + "/" + year;
                                    tx_chk_in_dates.setText(dates);
                                    tx_check_in_date.setText("0"+dayOfMonth);
                                    tx_check_in_year.setText(String.valueOf(year));
                                    tx_chk_out_dates.setText("");
                                    lin_check_out.setVisibility(View.GONE);
                                    tx_return_round.setVisibility(View.VISIBLE);
                                }
                                if (monthOfYear >= 9 && dayOfMonth >= 10) {
                                    dates=dayOfMonth + "/"  + (monthOfYear + 1) + "/" + year;
                                    tx_chk_in_dates.setText(dates);
                                    tx_check_in_date.setText(String.valueOf(dayOfMonth));
                                    tx_check_in_year.setText(String.valueOf(year));
                                    tx_chk_out_dates.setText("");
                                    lin_check_out.setVisibility(View.GONE);
                                    tx_return_round.setVisibility(View.VISIBLE);
                                }
                                // The built string is parsed back to get the month and weekday
                                // names. The weekday then replaces the year that the branches
                                // wrote into tx_check_in_year. If parsing fails, the labels keep
                                // what the branches set.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                try {
                                    SimpleDateFormat day = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
                                    SimpleDateFormat month = new SimpleDateFormat("MMM"); // abbreviated month name
                                    Date d = dateFormat.parse(dates);
                                    String monthOftheYear = month.format(d);
                                    String dayOfTheWeek = day.format(d);

                                    tx_check_in_month.setText(monthOftheYear.toUpperCase()+"-"+String.valueOf(year));
                                    tx_check_in_year.setText(dayOfTheWeek.toUpperCase());
                                } catch (Exception ex) {
                                }
                            }
                        },
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH));
                // Days before today cannot be chosen for check-in.
                dpd.setMinDate(now);
                // With autoDismiss off, the picker stays open until the user confirms instead of
                // closing on the first tapped day.
                dpd.autoDismiss(false);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }});

        // The check-out picker is opened from lin_whole_chckout, not from lin_check_out, which
        // starts hidden.
        lin_whole_chckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                // The padding follows the same four overwriting steps as the
                                // check-in picker. Here a pick shows lin_check_out and hides
                                // tx_return_round, the reverse of what a check-in pick does.
                                if (dayOfMonth < 10) {
                                    dates="0"+dayOfMonth + "/"  + (monthOfYear + 1) + "/" + year;
                                    tx_chk_out_dates.setText(dates);
                                    tx_check_out_date.setText("0"+dayOfMonth);
                                    tx_check_out_year.setText(String.valueOf(year));
                                    lin_check_out.setVisibility(View.VISIBLE);
                                    tx_return_round.setVisibility(View.GONE);
                                }
                                if (monthOfYear < 9) {
                                    dates=dayOfMonth + "/0" + (monthOfYear + 1) + "/" + year;
                                    tx_chk_out_dates.setText(dates);
                                    tx_check_out_date.setText(String.valueOf(dayOfMonth));
                                    tx_check_out_year.setText(String.valueOf(year));
                                    lin_check_out.setVisibility(View.VISIBLE);
                                    tx_return_round.setVisibility(View.GONE);
                                }
                                if (monthOfYear < 9 && dayOfMonth < 10) {
                                    dates="0"+dayOfMonth + "/0" + (monthOfYear + 1) + "/" + year;
                                    tx_chk_out_dates.setText(dates);
                                    tx_check_out_date.setText("0"+dayOfMonth);
                                    tx_check_out_year.setText(String.valueOf(year));
                                    lin_check_out.setVisibility(View.VISIBLE);
                                    tx_return_round.setVisibility(View.GONE);
                                }
                                if (monthOfYear >= 9 && dayOfMonth >= 10) {
                                    dates=dayOfMonth + "/"  + (monthOfYear + 1) + "/" + year;
                                    tx_chk_out_dates.setText(dates);
                                    tx_check_out_date.setText(String.valueOf(dayOfMonth));
                                    tx_check_out_year.setText(String.valueOf(year));
                                    lin_check_out.setVisibility(View.VISIBLE);
                                    tx_return_round.setVisibility(View.GONE);
                                }
                                // As with check-in, the weekday replaces the year in
                                // tx_check_out_year. The month label uses the picker's year.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                try {
                                    SimpleDateFormat day = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
                                    SimpleDateFormat month = new SimpleDateFormat("MMM"); // abbreviated month name
                                    Date d = dateFormat.parse(dates);
                                    String monthOftheYear = month.format(d);
                                    String dayOfTheWeek = day.format(d);

                                    tx_check_out_month.setText(monthOftheYear.toUpperCase()+"-"+String.valueOf(year));
                                    tx_check_out_year.setText(dayOfTheWeek.toUpperCase());

                                } catch (Exception ex) {
                                }
                            }
                        },
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH));
                // The minimum check-out date is read from the check-in label, so check-out can be
                // the check-in day or later, never earlier. If that label cannot be parsed, the
                // stack trace is printed and the picker opens with no minimum.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date dateObj = dateFormat.parse(String.valueOf(tx_chk_in_dates.getText()));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dateObj);
                    dpd.setMinDate(calendar);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                dpd.autoDismiss(false);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        lin_adults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter dialog edits adultcount live; its own label mirrors the count while
                // the dialog is open.
                final Dialog dialog = new Dialog(HotelInquiry.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_single_adult);
                final TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
                final TextView tx_adults = (TextView) dialog.findViewById(R.id.tx_adults);
                final ImageView img_minus_adult = (ImageView) dialog.findViewById(R.id.img_minus_adult);
                final ImageView img_plus_adult = (ImageView) dialog.findViewById(R.id.img_plus_adult);
                // The dialog opens on the current count rather than 1, because adultcount keeps
                // its value between openings.
                tx_adults.setText(String.valueOf(adultcount));
                img_plus_adult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The plus button has no upper bound.
                        adultcount++;
                        tx_adults.setText(String.valueOf(adultcount));
                    }
                });
                img_minus_adult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The minus button reads the count back from the dialog text and lowers it
                        // only while it is above 1, so at least one adult always remains: from 2
                        // it goes to 1, and at 1 further presses leave it at 1.
                        adultcount=Integer.parseInt(tx_adults.getText().toString());
                        if(adultcount>1){
                            adultcount--;
                            tx_adults.setText(String.valueOf(adultcount));
                        }
                        if(adultcount<1){
                            tx_adults.setEnabled(false);
                        }
                    }
                });
                // OK only copies the count into the screen label; adultcount itself was already
                // changed by plus and minus.
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tx_adult_no.setText(String.valueOf(adultcount));
                    }
                });
                // Back or a tap outside keeps the changed count, so the label shows it as OK does.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        tx_adult_no.setText(String.valueOf(adultcount));
                    }
                });
                dialog.show();
                dialog.setCancelable(true);
            }
        });

        lin_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The child counter works like the adult one, but its floor is 0 instead of 1.
                final Dialog dialog = new Dialog(HotelInquiry.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_single_child);
                final TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
                final TextView tx_child = (TextView) dialog.findViewById(R.id.tx_child);
                final ImageView img_minus_child = (ImageView) dialog.findViewById(R.id.img_minus_child);
                final ImageView img_plus_child = (ImageView) dialog.findViewById(R.id.img_plus_child);
                tx_child.setText(String.valueOf(childcount));
                img_minus_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Lowers the count only while it is above 0: from 1 it goes to 0, and at 0
                        // further presses leave it at 0.
                        childcount=Integer.parseInt(tx_child.getText().toString());
                        if(childcount>0){
                            childcount--;
                            tx_child.setText(String.valueOf(childcount));
                        }
                        if(childcount<0){
                            tx_child.setEnabled(false);
                        }
                    }
                });
                img_plus_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The plus button has no upper bound.
                        childcount++;
                        tx_child.setText(String.valueOf(childcount));
                    }
                });

                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tx_child_no.setText(String.valueOf(childcount));
                    }
                });
                // Back or a tap outside keeps the changed count, so the label shows it as OK does.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        tx_child_no.setText(String.valueOf(childcount));
                    }
                });
                dialog.show();
                dialog.setCancelable(true);
            }
        });

        // The inquiry is sent only when check accepts the form.
        tx_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(check()){
                    attemptSubmit();
                }
            }
        });
    }

    @Override
    public void onBackPressed(){
        Intent i=new Intent(HotelInquiry.this,InquiryFor.class);
        startActivity(i);
        finish();
    }
    /**
     * Receives the city picked in SearchHotel. Any result other than RESULT_OK leaves the previous
     * city and hotelcityid as they were. The city id arrives as a string extra and is parsed to an
     * int. The second label reads as the state, a comma and the country.
     */
    public void onActivityResult ( int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                cityname = data.getStringExtra("cityname");
                countryname = data.getStringExtra("countryname");
                statename = data.getStringExtra("statename");
                hotelcityid=Integer.parseInt(data.getStringExtra("cityid"));
                tx_city_hotel.setText(cityname);
                tx_country_hotel.setText(statename + ", " + countryname);
            }
        }
    }

    /**
     * doInBackground reads chckindate and chckoutdate from fields, so they are filled here before
     * the task starts.
     */
    private void attemptSubmit(){
        chckindate=tx_chk_in_dates.getText().toString();
        // Either the placeholder text or an empty label means no check-out was picked, and an
        // empty string is sent.
        if(tx_chk_out_dates.getText().toString().equals("Select Your Check Out Date") || tx_chk_out_dates.getText().toString().equals("")){
            chckoutdate="";
        }else
        {
            chckoutdate=tx_chk_out_dates.getText().toString();
        }

        // The request is sent only when an active network is available and connected; otherwise a
        // toast from the string resources is shown and nothing is sent.
        final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            HotelInquiry.AsyncTaskRunner_InsertInquiry runner = new HotelInquiry.AsyncTaskRunner_InsertInquiry();
            runner.execute();
        } else {
            Utils.showToast(HotelInquiry.this, getResources().getString(R.string.internet));
        }
    }
    /**
     * The only requirement is a chosen city (nonzero hotelcityid); the dates and counts always
     * have defaults.
     */
    private boolean check(){
        boolean valid=false;
        if(hotelcityid==0){
            Toast.makeText(getApplicationContext(),"Please Select City",Toast.LENGTH_SHORT).show();
        }else{
            valid=true;
        }
        return  valid;
    }

    /**
     * Posts the inquiry off the main thread. The result is the new UniqueNo, or null when the
     * inquiry was not filed.
     */
    private class AsyncTaskRunner_InsertInquiry extends AsyncTask<String, Integer, String> {

        /**
         * Shows a spinner on the main thread before the background post starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progressDialog is a field so that onPostExecute can dismiss it. Back can close the
            // spinner, but a tap outside cannot.
            progressDialog = new ProgressDialog(HotelInquiry.this);
            progressDialog.setMessage("Please wait..");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            progressDialog.setMessage("Please wait..");

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // Six form fields are sent, each as a string. Numbers go through String.valueOf,
                // so two adults and no children send "2" and "0". An empty CheckOutDate stands for
                // no check-out.
                nameValuePairs.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));
                nameValuePairs.add(new BasicNameValuePair("HotelCityId", String.valueOf(hotelcityid)));
                nameValuePairs.add(new BasicNameValuePair("Adult",String.valueOf(adultcount)));
                nameValuePairs.add(new BasicNameValuePair("Child",String.valueOf(childcount)));
                nameValuePairs.add(new BasicNameValuePair("CheckInDate",chckindate));
                nameValuePairs.add(new BasicNameValuePair("CheckOutDate",chckoutdate));
                // The endpoint is the GlobalClass base URL followed by InsertHotelInquiry, called
                // with POST.
                String response = sh.makeServiceCall(globalVariable.GetWebServiceUrl() + "InsertHotelInquiry", ServiceHandler.POST, nameValuePairs);

                Log.d("ResponseSubmitHotel", "> " + response);
                // On a null response or a JSON error, null is returned and onPostExecute shows
                // the failure instead of the confirmation dialog.
                if (response != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // The reply must carry a "Data" object with a "UniqueNo" string, or the
                        // JSONException is logged and null returned.
                        JSONObject obj = jsonObj.getJSONObject("Data");
                        UniqueNo = obj.getString("UniqueNo");
                        return UniqueNo;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            } catch (Exception e) {
                // Any other exception from the call is logged, and the method falls through to
                // return null.
                Log.d("Background Task", e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The spinner is dismissed before either outcome is shown.
            progressDialog.dismiss();
            if (s == null) {
                Utils.showToast(HotelInquiry.this, "Error occurred");
                return;
            }
            // A screen left while the call ran has no window for a dialog.
            if (isFinishing()) {
                return;
            }
            // The confirmation dialog is built only after a successful reply on a screen that is
            // still active.
            final Dialog dialog = new Dialog(HotelInquiry.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custome_popup_visa);

            TextView tx_unique = (TextView) dialog.findViewById(R.id.tx_unique);

            // Here UniqueNo holds the same value as s, because doInBackground stored it in the
            // field before returning it.
            tx_unique.setText("Your Inquiry No is : " + UniqueNo + ". Our executive will call you soon...");

            Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
            // OK leaves for InquiryFor and finishes this screen.
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(HotelInquiry.this, InquiryFor.class);
                    startActivity(i);
                    finish();
                }
            });

            dialog.show();
            // Because it is not cancelable, the OK button is the only way out of the confirmation
            // dialog.
            dialog.setCancelable(false);
        }
    }
}
