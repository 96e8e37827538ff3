/*
 * Fills four text views with the full name, email, mobile and date of birth that GlobalClass holds
 * for the signed-in user. It reads them once in onCreate and makes no server call, so changes made
 * elsewhere show only when the screen is opened again.
 */
package com.cylato;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.cylato.utils.GlobalClass;

/**
 * The signed-in user's profile as GlobalClass keeps it.
 */
public class Profiles extends AppCompatActivity {
    GlobalClass globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profiles);
        globalVariable = (GlobalClass) getApplicationContext();
        ((TextView) findViewById(R.id.tx_name)).setText(globalVariable.GetFullName());
        ((TextView) findViewById(R.id.tx_email)).setText(globalVariable.GetEmail());
        ((TextView) findViewById(R.id.tx_mobile)).setText(globalVariable.GetMobile());
        ((TextView) findViewById(R.id.tx_dob)).setText(globalVariable.GetDateBirth());
    }
}
