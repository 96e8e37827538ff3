/*
 * Collects a visa inquiry on one screen and posts it to a web service. The country comes back from
 * a search screen started for a result. Category, visa type and traveller counts are picked in
 * small dialogs that set both a label and a matching field. On submit, check() tests the country
 * id and the label texts, attemptSubmit() reads the query text and checks the network, then an
 * AsyncTask sends the fields as form pairs and reads an inquiry number from the reply. The
 * background task reads the activity's fields directly, so they must hold their final values
 * before execute() is called. A successful reply ends in a dialog that leads back to InquiryFor.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylato.utils.GlobalClass;
import com.cylato.utils.ServiceHandler;
import com.cylato.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class VisaInquiry extends AppCompatActivity {
    LinearLayout lin_country_search, lin_visa_cat, lin_visa_type, lin_adults, lin_child;
    /**
     * All ids start at the int default 0. check() treats a countryid of 0 as no country chosen,
     * and visacatid and visatypeid become 1 or 2 only through their dialogs. Until then they are
     * sent as 0.
     */
    int   countryid, visacatid, visatypeid, UserId, AppUserId;
    /**
     * query is copied from edt_query only in attemptSubmit, just before the task starts.
     * countryname stays null until a country result arrives.
     */
    String query, dates, countryname;
    /**
     * Written by the background task and read by onPostExecute to build the confirmation text.
     */
    String UniqueNo;
    EditText edt_query;
    TextView tx_country, tx_visa_cat, tx_visa_type, tx_adult_no, tx_child_no, tx_submit;
    /**
     * Defaults of one adult and no children are sent as they are if the count dialogs are never
     * opened.
     */
    int adultcount = 1, childcount = 0;
    /**
     * A field rather than a local, so that onPreExecute and onPostExecute of the inner task share
     * the same dialog.
     */
    private ProgressDialog progressDialog;
    GlobalClass globalVariable;
    ImageView close;
    /**
     * Placeholder text for the country label before a country is picked.
     */
    String select ="select";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_inquiry);
        close= (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon does the same as back: it opens InquiryFor and finishes this
                // screen.
                startActivity(new Intent(VisaInquiry.this,InquiryFor.class));
                finish();
            }
        });
        // The application object is cast to GlobalClass. Both stored user ids are parsed as ints,
        // so a non-numeric value throws NumberFormatException here and onCreate fails.
        globalVariable = (GlobalClass) getApplicationContext();
        AppUserId = Integer.parseInt(globalVariable.GetAppUserId());
        UserId = Integer.parseInt(globalVariable.GetUserId());
        lin_country_search = (LinearLayout) findViewById(R.id.lin_country_search);
        lin_visa_cat = (LinearLayout) findViewById(R.id.lin_visa_cat);
        lin_visa_type = (LinearLayout) findViewById(R.id.lin_visa_type);
        lin_adults = (LinearLayout) findViewById(R.id.lin_adults);
        lin_child = (LinearLayout) findViewById(R.id.lin_child);
        edt_query = (EditText) findViewById(R.id.edt_query);
        tx_country = (TextView) findViewById(R.id.tx_country);
        tx_visa_cat = (TextView) findViewById(R.id.tx_visa_cat);
        tx_visa_type = (TextView) findViewById(R.id.tx_visa_type);
        tx_adult_no = (TextView) findViewById(R.id.tx_adult_no);
        tx_child_no = (TextView) findViewById(R.id.tx_child_no);
        tx_submit = (TextView) findViewById(R.id.tx_submit);

        // A new instance has not received a country result yet, so the label starts as the
        // placeholder.
        if(countryname==null){
            tx_country.setText(select);
        }
        // Touching the query box makes it focusable. Returning false lets the EditText still
        // handle the touch normally.
        edt_query.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });

        lin_adults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new dialog, seeded with the current adultcount so that earlier
                // changes carry over.
                final Dialog dialog = new Dialog(VisaInquiry.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_adult);
                TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
                final TextView tx_adults = (TextView) dialog.findViewById(R.id.tx_adults);
                ImageView img_minus_adult = (ImageView) dialog.findViewById(R.id.img_minus_adult);
                ImageView img_plus_adult = (ImageView) dialog.findViewById(R.id.img_plus_adult);
                tx_adults.setText(String.valueOf(adultcount));
                img_plus_adult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No upper bound on the adult count.
                        adultcount++;
                        tx_adults.setText(String.valueOf(adultcount));
                    }
                });
                img_minus_adult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count is read back from the dialog label before the decrement. The
                        // floor is one: from 2 a tap gives 1, and at 1 further taps leave it at 1.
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
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // OK, like a cancel, copies the count to the main-screen label. The value
                        // sent to the server is adultcount itself, not this label.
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
            public void onClick(View view) {
                // Same pattern as the adult dialog, but the count may reach zero.
                final Dialog dialog = new Dialog(VisaInquiry.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_child);
                TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
                final TextView tx_child = (TextView) dialog.findViewById(R.id.tx_child);
                ImageView img_minus_child = (ImageView) dialog.findViewById(R.id.img_minus_child);
                ImageView img_plus_child = (ImageView) dialog.findViewById(R.id.img_plus_child);
                tx_child.setText(String.valueOf(childcount));
                img_minus_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The floor is zero: from 1 a tap gives 0, and at 0 further taps leave it
                        // at 0.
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
                        // No upper bound on the child count.
                        childcount++;
                        tx_child.setText(String.valueOf(childcount));
                    }
                });

                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // OK, like a cancel, copies the count to the main-screen label. The value
                        // sent to the server is childcount itself.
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

        lin_visa_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each choice sets the label text and the id together. check() inspects the label,
                // while the request sends the id.
                final Dialog dialog = new Dialog(VisaInquiry.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_popup_visa_cat);
                TextView tx_single = (TextView) dialog.findViewById(R.id.tx_single);
                TextView tx_multiple = (TextView) dialog.findViewById(R.id.tx_multiple);
                tx_single.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // SINGLE maps to category id 1 and MULTIPLE to 2.
                        tx_visa_cat.setText("SINGLE");
                        visacatid = 1;
                    }
                });
                tx_multiple.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tx_visa_cat.setText("MULTIPLE");
                        visacatid = 2;
                    }
                });
                // Closing the dialog without a choice leaves the label and visacatid unchanged.
                dialog.show();
                dialog.setCancelable(true);
            }
        });


        lin_visa_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(VisaInquiry.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Same pattern as the category picker.
                dialog.setContentView(R.layout.custome_popup_visa_type);
                TextView tx_business = (TextView) dialog.findViewById(R.id.tx_business);
                TextView tx_tourist = (TextView) dialog.findViewById(R.id.tx_tourist);
                tx_business.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // BUSINESS maps to visa type id 1 and TOURIST to 2.
                        tx_visa_type.setText("BUSINESS");
                        visatypeid = 1;
                    }
                });
                tx_tourist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tx_visa_type.setText("TOURIST");
                        visatypeid = 2;
                    }
                });

                dialog.show();
                dialog.setCancelable(true);
            }
        });

        lin_country_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(VisaInquiry.this, SearchCountry.class);
                // Request code 1 must match the code tested in onActivityResult.
                startActivityForResult(i, 1);
            }
        });
        tx_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Nothing is sent unless all three selections pass check().
               if (check()){
                attemptSubmit();
            }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1 is handled. A cancelled search keeps the previous
        // country.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                countryname = data.getStringExtra("countryname");
                // The id arrives as a string extra and is parsed. A missing or non-numeric extra
                // throws NumberFormatException here.
                countryid = Integer.parseInt(data.getStringExtra("countryid"));
                tx_country.setText(countryname);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens InquiryFor and finishes, instead of returning to whatever screen was
        // underneath.
        Intent i = new Intent(this, InquiryFor.class);
        startActivity(i);
        finish();
    }

    private void attemptSubmit() {
        // The query text is read here on the UI thread, because doInBackground runs off it and
        // only reads the field. An empty query is allowed and sent as an empty string.
        query = edt_query.getText().toString();
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network must exist, be available and be connected. Otherwise a toast from a string
        // resource is shown and nothing is sent.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            AsyncTaskRunner_InsertInquiry runner = new AsyncTaskRunner_InsertInquiry();
            runner.execute();
        } else {
            Utils.showToast(VisaInquiry.this, getResources().getString(R.string.internet));
        }
    }

    /**
     * The first failing test wins and only its toast appears, in the order country, category,
     * type. For example, with no country and no category only "Please Select Country" shows. The
     * category and type tests compare the label text with fixed strings.
     */
    private boolean check() {
        boolean valid = false;
        if (countryid == 0) {
            Toast.makeText(getApplicationContext(), "Please Select Country", Toast.LENGTH_SHORT).show();

        } else if (tx_visa_cat.getText().toString().equals("Category")) {
            Toast.makeText(getApplicationContext(), "Please Select Category", Toast.LENGTH_SHORT).show();


        } else if (tx_visa_type.getText().toString().equals("Select")) {
            Toast.makeText(getApplicationContext(), "Please Select Visa Type", Toast.LENGTH_SHORT).show();

        } else {
            valid = true;

        }
        return valid;
    }

    /**
     * Takes no parameters; execute() is called without arguments and every value comes from the
     * activity's fields.
     */
    private class AsyncTaskRunner_InsertInquiry extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Back can cancel the progress dialog but a tap outside cannot. Cancelling only hides
            // the dialog, and the task keeps running.
            progressDialog = new ProgressDialog(VisaInquiry.this);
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
                // GuestId is filled from UserId. The counts and ids are sent as decimal strings.
                nameValuePairs.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));
                nameValuePairs.add(new BasicNameValuePair("CountryId", String.valueOf(countryid)));
                nameValuePairs.add(new BasicNameValuePair("VisaCategoryId", String.valueOf(visacatid)));
                nameValuePairs.add(new BasicNameValuePair("VisaTypeId", String.valueOf(visatypeid)));
                nameValuePairs.add(new BasicNameValuePair("Adult", String.valueOf(adultcount)));
                nameValuePairs.add(new BasicNameValuePair("Child", String.valueOf(childcount)));
                nameValuePairs.add(new BasicNameValuePair("Query", query));


                // The endpoint URL is the base address from GlobalClass with InsertVisaInquiry
                // appended. The call is made as a POST of the form pairs, and the raw reply is
                // logged.
                String json = sh.makeServiceCall(globalVariable.GetWebServiceUrl() + "InsertVisaInquiry", ServiceHandler.POST, nameValuePairs);
                Log.d("ResponseSubmit", "> " + json);
                if (json != null) {
                    try {
                        // The reply must be an object whose Data object holds UniqueNo. A missing
                        // key or malformed JSON throws JSONException, which is caught, and the
                        // method falls through to return null.
                        JSONObject jsonObj = new JSONObject(json);
                        JSONObject data = jsonObj.getJSONObject("Data");
                        // The returned UniqueNo is the success signal; every failure returns null.
                        UniqueNo = data.getString("UniqueNo");
                        return UniqueNo;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            } catch (Exception e) {
                // Any other failure, including one from the service call, is logged and also ends
                // in null.
                Log.d("Background Task", e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog is dismissed before the result is tested, so both the error and
            // the success paths clear it.
            progressDialog.dismiss();
            if (result == null) {
                Utils.showToast(VisaInquiry.this, "Error occurred");
                return;
            }
            // A screen left while the call ran has no window for a dialog.
            if (isFinishing()) {
                return;
            }
            // The confirmation dialog is built fresh from its own layout.
            final Dialog dialog = new Dialog(VisaInquiry.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custome_popup_visa);
            TextView tx_unique = (TextView) dialog.findViewById(R.id.tx_unique);
            // UniqueNo holds the same value as result, since doInBackground returned the field it
            // had just set.
            tx_unique.setText("Your Inquiry No is : " + UniqueNo + ". Our executive will call you soon...");
            Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK opens InquiryFor and finishes this screen, so the finished form is not
                    // left behind.
                    Intent i = new Intent(VisaInquiry.this, InquiryFor.class);
                    startActivity(i);
                    finish();
                }
            });
            dialog.show();
            // Not cancelable, so the OK button is the only way out of the confirmation.
            dialog.setCancelable(false);
        }
    }
}
