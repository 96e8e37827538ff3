/*
 * Shows the notification list layout with a toolbar and a back image, and binds no list data.
 */
package com.cylato;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

public class Notificationlist extends AppCompatActivity {
    ImageView fab_back,fab_add;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationlist);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab_back=(ImageView)findViewById(R.id.fab_back);

        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as the system back key.
                onBackPressed();
            }
        });
    }
}
