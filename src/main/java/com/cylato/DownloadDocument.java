/*
 * Fetches a URL into a file, named by the caller, in the folder Common_class.GetFilePath gives,
 * then opens that file with an app that views its type. open starts the task. onPreExecute shows a
 * progress dialog, doInBackground copies the stream in 8 KB chunks, and onPostExecute dismisses
 * the dialog and then either reports the failure or launches an ACTION_VIEW intent.
 */
package com.cylato;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.cylato.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a document into the app's local save folder (Common_class.GetFilePath) and opens it
 * with a viewer: the one download-and-open piece of the document screens.
 */
public class DownloadDocument extends AsyncTask<String, Void, File> {

    private final Activity activity;
    private final String fileName;
    private ProgressDialog progressDialog;

    /**
     * Private, so callers go through open, which also starts the task.
     */
    private DownloadDocument(Activity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    public static void open(Activity activity, String url, String fileName) {
        new DownloadDocument(activity, fileName).execute(url);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Downloading file. Please wait...");
        progressDialog.show();
    }

    @Override
    protected File doInBackground(String... url) {
        // A file of the same name is overwritten, since FileOutputStream truncates it.
        File file = new File(Common_class.GetFilePath(activity.getApplicationContext(), fileName));
        try {
            InputStream input = new URL(url[0]).openStream();
            OutputStream output = new FileOutputStream(file);
            byte[] data = new byte[8192];
            int count;
            // read returns -1 at end of stream, and only count bytes of each read are written,
            // since the last chunk is usually shorter than 8192.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            output.close();
            input.close();
            return file;
        } catch (Exception e) {
            Log.e("DownloadDocument", "Download failed: " + url[0], e);
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        progressDialog.dismiss();
        if (file == null) {
            Utils.showToast(activity, "Download failed");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), file.getName().toLowerCase().endsWith(".pdf") ? "application/pdf" : "image/*");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.showToast(activity, "No Application Available to View this file");
        }
    }
}
