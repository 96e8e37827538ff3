/*
 * Lets a user fill in a flight inquiry and posts it to a web service. The inquiry holds a
 * departure and destination city, a departure date, an optional return date, passenger counts and
 * a cabin class. onCreate wires each form row to a picker: city rows launch search screens whose
 * picks come back through onActivityResult, date rows open date pickers, and the passenger and
 * class rows open small dialogs. Every choice lands in the activity's fields and text views, which
 * together are the state read at submit time. Submit runs check, then attemptSubmit, which copies
 * the dates out of the labels, checks the network and starts AsyncTaskRunner_InsertInquiry; the
 * number in its reply is shown in a confirmation dialog whose OK returns to InquiryFor.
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

public class FlyingInquiry extends AppCompatActivity {

    /**
     * Row containers that act as tap targets for the pickers; lin_whole_retrn opens the return
     * picker, while lin_return_date is only the panel that displays the chosen return date.
     */
    LinearLayout lin_departure_search, lin_destination_search, lin_depart_date, lin_return_date, lin_adults, lin_class, lin_whole_retrn;
    TextView tx_dep_dates, tx_ret_dates, tx_city_from, tx_arport_from, tx_city_to, tx_arport_to, tx_class, tx_pax;
    TextView tx_date, tx_month, tx_year, tx_date_return, tx_month_return, tx_year_return, tx_return_round, tx_submit;
    String statename, cityname, countryname;
    /**
     * Passenger counts start at one adult and no children or infants; the passenger dialog edits
     * them in place and the submit task sends them unchanged.
     */
    int adultcount = 1;
    int childcount = 0;
    int infantcount = 0;
    /**
     * Sum of the three counts, recomputed when the passenger dialog closes and shown in tx_pax; it
     * is not sent to the server.
     */
    int totalpax = 0;
    String citynamefrom = "", aiportnamefrom = "", citynameto = "", aiportnameto = "";
    String select = "select";
    String economy = "ECONOMY";
    String primium = "PREMIUM";
    String business = "BUSINESS";
    /**
     * flightclassid is 1, 2 or 3 from the class dialog; fromcityid and tocityid come from the city
     * search results. All three stay 0 until set, and check reads 0 as no city chosen.
     */
    int flightclassid, fromcityid, tocityid;
    /**
     * dates holds the string last built by either date picker, in dd/MM/yyyy form; fromdate and
     * todate are copied from the date labels only when the user submits.
     */
    String dates, fromdate, todate;
    ImageView close;
    GlobalClass globalVariable;
    /**
     * Both ids are parsed from GlobalClass strings in onCreate, so a non-numeric stored value
     * makes Integer.parseInt throw while the screen opens; UserId is what gets sent as GuestId.
     */
    int AppUserId, UserId;
    private ProgressDialog progressDialog;
    /**
     * UniqueNo is written by the background task from the server reply and read back in
     * onPostExecute; flighttypeid is the launching intent's "flighttypeid" extra, passed through
     * to the server as is.
     */
    String UniqueNo, flighttypeid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flying_inquiry);

        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing starts InquiryFor and finishes this screen, so the form's state is
                // dropped rather than left on the back stack.
                startActivity(new Intent(FlyingInquiry.this, InquiryFor.class));
                finish();
            }
        });
        // The application object must be a GlobalClass, as the cast requires; it supplies the user
        // ids here and the service base URL at submit.
        globalVariable = (GlobalClass) getApplicationContext();
        AppUserId = Integer.parseInt(globalVariable.GetAppUserId());
        UserId = Integer.parseInt(globalVariable.GetUserId());

        flighttypeid = getIntent().getStringExtra("flighttypeid");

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
        tx_submit = (TextView) findViewById(R.id.tx_submit);

        // The form starts in one-way mode: the return date panel is hidden and the round-trip
        // prompt shows in its place until a return date is picked.
        lin_return_date.setVisibility(View.GONE);
        tx_return_round.setVisibility(View.VISIBLE);


        if (citynamefrom == null) {
            tx_city_from.setText(select);
            tx_arport_from.setText("");
        }
        if (citynameto == null) {
            tx_city_to.setText(select);
            tx_arport_to.setText("");
        }

        // Request codes 1 and 2 let onActivityResult tell a returned departure city from a
        // returned destination city.
        lin_departure_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent i = new Intent(FlyingInquiry.this, SearchDepartureCity.class);
                startActivityForResult(i, 1);
            }
        });
        lin_destination_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent i = new Intent(FlyingInquiry.this, SearchDestinationCity.class);
                startActivityForResult(i, 2);
            }
        });

        // Prefills the departure with today in dd/MM/yyyy, the same pattern the return picker
        // later parses to set its earliest date.
        Calendar now = Calendar.getInstance();
        String pattern = "dd/MM/yyyy";
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat dateFormatt = new SimpleDateFormat(pattern);
        String dateInString = dateFormatt.format(new Date());
        tx_dep_dates.setText(dateInString);

        try {
            String dayOfTheWeek = "";

            SimpleDateFormat day = new SimpleDateFormat("EEEE");
            SimpleDateFormat sdf = new SimpleDateFormat("MMM");

            // Parsing the formatted string back gives the month abbreviation and weekday name,
            // both in the device's default locale since no Locale is passed.
            Date d = dateFormat.parse(dateInString);
            String monthOftheYear = sdf.format(d);
            dayOfTheWeek = day.format(d);

            // Days below 10 get a leading zero so the label always shows two digits, e.g. day 7
            // becomes "07"; days from 10 up are shown as they are.
            if (now.get(Calendar.DATE) < 10) {
                tx_date.setText("0" + String.valueOf(now.get(Calendar.DATE)));
            } else if (now.get(Calendar.DATE) < 9) {
                tx_date.setText(String.valueOf(now.get(Calendar.DATE)));
            } else if (now.get(Calendar.DATE) < 9 && now.get(Calendar.DATE) < 10) {
                tx_date.setText("0" + String.valueOf(now.get(Calendar.DATE)));
            } else if (now.get(Calendar.DATE) > 9 && now.get(Calendar.DATE) >= 10) {
                tx_date.setText(String.valueOf(now.get(Calendar.DATE)));
            }
            // tx_month gets the upper-cased month abbreviation, a dash and the year, and tx_year
            // gets the upper-cased weekday name such as MONDAY.
            tx_month.setText(monthOftheYear.toUpperCase() + "-" + String.valueOf(now.get(Calendar.YEAR)));
            tx_year.setText(dayOfTheWeek.toUpperCase());


        } catch (Exception e) {
        }
        // Opens a date picker that starts on today and allows no earlier departure.
        lin_depart_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The four checks run one after another and the last one that matches sets
                        // the final text, so the result is always dd/MM/yyyy. For day 5 and month
                        // index 2 the first gives "05/3/", the second "5/03/" and the third
                        // "05/03/", which stays. For day 15 and month index 10 only the fourth
                        // matches. monthOfYear is zero-based, hence the +1 and the < 9 test for
                        // months one to nine.
                        if (dayOfMonth < 10) {
                            dates = "0" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            tx_dep_dates.setText(dates);
                            tx_date.setText("0" + dayOfMonth);
                            tx_year.setText(String.valueOf(year));
                            tx_ret_dates.setText("");
                            // Each branch clears the return label and goes back to one-way mode,
                            // so a new departure never leaves an older return date behind.
                            lin_return_date.setVisibility(View.GONE);
                            tx_return_round.setVisibility(View.VISIBLE);
                        }
                        if (monthOfYear < 9) {
                            dates = dayOfMonth + "/" + "0" + (monthOfYear + 1) + "/" + year;
                            tx_dep_dates.setText(dates);
                            tx_date.setText(String.valueOf(dayOfMonth));
                            tx_year.setText(String.valueOf(year));
                            tx_ret_dates.setText("");
                            lin_return_date.setVisibility(View.GONE);
                            tx_return_round.setVisibility(View.VISIBLE);
                        }
                        if (monthOfYear < 9 && dayOfMonth < 10) {
                            dates = "0" + dayOfMonth + "/" + "0" + (monthOfYear + 1) + "/" + year;
                            tx_dep_dates.setText(dates);
                            tx_date.setText("0" + dayOfMonth);
                            tx_year.setText(String.valueOf(year));
                            tx_ret_dates.setText("");
                            lin_return_date.setVisibility(View.GONE);
                            tx_return_round.setVisibility(View.VISIBLE);
                        }
                        if (monthOfYear >= 9 && dayOfMonth >= 10) {
                            dates = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            tx_dep_dates.setText(dates);
                            tx_date.setText(String.valueOf(dayOfMonth));
                            tx_year.setText(String.valueOf(year));
                            tx_ret_dates.setText("");
                            lin_return_date.setVisibility(View.GONE);
                            tx_return_round.setVisibility(View.VISIBLE);
                        }
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        try {
                            String dayOfTheWeek = "";

                            SimpleDateFormat day = new SimpleDateFormat("EEEE");
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM");

                            // dates always holds the string just built above, so parsing it gives
                            // the picked day; the weekday then replaces the year the branches
                            // wrote into tx_year.
                            Date d = dateFormat.parse(dates);
                            String monthOftheYear = sdf.format(d);
                            dayOfTheWeek = day.format(d);

                            tx_month.setText(monthOftheYear.toUpperCase() + "-" + String.valueOf(year));
                            tx_year.setText(dayOfTheWeek.toUpperCase());

                        } catch (Exception e) {
                        }
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.setMinDate(now);
                dpd.autoDismiss(false);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        // Opens the return date picker. A pick hides the round-trip prompt and shows the return
        // panel, and the filled tx_ret_dates is what attemptSubmit later reads as a round trip.
        lin_whole_retrn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // Same branch scheme as the departure picker: the last matching check
                        // leaves a dd/MM/yyyy string in dates and tx_ret_dates, e.g. day 5 and
                        // month index 2 give "05/03/" followed by the year.
                        if (dayOfMonth < 10) {
                            dates = "0" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            tx_ret_dates.setText(dates);
                            tx_date_return.setText("0" + dayOfMonth);
                            tx_year_return.setText(String.valueOf(year));
                            tx_return_round.setVisibility(View.GONE);
                            lin_return_date.setVisibility(View.VISIBLE);
                        }
                        if (monthOfYear < 9) {
                            dates = dayOfMonth + "/" + "0" + (monthOfYear + 1) + "/" + year;
                            tx_ret_dates.setText(dates);
                            tx_date_return.setText(String.valueOf(dayOfMonth));
                            tx_year_return.setText(String.valueOf(year));
                            tx_return_round.setVisibility(View.GONE);
                            lin_return_date.setVisibility(View.VISIBLE);
                        }
                        if (monthOfYear < 9 && dayOfMonth < 10) {
                            dates = "0" + dayOfMonth + "/" + "0" + (monthOfYear + 1) + "/" + year;
                            tx_ret_dates.setText(dates);
                            tx_date_return.setText("0" + dayOfMonth);
                            tx_year_return.setText(String.valueOf(year));
                            tx_return_round.setVisibility(View.GONE);
                            lin_return_date.setVisibility(View.VISIBLE);
                        }
                        if (monthOfYear >= 9 && dayOfMonth >= 10) {
                            dates = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            tx_ret_dates.setText(dates);
                            tx_date_return.setText(String.valueOf(dayOfMonth));
                            tx_year_return.setText(String.valueOf(year));
                            tx_return_round.setVisibility(View.GONE);
                            lin_return_date.setVisibility(View.VISIBLE);
                        }
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        try {
                            String dayOfTheWeek = "";

                            SimpleDateFormat day = new SimpleDateFormat("EEEE");
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM");

                            Date d = dateFormat.parse(dates);
                            String monthOftheYear = sdf.format(d);
                            dayOfTheWeek = day.format(d);

                            // The return panel mirrors the departure labels: tx_month_return gets
                            // month and year, tx_year_return the weekday name.
                            tx_month_return.setText(monthOftheYear.toUpperCase() + "-" + String.valueOf(year));
                            tx_year_return.setText(dayOfTheWeek.toUpperCase());

                        } catch (Exception e) {
                        }
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

                // The earliest allowed return is the departure date read back from its label, so a
                // return can't come before departure. If the label won't parse, the trace is
                // printed and the picker keeps no earliest date.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date dateObj = dateFormat.parse(String.valueOf(tx_dep_dates.getText()));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dateObj);
                    // Reading the label rather than dates matters here, because dates is shared
                    // with the return picker and may hold a return date picked earlier.
                    dpd.setMinDate(calendar);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dpd.autoDismiss(false);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        // Opens the passenger dialog seeded from the count fields, so counts carry over from one
        // opening to the next.
        lin_adults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(FlyingInquiry.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_popup_adult);

                TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
                final TextView tx_adults = (TextView) dialog.findViewById(R.id.tx_adults);
                final TextView tx_child = (TextView) dialog.findViewById(R.id.tx_child);
                final TextView tx_infant = (TextView) dialog.findViewById(R.id.tx_infant);

                final ImageView img_minus_adult = (ImageView) dialog.findViewById(R.id.img_minus_adult);
                final ImageView img_plus_adult = (ImageView) dialog.findViewById(R.id.img_plus_adult);

                final ImageView img_minus_child = (ImageView) dialog.findViewById(R.id.img_minus_child);
                final ImageView img_plus_child = (ImageView) dialog.findViewById(R.id.img_plus_child);

                final ImageView img_minus_infant = (ImageView) dialog.findViewById(R.id.img_minus_infant);
                final ImageView img_plus_infant = (ImageView) dialog.findViewById(R.id.img_plus_infant);

                tx_adults.setText(String.valueOf(adultcount));
                tx_child.setText(String.valueOf(childcount));
                tx_infant.setText(String.valueOf(infantcount));

                img_plus_adult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Plus taps have no upper limit for any of the three counts.
                        adultcount = adultcount + 1;
                        tx_adults.setText(String.valueOf(adultcount));
                    }
                });

                img_minus_adult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each minus re-reads its count from the label, which every plus and minus
                        // tap keeps equal to the field.
                        adultcount = Integer.parseInt(tx_adults.getText().toString());

                        // Adults can't drop below one; the child and infant minus buttons below
                        // stop at zero in the same way.
                        if (adultcount > 1) {
                            adultcount = adultcount - 1;
                            tx_adults.setText(String.valueOf(adultcount));
                        }
                        if (adultcount < 1) {
                            tx_adults.setEnabled(false);
                        }
                    }
                });
                img_minus_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        childcount = Integer.parseInt(tx_child.getText().toString());

                        if (childcount > 0) {
                            childcount = childcount - 1;
                            tx_child.setText(String.valueOf(childcount));
                        }
                        if (childcount < 0) {
                            tx_child.setEnabled(false);
                        }
                    }
                });
                img_plus_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        childcount = childcount + 1;
                        tx_child.setText(String.valueOf(childcount));
                    }
                });
                img_minus_infant.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        infantcount = Integer.parseInt(tx_infant.getText().toString());

                        if (infantcount > 0) {
                            infantcount = infantcount - 1;
                            tx_infant.setText(String.valueOf(infantcount));
                        }
                        if (infantcount < 0) {
                            tx_infant.setEnabled(false);
                        }
                    }
                });
                img_plus_infant.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        infantcount = infantcount + 1;
                        tx_infant.setText(String.valueOf(infantcount));
                    }
                });
                // The plus and minus taps write the count fields straight away, so closing the
                // dialog without OK still keeps the new counts for submit. tx_pax shows them when
                // the dialog closes, by OK or by a cancel.
                totalpax = childcount + infantcount + adultcount;
                // OK dismisses the dialog, then recomputes the total from the fields and shows it,
                // e.g. 2 adults, 1 child and 1 infant show 4.
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        totalpax = childcount + infantcount + adultcount;
                        tx_pax.setText(String.valueOf(totalpax));
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        totalpax = childcount + infantcount + adultcount;
                        tx_pax.setText(String.valueOf(totalpax));
                    }
                });
                dialog.show();
                dialog.setCancelable(true);

            }
        });

        // Each of the three options dismisses the dialog, shows the class name and sets
        // flightclassid to its number; cancelling keeps the previous choice, or 0 if none was
        // made.
        lin_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(FlyingInquiry.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_popup_economyclass);

                TextView tx_economy = (TextView) dialog.findViewById(R.id.tx_economy);
                TextView tx_premium = (TextView) dialog.findViewById(R.id.tx_premium);
                TextView tx_business = (TextView) dialog.findViewById(R.id.tx_business);

                tx_economy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        tx_class.setText(economy);
                        flightclassid = 1;
                    }
                });
                tx_premium.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        tx_class.setText(primium);
                        flightclassid = 2;
                    }
                });
                tx_business.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        tx_class.setText(business);
                        flightclassid = 3;
                    }
                });
                dialog.show();
                dialog.setCancelable(true);
            }
        });

        tx_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check shows a toast and blocks the request until both cities are chosen; class,
                // dates and passengers are not checked before sending.
                if (check()) {
                    attemptSubmit();
                }
            }
        });
    }

    /**
     * Back behaves like the close icon: it starts InquiryFor and finishes this screen instead of
     * returning to whatever came before.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(FlyingInquiry.this, InquiryFor.class));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches expect cityname, statename, countryname and a numeric cityid extra;
        // parseInt throws if cityid is absent or not a number. A cancelled search returns another
        // result code and changes nothing. The shared cityname, statename and countryname fields
        // hold whichever city came back last.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            cityname = data.getStringExtra("cityname");
            countryname = data.getStringExtra("countryname");
            statename = data.getStringExtra("statename");
            fromcityid = Integer.parseInt(data.getStringExtra("cityid"));

            tx_city_from.setText(cityname);
            tx_arport_from.setText(statename + ", " + countryname);
        }

        if (requestCode == 2 && resultCode == RESULT_OK) {
            cityname = data.getStringExtra("cityname");
            countryname = data.getStringExtra("countryname");
            statename = data.getStringExtra("statename");
            tocityid = Integer.parseInt(data.getStringExtra("cityid"));

            tx_city_to.setText(cityname);
            tx_arport_to.setText(statename + ", " + countryname);
        }
    }

    private static String formatDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy");
        return sdf.format(date);
    }

    private void attemptSubmit() {
        // The departure label always holds a dd/MM/yyyy date, either today's prefill or a picked
        // one.
        fromdate = tx_dep_dates.getText().toString();

        // The return label is "" when no return date was picked, since the departure picker clears
        // it, and the fixed promotional phrase counts the same; either way ReturnDate is sent
        // empty, meaning one-way.
        if (tx_ret_dates.getText().toString().equals("Book Round Trips for great savings!") || tx_ret_dates.getText().toString().equals("")) {
            todate = "";
        } else {
            todate = tx_ret_dates.getText().toString();
        }
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request starts only when an active network reports itself available and connected;
        // otherwise a toast from the internet string resource is shown and nothing is sent.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            AsyncTaskRunner_InsertInquiry runner = new AsyncTaskRunner_InsertInquiry();
            runner.execute();
        } else {
            Utils.showToast(FlyingInquiry.this, getResources().getString(R.string.internet));
        }
    }

    /**
     * Departure is checked first, so with neither city chosen only the departure toast appears.
     */
    private boolean check() {

        boolean isValid = false;

        if (fromcityid == 0) {

            Toast.makeText(getApplicationContext(), "Please Select Departure City", Toast.LENGTH_SHORT).show();

        } else if (tocityid == 0) {

            Toast.makeText(getApplicationContext(), "Please Select Destination City", Toast.LENGTH_SHORT).show();

        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Posts the inquiry on a background thread and returns the server's UniqueNo, or null on any
     * failure. It takes no parameters and reads the activity's fields directly when doInBackground
     * runs, so it sends their values at that moment.
     */
    private class AsyncTaskRunner_InsertInquiry extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog can be closed with back but not by a touch outside it; closing
            // it does not stop the running task.
            progressDialog = new ProgressDialog(FlyingInquiry.this);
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

                // Ten form fields; both dates go as the dd/MM/yyyy label text, with ReturnDate
                // empty for a one-way trip.
                List<NameValuePair> Param = new ArrayList<NameValuePair>();
                Param.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));
                Param.add(new BasicNameValuePair("FromCityId", String.valueOf(fromcityid)));
                Param.add(new BasicNameValuePair("ToCityId", String.valueOf(tocityid)));
                Param.add(new BasicNameValuePair("FlightClassId", String.valueOf(flightclassid)));
                Param.add(new BasicNameValuePair("Adult", String.valueOf(adultcount)));
                Param.add(new BasicNameValuePair("Child", String.valueOf(childcount)));
                Param.add(new BasicNameValuePair("Infant", String.valueOf(infantcount)));
                Param.add(new BasicNameValuePair("DepDate", fromdate));
                Param.add(new BasicNameValuePair("ReturnDate", todate));
                Param.add(new BasicNameValuePair("FlightTypeId", flighttypeid));

                // POST to the base URL from GlobalClass with "InsertFlightInquiry" appended; a
                // null reply means no data came back and falls through to the null return.
                String jsonstr = sh.makeServiceCall(globalVariable.GetWebServiceUrl() + "InsertFlightInquiry", ServiceHandler.POST, Param);
                Log.d("ResponseFlightSubmit", "> " + jsonstr);

                if (jsonstr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonstr);
                        // The reply must look like {"Data":{"UniqueNo":...}}. Only then is the
                        // number returned; any other outcome returns null, a failure.
                        JSONObject data = jsonObj.getJSONObject("Data");


                        UniqueNo = data.getString("UniqueNo");
                        return UniqueNo;

                    } catch (JSONException e) {
                        // A reply that is not JSON, or lacks Data or UniqueNo, lands here and the
                        // task returns null.
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            } catch (Exception ex) {
                // Any other exception while building or sending the request is logged and also
                // leads to null.
                Log.d("Background Task", ex.toString());
            }
            // Null tells onPostExecute that the inquiry was not filed.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog is closed first on every outcome, success or error.
            progressDialog.dismiss();
            if (result == null) {
                // On failure the user gets a generic toast and stays on the form with every choice
                // intact, so submitting again resends the same inquiry.
                Utils.showToast(FlyingInquiry.this, "Error occurred");
                return;
            }
            // A screen left while the call ran has no window for a dialog.
            if (isFinishing()) {
                return;
            }
            // The confirmation dialog opens only when the server gave the new UniqueNo.
            final Dialog dialog = new Dialog(FlyingInquiry.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custome_popup_visa);
            TextView tx_unique = (TextView) dialog.findViewById(R.id.tx_unique);
            // UniqueNo here is the same value as result, since doInBackground set the field just
            // before returning it.
            tx_unique.setText("Your Inquiry No is : " + UniqueNo + ". Our executive will call you soon...");

            Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(FlyingInquiry.this, InquiryFor.class);
                    startActivity(i);
                    finish();
                }
            });
            dialog.show();
            // Not cancelable, so OK is the only way out; it starts InquiryFor and finishes this
            // screen.
            dialog.setCancelable(false);
        }
    }
}
