/*
 * Collects a passport inquiry (country, passport type, adult and child counts) and posts it to a
 * web service, then shows the inquiry number the service returns. The counts and the type are
 * picked in small dialogs whose handlers write straight into the activity's fields. The country
 * comes back from a search screen through onActivityResult with request code 1. Submitting runs
 * check(), then attemptSubmit(), which needs an active connection before it starts an AsyncTask
 * that builds form pairs from those same fields and reads Data.UniqueNo from the JSON reply. The
 * close icon, Back and the final OK all open InquiryFor and finish this screen.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PassportInquiry extends AppCompatActivity{

    /**
     * countryname is filled from the search screen's result and UniqueNo from the service reply;
     * the success dialog reads UniqueNo.
     */
    String countryname,dates,UniqueNo;
    LinearLayout lin_country_search,lin_passport_type,lin_adults,lin_child;
    TextView tx_country,tx_adult_no,tx_child_no,tx_passport_type,tx_submit;
    private ProgressDialog progressDialog;
    /**
     * adultcount starts at 1 and childcount at 0, the floors the minus buttons keep. countryid and
     * passportypeid stay 0 until a choice is made, and a country id of 0 is what check() rejects.
     */
    int adultcount = 1, childcount = 0,countryid,passportypeid;
    /**
     * Placeholder label shown in the country field until a country has been returned.
     */
    String select="select";
    ImageView close;
    GlobalClass globalVariable;
    /**
     * Both are parsed once in onCreate from strings held by GlobalClass, so a non-numeric value
     * throws NumberFormatException there. Only UserId is sent to the service, as GuestId.
     */
    int AppUserId,UserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passport_inquiry);
        // Close does not just finish. Like onBackPressed, it opens InquiryFor first and then
        // finishes this screen.
        close=(ImageView)findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PassportInquiry.this,InquiryFor.class);
                startActivity(intent);
                finish();
            }
        });

        // The application object is cast to GlobalClass, which supplies the user ids here and the
        // service base URL at submit time.
        globalVariable = (GlobalClass) getApplicationContext();
        AppUserId = Integer.parseInt(globalVariable.GetAppUserId());
        UserId= Integer.parseInt(globalVariable.GetUserId());
        lin_country_search=(LinearLayout)findViewById(R.id.lin_country_search);
        lin_passport_type=(LinearLayout)findViewById(R.id.lin_passport_type);
        lin_adults = (LinearLayout) findViewById(R.id.lin_adults);
        lin_child = (LinearLayout) findViewById(R.id.lin_child);

        tx_country=(TextView)findViewById(R.id.tx_country);
        tx_passport_type=(TextView)findViewById(R.id.tx_passport_type);
        tx_adult_no = (TextView) findViewById(R.id.tx_adult_no);
        tx_child_no = (TextView)findViewById(R.id.tx_child_no);
        tx_submit=(TextView)findViewById(R.id.tx_submit);

        // No country has been returned yet while onCreate runs, so the field starts with the
        // placeholder.
        if(countryname==null){
            tx_country.setText(select);
        }
        lin_adults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap and seeded with the current field value, so
                // earlier changes carry over into it.
                final Dialog dialog = new Dialog(PassportInquiry.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_adult);

                TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
                final TextView tx_adults = (TextView) dialog.findViewById(R.id.tx_adults);
                ImageView img_minus_adult = (ImageView) dialog.findViewById(R.id.img_minus_adult);
                ImageView img_plus_adult = (ImageView) dialog.findViewById(R.id.img_plus_adult);

                tx_adults.setText(String.valueOf(adultcount));
                img_plus_adult.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Changes the field directly on each tap, not on OK. The screen label is
                        // refreshed when the dialog closes.
                        adultcount++;
                        tx_adults.setText(String.valueOf(adultcount));
                    }
                });
                img_minus_adult.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Re-reads the count from the dialog text before lowering it. The value
                        // never goes below 1: at 2 a tap gives 1, and a further tap leaves it at
                        // 1.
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

                // setCancelable(true) is applied after show, so Back or a tap outside ends up in
                // the cancel listener above.
                dialog.show();
                dialog.setCancelable(true);
            }
        });

        lin_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(PassportInquiry.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_child);

                TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
                final TextView tx_child = (TextView) dialog.findViewById(R.id.tx_child);
                ImageView img_minus_child = (ImageView) dialog.findViewById(R.id.img_minus_child);
                ImageView img_plus_child = (ImageView) dialog.findViewById(R.id.img_plus_child);
                // The dialog opens showing the current child count, which is 0 on first use.
                tx_child.setText(String.valueOf(childcount));

                img_minus_child.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Same pattern as the adult dialog, but the floor is 0: from 1 a tap gives
                        // 0, and a further tap leaves it at 0.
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
                    public void onClick(View v) {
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

        lin_passport_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(PassportInquiry.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_popup_passport_type);

                // Each option sets both the label and the numeric id 1 to 4, which is sent as
                // PassportTypeId. Closing the dialog without picking keeps the earlier choice, or
                // 0 if none was ever made.
                TextView tx_fresh = (TextView) dialog.findViewById(R.id.tx_fresh);
                TextView tx_renewal = (TextView) dialog.findViewById(R.id.tx_renewal);
                TextView tx_damage = (TextView) dialog.findViewById(R.id.tx_damage);
                TextView tx_lost = (TextView) dialog.findViewById(R.id.tx_lost);

                tx_fresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tx_passport_type.setText("FRESH");
                        passportypeid = 1;
                    }
                });

                tx_renewal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tx_passport_type.setText("RENEWAL");
                        passportypeid = 2;
                    }
                });

                tx_damage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tx_passport_type.setText("DAMAGE");
                        passportypeid = 3;
                    }
                });

                tx_lost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tx_passport_type.setText("LOST");
                        passportypeid = 4;
                    }
                });

                dialog.show();
                dialog.setCancelable(true);
            }
        });

        lin_country_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 must match the value tested in onActivityResult, or the chosen
                // country is ignored.
                Intent i = new Intent(PassportInquiry.this, SearchCountry.class);
                startActivityForResult(i, 1);
            }
        });

        tx_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check() requires only a country. An unpicked passport type goes out as 0.
                if (check()) {
                    attemptSubmit();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only for request code 1 with RESULT_OK, so a cancelled search keeps
        // the previous country. The id arrives as a string extra and is parsed to int.
        if (requestCode==1) {
            if(resultCode== RESULT_OK){
                countryname=data.getStringExtra("countryname");
                countryid=Integer.parseInt(data.getStringExtra("countryid"));
                tx_country.setText(countryname);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens InquiryFor and finishes this screen, rather than just returning to whatever
        // screen came before.
        Intent intent=new Intent(this,InquiryFor.class);
        startActivity(intent);
        finish();
    }

    private void attemptSubmit() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, so the null test must come
        // first. Without a connected network only the internet toast is shown and nothing is sent.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            AsyncTaskRunner_InsertInquiry runner = new AsyncTaskRunner_InsertInquiry();
            runner.execute();
        } else {
            Utils.showToast(PassportInquiry.this, getResources().getString(R.string.internet));
        }
    }

    private boolean check() {
        // Returns true only when a country id other than 0 has been set. Otherwise it shows a
        // toast and returns false.
        boolean valid = false;
        if (countryid == 0) {
            Toast.makeText(getApplicationContext(), "Please Select Country", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * execute() is called with no arguments. The task reads every value from the activity's fields
     * when doInBackground runs, and returns the inquiry number or null.
     */
    private class AsyncTaskRunner_InsertInquiry extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // before making http calls
            progressDialog = new ProgressDialog(PassportInquiry.this);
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
                // The form field names are what the service receives. GuestId carries UserId, not
                // AppUserId.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));
                nameValuePairs.add(new BasicNameValuePair("CountryId",String.valueOf(countryid)));
                nameValuePairs.add(new BasicNameValuePair("PassportTypeId", String.valueOf(passportypeid)));
                nameValuePairs.add(new BasicNameValuePair("Adult", String.valueOf(adultcount)));
                nameValuePairs.add(new BasicNameValuePair("Child", String.valueOf(childcount)));

                // The endpoint name is appended directly to the base URL from GlobalClass, and the
                // pairs are sent with ServiceHandler.POST.
                String jsonStr = sh.makeServiceCall(globalVariable.GetWebServiceUrl()+"InsertPassportInquiry", ServiceHandler.POST, nameValuePairs);
                Log.d("ResponsePassSubmit", "> " + jsonStr);

                if (jsonStr != null) {
                    try {
                        // Expects a body shaped like {"Data":{"UniqueNo":...}}. On a parse failure
                        // or a null response, null is returned.
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        JSONObject data = jsonObj.getJSONObject("Data");
                        // The number is also stored in the field, and the success dialog reads the
                        // field rather than result. The two hold the same value whenever result is
                        // not null. A missing Data or UniqueNo key throws JSONException and leads
                        // to null.
                        UniqueNo=data.getString("UniqueNo");
                        return UniqueNo;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
            catch (Exception e)
            {
                Log.d("Background Task",e.toString());
            }
            return null;
        }

        /**
         * A null result means the call failed: the failure is shown and the form stays.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The spinner is dismissed before the result is tested, so it closes on both success
            // and failure.
            progressDialog.dismiss();
            if (result == null) {
                Utils.showToast(PassportInquiry.this, "Error occurred");
                return;
            }
            // A screen left while the call ran has no window for a dialog.
            if (isFinishing()) {
                return;
            }
            // The dialog shows the returned number. setCancelable(false) is applied after show, so
            // Back and outside taps do nothing and only OK leaves, opening InquiryFor and
            // finishing this screen.
            final Dialog dialog = new Dialog(PassportInquiry.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custome_popup_visa);
            TextView tx_unique=(TextView)dialog.findViewById(R.id.tx_unique);

            tx_unique.setText("Your Inquiry No is : "+UniqueNo+". Our executive will call you soon...");
            Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(PassportInquiry.this, InquiryFor.class);
                    startActivity(i);
                    finish();
                }
            });

            dialog.show();
            dialog.setCancelable(false);
        }
    }
}
