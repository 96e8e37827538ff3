/*
 * Shows four stored configuration values in four text views: the app version, web-service URL,
 * local save-folder name and store URL. Nothing here changes them.
 */
package com.cylato;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.cylato.utils.GlobalClass;

/**
 * The app settings GlobalClass keeps from the server's configuration, read only.
 */
public class Settings extends AppCompatActivity {
    GlobalClass globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The application context is cast to GlobalClass, so the manifest must name GlobalClass as
        // the application class or this cast fails.
        globalVariable = (GlobalClass) getApplicationContext();
        ((TextView) findViewById(R.id.tx_version)).setText(globalVariable.GetAppVersion());
        ((TextView) findViewById(R.id.tx_weburl)).setText(globalVariable.GetWebServiceUrl());
        ((TextView) findViewById(R.id.tx_folder)).setText(globalVariable.GetLocalSaveFolderName());
        ((TextView) findViewById(R.id.tx_store)).setText(globalVariable.GetPlayStoreURL());
    }
}
