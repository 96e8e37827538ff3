/*
 * Collects name, mobile, e-mail and date of birth, and starts Varification with them as the string
 * extras "name", "mobile", "email" and "date" once all four are non-empty. The click handler asks
 * check() first. check() tests the fields in form order and shows a toast for the first empty one
 * only.
 */
package com.cylato;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * First-run sign-up form: full name, mobile number, e-mail and date of birth, each required. The
 * code that confirms the mobile number is typed or read from its SMS on Varification.
 */
public class Welcome extends AppCompatActivity {
    EditText et_name, et_mobile, et_email, et_date;
    RelativeLayout btn_signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_email = (EditText) findViewById(R.id.et_email);
        et_date = (EditText) findViewById(R.id.et_date);
        btn_signup = (RelativeLayout) findViewById(R.id.btn_signup);

        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing starts while a field is empty; the toast from check() is the only
                // feedback the user gets.
                if (check()) {
                    Intent i = new Intent(Welcome.this, Varification.class);
                    i.putExtra("name", et_name.getText().toString());
                    i.putExtra("mobile", et_mobile.getText().toString());
                    i.putExtra("email", et_email.getText().toString());
                    i.putExtra("date", et_date.getText().toString());
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Example: with name and mobile filled and e-mail and date empty, the e-mail branch matches,
     * its toast shows, and false comes back without the date being looked at. A field holding only
     * spaces has length above zero, so TextUtils.isEmpty lets it pass.
     */
    private boolean check() {
        boolean is_valid = false;
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Please Enter Full Name", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_mobile.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_email.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Please Enter Email Id", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_date.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Please Enter Date of Birth", Toast.LENGTH_SHORT).show();
        } else {
            is_valid = true;
        }
        return is_valid;
    }
}
