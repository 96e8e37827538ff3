/*
 * Shows the inquiry chat screen, where tapping the popup icon opens a title-less status dialog
 * holding a spinner and an OK button. The dialog can only be closed with OK.
 */
package com.cylato;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

public class InquiryChat extends AppCompatActivity {

    ImageView img_popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_chat);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        img_popup = (ImageView) findViewById(R.id.img_popup);
        img_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a new dialog on every tap. The spinner is looked up, but nothing reads or
                // stores its selection.
                final Dialog dialog = new Dialog(InquiryChat.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_popup_status);

                Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner1);
                Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);

                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });

                dialog.show();
                // Called after show, but it still applies: the back key and outside touches are
                // ignored, so the OK button is the only way out.
                dialog.setCancelable(false);
            }
        });
    }
}
