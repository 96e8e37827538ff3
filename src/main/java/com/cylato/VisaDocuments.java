package com.cylato;

import android.support.v7.app.AppCompatActivity;

public class VisaDocuments extends AppCompatActivity {
}
