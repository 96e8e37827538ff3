/*
 * Lets the user pick one image or PDF with the system content picker and upload it for the
 * passport named by the PassportId extra. A pick stores the Uri and a display name in fileUri and
 * FileName. The upload button needs a picked file and a connection, then runs a PostTask that
 * sends PassportId as a form field and streams the file as a multipart part. A valid answer shows
 * a toast and closes the screen; any other answer shows PostTask's error message.
 */
package com.cylato;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylato.utils.GlobalClass;
import com.cylato.utils.ServiceHandler;
import com.cylato.utils.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a document to the passport of the "PassportId" extra: a file (an image or a PDF) picked with
 * the system picker is uploaded to the configured upload URL, under the configured field name.
 */
public class AddDocuments extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to recognise the picker's result among other
     * results.
     */
    private static final int SELECT_FILE = 1;
    GlobalClass globalVariable;
    TextView tx_choose, tx_file_name, tx_upload;
    ImageView close;
    /**
     * FileName is both the name shown on screen and the name sent with the upload; it and fileUri
     * stay null until a pick succeeds.
     */
    String PassportId, FileName;
    Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_documents);

        tx_choose = (TextView) findViewById(R.id.tx_choose);
        tx_file_name = (TextView) findViewById(R.id.tx_file_name);
        tx_upload = (TextView) findViewById(R.id.tx_upload);
        close = (ImageView) findViewById(R.id.close);
        globalVariable = (GlobalClass) getApplicationContext();
        PassportId = getIntent().getStringExtra("PassportId");

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tx_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("*/*");
                i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
                // CATEGORY_OPENABLE asks for content that can be opened as a stream, which the
                // upload's openInputStream needs.
                i.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(i, SELECT_FILE);
            }
        });
        tx_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fileUri is null until a pick succeeds, so this check stops an upload with
                // nothing to read.
                if (fileUri == null) {
                    Utils.showToast(AddDocuments.this, "Please Select File");
                } else if (globalVariable.isConnected()) {
                    new AsyncTaskRunner_Upload().execute();
                } else {
                    Utils.showToast(AddDocuments.this, getResources().getString(R.string.internet));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result changes nothing, so any earlier choice stays
        // selected.
        if (requestCode == SELECT_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            fileUri = data.getData();
            // A content Uri names its file in the provider's display name, a file Uri in its path.
            FileName = fileUri.getLastPathSegment();
            // When the query returns a row, its display name replaces the path-segment fallback; a
            // null or empty cursor keeps the fallback.
            Cursor cursor = getContentResolver().query(fileUri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    FileName = cursor.getString(0);
                }
                // Closed whether or not a row was found, so the cursor is released either way.
                cursor.close();
            }
            tx_file_name.setText(FileName);
        }
    }

    /**
     * Through PostTask, call runs in the background and done runs on the main thread only for an
     * answer whose IsValid is 1.
     */
    private class AsyncTaskRunner_Upload extends PostTask {

        AsyncTaskRunner_Upload() {
            super(AddDocuments.this);
        }

        @Override
        String call() {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("PassportId", PassportId));
            try {
                // The file is opened through the content resolver only now, at upload time, so the
                // picked Uri must still be readable when the button is pressed.
                return new ServiceHandler().makeMultipartCall(globalVariable.GetImageUploadURL(), params,
                        globalVariable.GetImageUploadParamName(), FileName, getContentResolver().openInputStream(fileUri));
            } catch (FileNotFoundException e) {
                // A file that can no longer be opened gives null, which PostTask treats as a
                // failed call and answers with its generic error message.
                return null;
            }
        }

        @Override
        void done(JSONObject answer) {
            // Reached only for a valid answer; finishing returns to whichever screen started this
            // one.
            Utils.showToast(AddDocuments.this, "Document uploaded");
            finish();
        }
    }
}
