package com.cylato;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.cylato.utils.GlobalClass;

/**
 * Shown when the server has a newer app version: the server's update picture and a button that
 * opens the store page, both from the configuration in GlobalClass.
 */
public class EmergencyUpdate extends AppCompatActivity {
    RelativeLayout btn_update;
    GlobalClass globalVariable;
    AQuery aq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_update);
        globalVariable = (GlobalClass) getApplicationContext();
        btn_update = (RelativeLayout) findViewById(R.id.btn_update);
        aq = new AQuery(this);
        aq.id(R.id.img_update).image(globalVariable.GetUpdateAppImage(), true, true);

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(globalVariable.GetPlayStoreURL())));
            }
        });
    }
}
