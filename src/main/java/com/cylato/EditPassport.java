/*
 * Edits one passport's name, number, birth date and expiry for the signed-in user. onCreate reads
 * UserId from GlobalClass and the PassportId extra, defaulting to "0" for a new passport; any
 * other id loads the saved values into the form through GetPassportDetails. The date rows open a
 * picker that writes dd/MM/yyyy text. Submit runs check, then, when online, posts every field with
 * PassportId and GuestId to InsertPassport, and a valid answer returns to MyPassport with the
 * screens above it cleared.
 */
package com.cylato;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylato.utils.GlobalClass;
import com.cylato.utils.ServiceHandler;
import com.cylato.utils.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The passport form. "PassportId" "0", or no extra at all, makes a new passport; a real id shows
 * that passport (GetPassportDetails) and saves changes to it. InsertPassport saves either.
 */
public class EditPassport extends AppCompatActivity {

    GlobalClass globalVariable;
    EditText et_name_pass, et_pass_no;
    TextView spinner_dob, spinner_date_expry, tx_submit;
    LinearLayout lin_dob, lin_exp;
    ImageView close;
    String PassportId;
    /**
     * Parsed from GlobalClass's user-id string in onCreate and sent back as GuestId.
     */
    int UserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_passport);

        et_name_pass = (EditText) findViewById(R.id.et_name_pass);
        et_pass_no = (EditText) findViewById(R.id.et_pass_no);
        spinner_dob = (TextView) findViewById(R.id.spinner_dob);
        spinner_date_expry = (TextView) findViewById(R.id.spinner_date_expry);
        lin_dob = (LinearLayout) findViewById(R.id.lin_dob);
        lin_exp = (LinearLayout) findViewById(R.id.lin_exp);
        tx_submit = (TextView) findViewById(R.id.tx_submit);
        close = (ImageView) findViewById(R.id.close);

        globalVariable = (GlobalClass) getApplicationContext();
        // Integer.parseInt throws NumberFormatException when the stored user id is not a decimal
        // integer, and onCreate then fails.
        UserId = Integer.parseInt(globalVariable.GetUserId());
        PassportId = getIntent().getStringExtra("PassportId");
        // Turning null into "0" lets the equals check below run without a null test and sends a
        // concrete id to InsertPassport.
        if (PassportId == null) {
            PassportId = "0";
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lin_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(spinner_dob);
            }
        });
        lin_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(spinner_date_expry);
            }
        });
        tx_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!check()) {
                    return;
                }
                if (globalVariable.isConnected()) {
                    new AsyncTaskRunner_Save().execute();
                } else {
                    Utils.showToast(EditPassport.this, getResources().getString(R.string.internet));
                }
            }
        });

        // Only an existing passport is fetched; a new one starts with an empty form.
        if (!PassportId.equals("0")) {
            new AsyncTaskRunner_GetDetail().execute();
        }
    }

    /** Shows the picked date in the field as dd/MM/yyyy. */
    private void pickDate(final TextView field) {
        // The picker opens on today's date, not on the date already in the field.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1; dayOfMonth 7, monthOfYear 0 and year y
                // write "07/01/y".
                field.setText(String.format("%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Checks the fields in form order and shows only the first problem in a toast, returning true
     * only when all four are filled. The name and number are trimmed, so whitespace alone fails.
     * The date views are filled only by the picker or the loaded details, so any non-empty text
     * passes and its format is not checked.
     */
    private boolean check() {
        String message = null;
        if (et_name_pass.getText().toString().trim().isEmpty()) {
            message = "Please Enter Name on Passport";
        } else if (et_pass_no.getText().toString().trim().isEmpty()) {
            message = "Please Enter Passport No";
        } else if (spinner_dob.getText().length() == 0) {
            message = "Please Select Date of Birth";
        } else if (spinner_date_expry.getText().length() == 0) {
            message = "Please Select Expiry Date";
        }
        if (message != null) {
            Utils.showToast(this, message);
        }
        return message == null;
    }

    /**
     * Fills the form from GetPassportDetails' Data object. getString throws for a missing key, and
     * PostTask turns that into its error toast, leaving any fields already set in place.
     */
    private class AsyncTaskRunner_GetDetail extends PostTask {

        AsyncTaskRunner_GetDetail() {
            super(EditPassport.this);
        }

        @Override
        String call() {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("PassportId", PassportId));
            return new ServiceHandler().makeServiceCall(globalVariable.GetWebServiceUrl() + "GetPassportDetails", ServiceHandler.POST, params);
        }

        @Override
        void done(JSONObject answer) throws JSONException {
            JSONObject passport = answer.getJSONObject("Data");
            et_name_pass.setText(passport.getString("NameOnPassport"));
            et_pass_no.setText(passport.getString("PassportNo"));
            spinner_dob.setText(passport.getString("strDOB"));
            spinner_date_expry.setText(passport.getString("strExpiry"));
        }
    }

    /**
     * Sends the trimmed name and number and the date texts exactly as shown: picker dates as
     * dd/MM/yyyy, and unchanged loaded dates as whatever strDOB and strExpiry held.
     */
    private class AsyncTaskRunner_Save extends PostTask {

        AsyncTaskRunner_Save() {
            super(EditPassport.this);
        }

        @Override
        String call() {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("PassportId", PassportId));
            params.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));
            params.add(new BasicNameValuePair("NameOnPassport", et_name_pass.getText().toString().trim()));
            params.add(new BasicNameValuePair("PassportNo", et_pass_no.getText().toString().trim()));
            params.add(new BasicNameValuePair("DOB", spinner_dob.getText().toString()));
            params.add(new BasicNameValuePair("ExpiryDate", spinner_date_expry.getText().toString()));
            return new ServiceHandler().makeServiceCall(globalVariable.GetWebServiceUrl() + "InsertPassport", ServiceHandler.POST, params);
        }

        @Override
        void done(JSONObject answer) {
            Utils.showToast(EditPassport.this, "Passport saved");
            // Back to the passports, which load again and list this one.
            Intent i = new Intent(EditPassport.this, MyPassport.class);
            // CLEAR_TOP finishes every activity above an existing MyPassport in the task, and with
            // the default launch mode that MyPassport is itself recreated.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            // Covers the case with no MyPassport in the stack, where this screen would otherwise
            // stay below the new one.
            finish();
        }
    }
}
