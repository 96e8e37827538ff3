/*
 * Collects an inquiry (a country, adult and child counts, a departure date and an optional return
 * date) and posts it to a web service, then shows the inquiry number the service returns. onCreate
 * wires every control: a country search started for a result, two date pickers that fill several
 * labels from one chosen date, and dialogs that step the adult and child counts held in fields.
 * The return date depends on the departure date. Picking a departure clears any return date and
 * resets the day count, and the return picker cannot go earlier than the departure. Submit runs
 * check(), then attemptSubmit() copies the dates into fields and starts a background task that
 * reads those fields along with the user id, country id and counts, posts them, and stores the
 * reply in UniqueNo for the result dialog.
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

public class PolicyInquiry extends AppCompatActivity {
    ImageView close;
    LinearLayout lin_country_search, lin_adults, lin_child, lin_depart_date, lin_return_date, lin_whole_retrn;
    /**
     * Stays 0 until onActivityResult parses a chosen id, and check() treats 0 as no country
     * selected.
     */
    int countryid;
    /**
     * From the code, tx_date and tx_date_return end up with the day number, tx_month and
     * tx_month_return with the upper-cased month abbreviation plus the year, and tx_year and
     * tx_year_return with the upper-cased weekday name.
     */
    TextView tx_days, tx_country, tx_adult_no, tx_dep_dates, tx_ret_dates, tx_month_return, tx_child_no, tx_date, tx_month, tx_year, tx_return_round, tx_date_return, tx_year_return, tx_submit;
    /**
     * The minus button never takes this below 1, and childcount below it never goes under 0. Both
     * are changed the moment the dialog buttons are tapped, not only on OK.
     */
    int adultcount = 1;
    int childcount = 0;
    /**
     * Scratch string shared by both date pickers: each onDateSet rebuilds it as dd/MM/yyyy and
     * then parses it back to get the month and weekday names.
     */
    String dates;
    int AppUserId, UserId;
    String countryname;
    GlobalClass globalVariable;
    /**
     * Placeholder shown in the country label until a country comes back from the search screen.
     */
    String select = "select";
    private ProgressDialog progressDialog;
    /**
     * Filled by attemptSubmit just before the task starts and read later by doInBackground on the
     * worker thread, so they must be set before execute().
     */
    String depdate, returndate;
    /**
     * Written by doInBackground from the service reply and read by onPostExecute when it builds
     * the confirmation text.
     */
    String UniqueNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_inquiry);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PolicyInquiry.this, InquiryFor.class));
                finish();
            }
        });

        // The application object must be a GlobalClass, and both stored ids must parse as integers
        // or onCreate throws. UserId is the value later posted as GuestId.
        globalVariable = (GlobalClass) getApplicationContext();
        AppUserId = Integer.parseInt(globalVariable.GetAppUserId());
        UserId = Integer.parseInt(globalVariable.GetUserId());
        lin_country_search = (LinearLayout) findViewById(R.id.lin_country_search);
        lin_depart_date = (LinearLayout) findViewById(R.id.lin_depart_date);
        lin_return_date = (LinearLayout) findViewById(R.id.lin_return_date);
        lin_adults = (LinearLayout) findViewById(R.id.lin_adults);
        lin_child = (LinearLayout) findViewById(R.id.lin_child);
        lin_whole_retrn = (LinearLayout) findViewById(R.id.lin_whole_retrn);
        tx_country = (TextView) findViewById(R.id.tx_country);
        tx_adult_no = (TextView) findViewById(R.id.tx_adult_no);
        tx_child_no = (TextView) findViewById(R.id.tx_child_no);
        tx_date = (TextView) findViewById(R.id.tx_date);
        tx_month = (TextView) findViewById(R.id.tx_month);
        tx_year = (TextView) findViewById(R.id.tx_year);
        tx_date_return = (TextView) findViewById(R.id.tx_date_return);
        tx_month_return = (TextView) findViewById(R.id.tx_month_return);
        tx_year_return = (TextView) findViewById(R.id.tx_year_return);
        tx_dep_dates = (TextView) findViewById(R.id.tx_dep_dates);
        tx_ret_dates = (TextView) findViewById(R.id.tx_ret_dates);
        tx_submit = (TextView) findViewById(R.id.tx_submit);
        tx_return_round = (TextView) findViewById(R.id.tx_return_round);
        tx_days = (TextView) findViewById(R.id.tx_days);
        // Starting state is one-way: no return date, the round-trip prompt visible instead of the
        // return row, and the day count shown as a dash.
        tx_days.setText(" - ");
        lin_return_date.setVisibility(View.GONE);
        tx_return_round.setVisibility(View.VISIBLE);

        // countryname is set only by onActivityResult, so on a fresh start the label shows the
        // placeholder.
        if (countryname == null) {
            tx_country.setText(select);
        }

        lin_country_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PolicyInquiry.this, SearchCountry.class);
                // Request code 1 is the one onActivityResult matches to read the chosen country
                // back.
                startActivityForResult(i, 1);

            }
        });

        // Pre-fills the departure with today. Formatting then parsing the same dd/MM/yyyy pattern
        // gives a Date at local midnight, which supplies the month and weekday names.
        Calendar now = Calendar.getInstance();
        String pattern = "dd/MM/yyyy";
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dateInString = new SimpleDateFormat(pattern).format(new Date());
        tx_dep_dates.setText(dateInString);
        try {
            SimpleDateFormat day = new SimpleDateFormat("EEEE");
            SimpleDateFormat sdf = new SimpleDateFormat("MMM");
            Date d = dateFormat.parse(dateInString);
            String monthOftheYear = sdf.format(d);
            String dayOfTheWeek = day.format(d);
            // Day numbers under 10 get a leading zero and numbers from 10 up are shown as they
            // are, so day 7 shows "07" and day 23 shows "23". The return labels get the same
            // values even though their row starts hidden.
            if (now.get(Calendar.DATE) < 10) {
                tx_date.setText("0" + String.valueOf(now.get(Calendar.DATE)));
                tx_date_return.setText("0" + String.valueOf(now.get(Calendar.DATE)));
            } else if (now.get(Calendar.DATE) < 9) {
                tx_date.setText(String.valueOf(now.get(Calendar.DATE)));
                tx_date_return.setText(String.valueOf(now.get(Calendar.DATE)));
            } else if (now.get(Calendar.DATE) < 9 && now.get(Calendar.DATE) < 10) {
                tx_date.setText("0" + String.valueOf(now.get(Calendar.DATE)));
                tx_date_return.setText("0" + String.valueOf(now.get(Calendar.DATE)));
            } else if (now.get(Calendar.DATE) > 9 && now.get(Calendar.DATE) > 9) {
                tx_date.setText(String.valueOf(now.get(Calendar.DATE)));
                tx_date_return.setText(String.valueOf(now.get(Calendar.DATE)));
            }

            // Month names come from the default locale's "MMM" pattern, upper-cased and joined
            // with the year, for example "MAR-" followed by the four-digit year.
            tx_month.setText(monthOftheYear.toUpperCase() + "-" + String.valueOf(now.get(Calendar.YEAR)));
            tx_year.setText(dayOfTheWeek.toUpperCase());
            tx_month_return.setText(monthOftheYear.toUpperCase() + "-" + String.valueOf(now.get(Calendar.YEAR)));
            tx_year_return.setText(dayOfTheWeek.toUpperCase());
        } catch (Exception e) {

        }

        lin_depart_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Calendar on each click both opens the picker on today and, through
                // setMinDate, stops a departure from being set in the past.
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd;

                dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // These four blocks overlap rather than exclude each other, and later ones
                        // overwrite earlier ones, so the last matching block decides the text. For
                        // example, dayOfMonth 5 and monthOfYear 2 match the first three blocks,
                        // and the third wins with "05/03/" plus the year. Day 5 of monthOfYear 10
                        // only matches the first block and gives "05/11/" plus the year.
                        if (dayOfMonth < 10) {
                            dates = "0" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            tx_dep_dates.setText(dates);
                            tx_date.setText("0" + dayOfMonth);
                            tx_year.setText(String.valueOf(year));
                            // A new departure invalidates any earlier return date, so the return
                            // row is hidden again and the day count reset. The user must pick the
                            // return after the departure.
                            tx_ret_dates.setText("");
                            lin_return_date.setVisibility(View.GONE);
                            tx_return_round.setVisibility(View.VISIBLE);
                            tx_days.setText(" - ");
                        }
                        if (monthOfYear < 9) {
                            dates = dayOfMonth + "/" + "0" + (monthOfYear + 1) + "/" + year;
                            tx_dep_dates.setText(dates);
                            tx_date.setText(String.valueOf(dayOfMonth));
                            tx_year.setText(String.valueOf(year));
                            tx_ret_dates.setText("");
                            lin_return_date.setVisibility(View.GONE);
                            tx_return_round.setVisibility(View.VISIBLE);
                            tx_days.setText(" - ");
                        }
                        if (monthOfYear < 9 && dayOfMonth < 10) {
                            dates = "0" + dayOfMonth + "/" + "0" + (monthOfYear + 1) + "/" + year;
                            tx_dep_dates.setText(dates);
                            tx_date.setText("0" + dayOfMonth);
                            tx_year.setText(String.valueOf(year));
                            tx_ret_dates.setText("");
                            lin_return_date.setVisibility(View.GONE);
                            tx_return_round.setVisibility(View.VISIBLE);
                            tx_days.setText(" - ");
                        }
                        if (monthOfYear >= 9 && dayOfMonth >= 10) {
                            dates = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            tx_dep_dates.setText(dates);
                            tx_date.setText(String.valueOf(dayOfMonth));
                            tx_year.setText(String.valueOf(year));
                            tx_ret_dates.setText("");
                            lin_return_date.setVisibility(View.GONE);
                            tx_return_round.setVisibility(View.VISIBLE);
                            tx_days.setText(" - ");
                        }
                        // tx_year briefly holds the year from the blocks above. Here it is
                        // overwritten with the weekday name parsed from dates, and tx_month gets
                        // the month abbreviation.
                        SimpleDateFormat inFormat = new SimpleDateFormat("dd/MM/yyyy");

                        try {
                            SimpleDateFormat day = new SimpleDateFormat("EEEE");
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM");
                            Date d = inFormat.parse(dates);
                            String monthOftheYear = sdf.format(d);
                            String dayOfTheWeek = day.format(d);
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

        lin_whole_retrn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd;
                dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // Same overlapping blocks as the departure picker, each also recomputing
                        // the day count. When several match, the count is worked out more than
                        // once and the last write to tx_days stands.
                        if (dayOfMonth < 10) {
                            dates = "0" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            tx_ret_dates.setText(dates);
                            tx_date_return.setText("0" + dayOfMonth);
                            tx_year_return.setText(String.valueOf(year));
                            tx_return_round.setVisibility(View.GONE);
                            lin_return_date.setVisibility(View.VISIBLE);

                            // 24*60*60*1000 = 86,400,000, which still fits in int arithmetic
                            // before widening to long.
                            long MILLISECS_PER_DAY = 24 * 60 * 60 * 1000;

                            // The departure is read back from its label text, so it must still be
                            // in dd/MM/yyyy form for the parse to succeed. The return text was set
                            // just above.
                            String start = tx_dep_dates.getText().toString();
                            String end = tx_ret_dates.getText().toString();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            try {
                                Date date1 = sdf.parse(start);
                                Date date2 = sdf.parse(end);
                                long beginMS = getDateToLong(date1);
                                long endMS = getDateToLong(date2);
                                // getDateToLong turns both dates into UTC midnights, so their
                                // difference is an exact number of days. A return six days after
                                // departure gives 518,400,000 ms / 86,400,000 = 6, and a same-day
                                // return gives 0.
                                long diff = (endMS - beginMS) / (MILLISECS_PER_DAY);
                                tx_days.setText(String.valueOf(diff));
                                Log.d("diffnce", "" + String.valueOf(diff));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached for monthOfYear 0 to 8 whatever the day, so a day under 10 here
                        // is first written without padding and then corrected by the next block.
                        if (monthOfYear < 9) {
                            dates = dayOfMonth + "/" + "0" + (monthOfYear + 1) + "/" + year;
                            tx_ret_dates.setText(dates);
                            tx_date_return.setText(String.valueOf(dayOfMonth));
                            tx_year_return.setText(String.valueOf(year));
                            tx_return_round.setVisibility(View.GONE);
                            lin_return_date.setVisibility(View.VISIBLE);

                            long MILLISECS_PER_DAY = 24 * 60 * 60 * 1000;

                            String start = tx_dep_dates.getText().toString();
                            String end = tx_ret_dates.getText().toString();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            try {
                                Date date1 = sdf.parse(start);
                                Date date2 = sdf.parse(end);
                                long beginMS = getDateToLong(date1);
                                long endMS = getDateToLong(date2);
                                long diff = (endMS - beginMS) / (MILLISECS_PER_DAY);
                                tx_days.setText(String.valueOf(diff));
                                Log.d("diffnce", "" + String.valueOf(diff));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }
                        if (monthOfYear < 9 && dayOfMonth < 10) {
                            dates = "0" + dayOfMonth + "/" + "0" + (monthOfYear + 1) + "/" + year;
                            tx_ret_dates.setText(dates);
                            tx_date_return.setText("0" + dayOfMonth);
                            tx_year_return.setText(String.valueOf(year));
                            tx_return_round.setVisibility(View.GONE);
                            lin_return_date.setVisibility(View.VISIBLE);

                            long MILLISECS_PER_DAY = 24 * 60 * 60 * 1000;

                            String start = tx_dep_dates.getText().toString();
                            String end = tx_ret_dates.getText().toString();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            try {
                                Date date1 = sdf.parse(start);
                                Date date2 = sdf.parse(end);
                                long beginMS = getDateToLong(date1);
                                long endMS = getDateToLong(date2);
                                long diff = (endMS - beginMS) / (MILLISECS_PER_DAY);
                                tx_days.setText(String.valueOf(diff));
                                Log.d("diffnce", "" + String.valueOf(diff));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                        // Only a day from 10 up in monthOfYear 9 to 11 reaches this block alone,
                        // giving an unpadded string such as "15/12/" plus the year.
                        if (monthOfYear >= 9 && dayOfMonth >= 10) {
                            dates = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            tx_ret_dates.setText(dates);
                            tx_date_return.setText(String.valueOf(dayOfMonth));
                            tx_year_return.setText(String.valueOf(year));
                            tx_return_round.setVisibility(View.GONE);
                            lin_return_date.setVisibility(View.VISIBLE);

                            long MILLISECS_PER_DAY = 24 * 60 * 60 * 1000;

                            String start = tx_dep_dates.getText().toString();
                            String end = tx_ret_dates.getText().toString();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            try {
                                Date date1 = sdf.parse(start);
                                Date date2 = sdf.parse(end);
                                long beginMS = getDateToLong(date1);
                                long endMS = getDateToLong(date2);
                                long diff = (endMS - beginMS) / (MILLISECS_PER_DAY);
                                tx_days.setText(String.valueOf(diff));
                                Log.d("diffnce", "" + String.valueOf(diff));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                        // Fills the return date's month and weekday labels the same way the
                        // departure picker does, from the last dates string built above.
                        SimpleDateFormat inFormat = new SimpleDateFormat("dd/MM/yyyy");

                        try {
                            SimpleDateFormat day = new SimpleDateFormat("EEEE");
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM");
                            Date d = inFormat.parse(dates);
                            String monthOftheYear = sdf.format(d);
                            String dayOfTheWeek = day.format(d);
                            tx_month_return.setText(monthOftheYear.toUpperCase() + "-" + String.valueOf(year));
                            tx_year_return.setText(dayOfTheWeek.toUpperCase());
                        } catch (Exception e) {

                        }


                    }

                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                // The earliest selectable return is the departure shown in the label. If that text
                // fails to parse, the picker opens with no minimum at all.
                SimpleDateFormat inFormat = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date date = inFormat.parse(String.valueOf(tx_dep_dates.getText()));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    dpd.setMinDate(calendar);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                dpd.autoDismiss(false);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }

        });

        lin_adults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(PolicyInquiry.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_adult);
                final TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
                final TextView tx_adults = (TextView) dialog.findViewById(R.id.tx_adults);
                ImageView img_minus_adult = (ImageView) dialog.findViewById(R.id.img_minus_adult);
                ImageView img_plus_adult = (ImageView) dialog.findViewById(R.id.img_plus_adult);
                // The dialog opens on the current field value. Plus and minus write straight to
                // adultcount, so the count already holds the change before OK or cancel.
                tx_adults.setText(String.valueOf(adultcount));

                img_plus_adult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No upper limit is applied to the adult count.
                        adultcount++;
                        tx_adults.setText(String.valueOf(adultcount));
                    }
                });

                img_minus_adult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count is re-read from the dialog's text, which mirrors the field. It
                        // is lowered only while above 1, so pressing minus at 1 leaves it at 1.
                        adultcount = Integer.parseInt(tx_adults.getText().toString());
                        if (adultcount > 1) {
                            adultcount--;
                            tx_adults.setText(String.valueOf(adultcount));
                        }
                        if (adultcount < 1) {
                            tx_adults.setEnabled(false);
                        }
                    }
                });

                // The summary text is updated when the dialog closes.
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
                // Cancelability is set after show() and still takes effect, which lets Back or an
                // outside tap trigger the cancel listener above.
                dialog.setCancelable(true);

            }
        });
        lin_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(PolicyInquiry.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_child);

                final TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
                final TextView tx_child = (TextView) dialog.findViewById(R.id.tx_child);
                ImageView img_minus_child = (ImageView) dialog.findViewById(R.id.img_minus_child);
                ImageView img_plus_child = (ImageView) dialog.findViewById(R.id.img_plus_child);
                // The child dialog mirrors the adult one, but its floor is 0 instead of 1.
                tx_child.setText(String.valueOf(childcount));

                img_minus_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Lowered only while above 0, so minus at 0 leaves the count at 0.
                        childcount = Integer.parseInt(tx_child.getText().toString());
                        if (childcount > 0) {
                            childcount--;
                            tx_child.setText(String.valueOf(childcount));
                        }
                        if (childcount < 0) {
                            tx_child.setEnabled(false);
                        }
                    }
                });

                img_plus_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No upper limit is applied to the child count.
                        childcount++;
                        tx_child.setText(String.valueOf(childcount));
                    }
                });

                // OK closes the dialog and copies the already updated childcount into the summary
                // label.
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

        tx_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only a passing check() leads to the network submit. Otherwise check() has
                // already shown its own toast.
                if (check()) {
                    attemptSubmit();
                }


            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK updates the country. A cancelled search leaves any
        // earlier choice and countryid unchanged.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                countryname = data.getStringExtra("countryname");
                // The id arrives as a string extra and is parsed here. A nonzero value is what
                // lets check() pass.
                countryid = Integer.parseInt(data.getStringExtra("countryid"));
                tx_country.setText(countryname);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button: it opens InquiryFor and finishes this screen instead
        // of just popping it.
        startActivity(new Intent(this, InquiryFor.class));
        finish();
    }

    private void attemptSubmit() {
        depdate = tx_dep_dates.getText().toString();
        // Either the placeholder text or an empty label counts as no return date, and an empty
        // ReturnDate is then posted.
        if (tx_ret_dates.getText().toString().equals("Select Your Policy Return Date") || tx_ret_dates.getText().toString().equals("")) {
            returndate = "";
        } else {
            returndate = tx_ret_dates.getText().toString();
        }
        // A null active network, or one that is not available or not connected, shows the internet
        // toast and nothing is sent.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // test for connection

        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            // A new task is created for each submit, since an AsyncTask instance can be executed
            // only once.
            AsyncTaskRunner_InsertInquiry runner = new AsyncTaskRunner_InsertInquiry();
            runner.execute();
        } else {
            Utils.showToast(PolicyInquiry.this, getResources().getString(R.string.internet));
        }


    }

    private class AsyncTaskRunner_InsertInquiry extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is kept in a field so onPostExecute can dismiss it. Cancelling
            // it with Back only closes the spinner, not the request.
            progressDialog = new ProgressDialog(PolicyInquiry.this);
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
                // The user id travels as GuestId and the chosen country id as PolicyCityId. The
                // counts and the two date strings are sent as text.
                nameValuePairs.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));
                nameValuePairs.add(new BasicNameValuePair("PolicyCityId", String.valueOf(countryid)));
                nameValuePairs.add(new BasicNameValuePair("Adult", String.valueOf(adultcount)));
                nameValuePairs.add(new BasicNameValuePair("Child", String.valueOf(childcount)));
                nameValuePairs.add(new BasicNameValuePair("DepDate", depdate));
                nameValuePairs.add(new BasicNameValuePair("ReturnDate", returndate));


                // Making a request to url and getting response
                String url = globalVariable.GetWebServiceUrl() + "InsertPolicyInquiry";
                // The response is expected to be JSON with a "Data" object holding "UniqueNo". If
                // the JSON does not match or no response arrives, null is returned.
                String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST, nameValuePairs);

                Log.d("ResponseSubmitPolicy", "> " + jsonStr);

                // Any failure along the way (no response, JSON without a "Data" object or
                // "UniqueNo", or any other exception) falls through to return null.
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        JSONObject obj = jsonObj.getJSONObject("Data");
                        UniqueNo = obj.getString("UniqueNo");
                        // The number is both stored in the field and returned. onPostExecute uses
                        // the return value to tell success from failure and the field for the
                        // text.
                        return UniqueNo;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The spinner is dismissed before the null check, so it closes on failure as well as
            // success.
            progressDialog.dismiss();
            if (s == null) {
                Utils.showToast(PolicyInquiry.this, "Error occurred");
                return;
            }
            // A screen left while the call ran has no window for a dialog.
            if (isFinishing()) {
                return;
            }
            final Dialog dialog = new Dialog(PolicyInquiry.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custome_popup_visa);
            final TextView tx_unique = (TextView) dialog.findViewById(R.id.tx_unique);
            // The confirmation shows the number the service returned inside a fixed message.
            tx_unique.setText("Your Inquiry No is : " + UniqueNo + ". Our executive will call you soon...");
            Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(PolicyInquiry.this, InquiryFor.class);
                    startActivity(i);
                    finish();
                }
            });
            dialog.show();
            // With cancelling off, the only way out is OK, which goes to InquiryFor and finishes
            // this screen.
            dialog.setCancelable(false);
        }
    }

    /**
     * Only the country is validated here. Dates, counts and the return date are not checked before
     * submitting.
     */
    private boolean check() {
        boolean valid = false;

        if (countryid == 0) {
            Toast.makeText(getApplicationContext(), "Please Select Country", Toast.LENGTH_SHORT).show();
        } else {

            valid = true;
        }

        return valid;
    }

    /**
     * Date.getYear() returns the year minus 1900, which is what Date.UTC expects, so the local
     * calendar day is re-read as midnight UTC. Time-zone offsets and daylight-saving shifts drop
     * out, and two results always differ by a whole multiple of 86,400,000.
     */
    private static long getDateToLong(Date date) {
        return Date.UTC(date.getYear(), date.getMonth(), date.getDate(), 0, 0, 0);
    }

}
