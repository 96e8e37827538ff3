/*
 * Displays one passport's details and its attached documents in an activity with two tabs, and
 * downloads and opens a document when its row is tapped. On creation it reads the passport id from
 * the launching intent and the user id from the application object, then fetches the details in a
 * background task that fills four text views. The documents tab posts both ids to a documents
 * endpoint, turns each element of the returned "Data" array into a DocumentsModel and shows the
 * rows in a list through the inner adapter. A tapped row either opens the add-document screen or
 * downloads the file into the app's folder with a progress dialog, then hands it to a PDF or image
 * viewer. The click handler passes the row's name and type to the download task through the shared
 * fileName and doctype fields, so they must be set before the task starts.
 */
package com.cylato;

import Model.DocsModel;
import Model.DocumentsModel;
import Model.EditPassportModel;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.cylato.utils.GlobalClass;
import com.cylato.utils.ServiceHandler;
import com.cylato.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both tabs share one screen: the details panel and the document list are toggled by visibility,
 * and each tab tap fetches its data again instead of caching it.
 */
public class PassportDetail extends AppCompatActivity {

    Toolbar toolbar;
    String strUrl = "http://service.example/API/v1/GetPassportDetails";
    String strUrl2 = "http://service.example/API/v1/GetPassportDocuments";

    ListView grid_doc;

    RelativeLayout rel_docs, rel_details;
    LinearLayout lin_detail;
    TextView tx_det, tx_doc;
    int UserId, AppUserId;
    String pass_no, name, birthdate, expirypass, imagename;
    private ProgressDialog progressDialog;
    /**
     * Kept exactly as received in the intent and sent unchanged to both endpoints and to the
     * add-document screen.
     */
    String PassportId;
    TextView et_name_pass, et_pass_no, spinner_date_expry, spinner_dob, ed_path;
    ImageView close, update;
    LinearLayout lin_dob, lin_exp;
    JSONObject jsonArray;
    RelativeLayout btn_upload;
    ImageView image_editProfile;
    private static final int SELECT_PICTURE = 1;
    ArrayList<EditPassportModel> list = new ArrayList<>();
    Calendar selectedDate = Calendar.getInstance();
    /**
     * Id passed to showDialog and dismissDialog by the download task and matched in onCreateDialog
     * to build the horizontal progress dialog.
     */
    public static final int progress_bar_type = 0;
    private ProgressDialog pDialog;
    private static final int CAMERA_REQUEST = 1888;
    Uri outputFileUri;
    GlobalClass globalVariable;
    private String SERVER_URL = "http://files.example/upload.php";
    long totalSize = 0;
    String TempImageName;
    private TextView txtPercentage;
    private ProgressBar progressBar;
    public static final String[] txt1 = new String[]{
            "Patterns",
            "Patterns",
            "Shapes",
            "Patterns",
            "Patterns",
            "Colors",
    };

    public static final int[] images = new int[]{
            R.drawable.pantone,
            R.drawable.color,
            R.drawable.pantone,
            R.drawable.color,
            R.drawable.pantone,
            R.drawable.color,
    };
    List<DocsModel> rowItems;
    /**
     * Rebuilt after every successful documents fetch; the row click handler reads items through
     * it, so it is set only once the documents tab has loaded at least once.
     */
    DocumentsAdapter adapter;
    /**
     * Filled by the details task from the "Data" object; only four of them are written to the text
     * views.
     */
    private String passid, passname, passno, expdt, dob, img, day, dates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passport_detail);

        et_name_pass = (TextView) findViewById(R.id.et_name_pass);
        et_pass_no = (TextView) findViewById(R.id.et_pass_no);
        spinner_date_expry = (TextView) findViewById(R.id.spinner_date_expry);
        spinner_dob = (TextView) findViewById(R.id.spinner_dob);
        grid_doc = (ListView) findViewById(R.id.grid_doc);
        rel_docs = (RelativeLayout) findViewById(R.id.rel_docs);
        rel_details = (RelativeLayout) findViewById(R.id.rel_details);
        tx_det = (TextView) findViewById(R.id.tx_det);
        tx_doc = (TextView) findViewById(R.id.tx_doc);
        lin_detail = (LinearLayout) findViewById(R.id.lin_detail);

        close = (ImageView) findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Hidden at start so the screen opens on the details tab, matching the tab styling applied
        // below.
        grid_doc.setVisibility(View.GONE);

        globalVariable = (GlobalClass) getApplicationContext();
        PassportId = getIntent().getStringExtra("PassportId");
        // Integer.parseInt throws NumberFormatException if the stored id is not a whole number,
        // which would end onCreate at this point.
        UserId = Integer.parseInt(globalVariable.GetUserId());

        Log.d("passid", "" + PassportId);
        Log.d("userid", "" + UserId);

        // The same call runs again on every details-tab tap, so the fields are refreshed from the
        // server each time.
        BindPassportData();

        // Selected tab gets the grey background and white text, the other one the transparent
        // background and grey text; both click handlers swap these same four values.
        rel_details.setBackgroundResource(R.drawable.button_grey_rounded);
        rel_docs.setBackgroundResource(R.drawable.button_trans_rounded);

        tx_doc.setTextColor(Color.parseColor("#9d9d9d"));
        tx_det.setTextColor(Color.parseColor("#FFFFFF"));

        rel_details.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                BindPassportData();
                rel_details.setBackgroundResource(R.drawable.button_grey_rounded);
                rel_docs.setBackgroundResource(R.drawable.button_trans_rounded);

                tx_doc.setTextColor(Color.parseColor("#9d9d9d"));
                tx_det.setTextColor(Color.parseColor("#FFFFFF"));

                grid_doc.setVisibility(View.GONE);
                lin_detail.setVisibility(View.VISIBLE);
            }
        });

        rel_docs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Starts a new fetch on each tap; the list becomes visible at once and is filled
                // when the task finishes.
                BindDocs();
                rel_docs.setBackgroundResource(R.drawable.button_grey_rounded);
                rel_details.setBackgroundResource(R.drawable.button_trans_rounded);

                tx_det.setTextColor(Color.parseColor("#9d9d9d"));
                tx_doc.setTextColor(Color.parseColor("#FFFFFF"));

                grid_doc.setVisibility(View.VISIBLE);
                lin_detail.setVisibility(View.GONE);
            }
        });

        grid_doc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds DocumentsModel rows, so this cast matches what getItem
                // returns.
                final DocumentsModel item = (DocumentsModel) adapter.getItem(position);


                // Rows flagged IsAdd == 1 act as the entry for adding a document; the adapter
                // hides their download icon and a tap opens AddDocuments for this passport.
                if (item.getIsAdd() == 1) {
                    Intent intent = new Intent(PassportDetail.this, AddDocuments.class);
                    intent.putExtra("PassportId", PassportId);
                    startActivity(intent);
                } else {
                    ConnectivityManager cm =
                            (ConnectivityManager) getSystemService(PassportDetail.CONNECTIVITY_SERVICE);
                    // All three checks must pass; getActiveNetworkInfo returns null when no
                    // network is active, so the null test comes first.
                    if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                            && cm.getActiveNetworkInfo().isConnected()) {

                        // These shared fields are read later by the download task in both
                        // doInBackground and onPostExecute, so they must be set before it is
                        // started.
                        fileName = item.getFilename();
                        doctype = item.getDocType();

                        final File file = new File(Common_class.GetFilePath(getApplicationContext(), fileName));
                        // The base folder is resolved the same way and serves only as the boundary
                        // for the containment check.
                        File saveFolder = new File(Common_class.GetFilePath(getApplicationContext(), ""));

                        // The prompt appears only for a name that stays inside the folder and a
                        // file already on disk; any other case goes to a fresh download, where the
                        // task checks the name again.
                        if (isInsideFolder(saveFolder, file) && file.exists()) {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // The old copy is removed before downloading again;
                                            // fileName is set from this row once more because
                                            // another tap while the dialog was open could have
                                            // changed the shared field.
                                            file.delete();
                                            fileName = item.getFilename();
                                            new DownloadFileFromURL().execute(item.getDwnldurl());
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            // Choosing No opens the copy already on disk, using
                                            // the same type test and viewer intents as the
                                            // download task's onPostExecute.
                                            if (doctype.equals("PDF")) {
                                                Uri path = Uri.fromFile(file);
                                                Intent objIntent = new Intent(Intent.ACTION_VIEW);
                                                objIntent.setDataAndType(path, "application/pdf");
                                                objIntent.setFlags(
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                try {
                                                    startActivity(objIntent);
                                                } catch (ActivityNotFoundException e) {
                                                    Toast.makeText(PassportDetail.this, "No Application Available to View PDF", Toast.LENGTH_SHORT).
                                                            show(); }
                                            } else {
                                                Uri path = Uri.fromFile(file);
                                                Intent imageOpenIntent = new Intent(Intent.ACTION_VIEW);
                                                imageOpenIntent.setDataAndType(path, "image/*");
                                                imageOpenIntent.setFlags(
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(imageOpenIntent);
                                            }
                                            break;
                                    }
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(PassportDetail.this);
                            builder.setMessage("Want to Download this Again.??").setPositiveButton("Yes", dialogClickListener)
                                    .setNegativeButton("No", dialogClickListener).show();
                        } else {
                            // Nothing is on disk yet, so the file is downloaded and opened
                            // directly with no prompt.
                            fileName = item.getFilename();
                            new DownloadFileFromURL().execute(item.getDwnldurl());
                        }

                    } else {
                        // Offline taps on a downloadable row only show this message; add rows
                        // still work without a connection.
                        Utils.showToast(PassportDetail.this, getResources().getString(R.string.internet));
                    }
                }
            }
        });
    }

    /**
     * Compares canonical paths, so ".." parts and links are resolved first; appending the
     * separator keeps a sibling with a longer name out, e.g. "/data/docs2/a.pdf" does not start
     * with "/data/docs/". The folder itself is not counted as inside it, and any IOException
     * counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Unlike BindDocs, no connectivity check is made here; a failed call leaves the task's result
     * null and the text views untouched.
     */
    private void BindPassportData() {
        Log.d("pId", "" + PassportId);
        AsyncTask_BindPassport runner = new AsyncTask_BindPassport();
        runner.execute();
    }

    /**
     * Checks connectivity first and only then starts the documents fetch; offline, it shows a
     * toast and leaves the current adapter in place.
     */
    private void BindDocs() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(PassportDetail.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {

            AsyncTaskRunner_GetDocs runner = new AsyncTaskRunner_GetDocs();
            runner.execute();

        } else {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).
                    show();
        }
    }

    /**
     * Replaced with a new list at the start of each fetch; the adapter is given this same list
     * object, not a copy.
     */
    ArrayList<DocumentsModel> documents = new ArrayList<>();

    /**
     * Each getInt or getString throws JSONException when its key is missing or cannot be
     * converted, so one bad element stops the caller's loop and keeps only the rows already added.
     */
    public static DocumentsModel GetDocumentFromJObject(JSONObject documentJson) throws JSONException {

        return new DocumentsModel(
                documentJson.getInt("PassportId"),
                documentJson.getString("ImageURL"),
                documentJson.getString("DownloadFileName"),
                documentJson.getString("FileName"),
                documentJson.getString("DocType"),
                documentJson.getString("strTime"),
                documentJson.getString("NameOfFile"),
                documentJson.getInt("IsAdd"),
                documentJson.getString("DownloadURL"));
    }

    /**
     * Shows each document's name, time and thumbnail; the download icon is shown for every row
     * whose IsAdd is not 1.
     */
    public class DocumentsAdapter extends BaseAdapter {
        Context context;
        ArrayList<DocumentsModel> rowItems;
        AQuery aq;

        public DocumentsAdapter(Context context,
                                ArrayList<DocumentsModel> rowItems) {
            this.context = context;
            this.rowItems = rowItems;
        }

        @Override
        public int getCount() {
            return rowItems.size();
        }

        @Override
        public Object getItem(int position) {
            return rowItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // indexOf returns the first position holding an equal item, so with duplicate entries
            // several rows would share one id.
            return rowItems.indexOf(getItem(position));
        }

        /* private view holder class */
        private class ViewHolder {
            TextView tx_name, tx_time;
            ImageView imgvw, img_download;
        }

        /**
         * Recycles row views through ViewHolder, so findViewById runs only when a row is first
         * inflated.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.single_pass_docs, null);
                holder = new ViewHolder();

                holder.tx_name = (TextView) convertView.findViewById(R.id.tx_name);
                holder.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
                holder.imgvw = (ImageView) convertView.findViewById(R.id.imgvw);
                holder.img_download = (ImageView) convertView.findViewById(R.id.img_download);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            DocumentsModel rowItem = (DocumentsModel) getItem(position);

            // Both branches set visibility because a recycled row keeps whatever state its
            // previous item left.
            if (rowItem.getIsAdd() == 1) {
                holder.img_download.setVisibility(View.GONE);
            } else {
                holder.img_download.setVisibility(View.VISIBLE);
            }

            holder.tx_name.setText(rowItem.getNameOfFile());
            holder.tx_time.setText(rowItem.getStrTime());

            aq = new AQuery(context);
            // The two true flags ask AQuery to keep the loaded thumbnail in its memory and file
            // caches, so scrolling back does not download it again.
            aq.id(holder.imgvw).progress(R.id.progress).image(rowItems.get(position).getImgurl(), true, true);

            return convertView;
        }
    }

    File file;
    /**
     * Fetches the document list off the main thread and installs a fresh adapter on the list when
     * done.
     */
    private class AsyncTaskRunner_GetDocs extends AsyncTask<String, String, ArrayList<DocumentsModel>> {
        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<DocumentsModel> doInBackground(String... params) {
            try {

                ServiceHandler sh = new ServiceHandler();
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));
                nameValuePairs.add(new BasicNameValuePair("PassportId", String.valueOf(PassportId)));

                // Cleared before the call so rows from an earlier fetch never remain after this
                // one fails.
                documents = new ArrayList<>();

                String jsonStr = sh.makeServiceCall(globalVariable.GetWebServiceUrl() + "GetPassportDocuments", ServiceHandler.POST, nameValuePairs);

                Log.d("Response1: ", "> " + jsonStr);

                // A null response returns an empty list, which gives an empty list view rather
                // than an error.
                if (jsonStr != null) {

                    try {
                        JSONObject json = new JSONObject(jsonStr);

                        JSONArray jsonArray = json.getJSONArray("Data");

                        // A JSONException inside this loop is caught below, so the rows parsed
                        // before it are still returned.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject documentJson;
                            documentJson = jsonArray.getJSONObject(i);

                            DocumentsModel document = GetDocumentFromJObject(documentJson);
                            documents.add(document);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }

            // Returns the field list; it is set to a list at declaration and before the call, so
            // this value is never null.
            return documents;
        }

        @Override
        protected void onPostExecute(ArrayList<DocumentsModel> result) {

            Log.e("result__doc", "" + result);

            if (result != null) {
                // Uses the field, which is the same list as result, and replaces any previous
                // adapter.
                adapter = new DocumentsAdapter(PassportDetail.this, documents);
                grid_doc.setAdapter(adapter);
            }

        }
    }

    /**
     * Handles the legacy showDialog path; pDialog is stored so onProgressUpdate can set its
     * progress from 0 to 100.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Downloads one file into the app folder under the name held in fileName, then opens it
     * according to doctype.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                String filePath = Common_class.GetFilePath(getApplicationContext(), fileName);
                File outFile = new File(filePath);
                File saveFolder = new File(Common_class.GetFilePath(getApplicationContext(), ""));
                // Rejects a name that would land outside the folder before any network call; the
                // catch below turns this into a null result and an error toast.
                if (!isInsideFolder(saveFolder, outFile)) {
                    throw new IOException("Invalid file name: " + fileName);
                }
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // The first connection supplies only the total length used for progress; the bytes
                // are read from url.openStream, a separate request.
                int lenghtOfFile = conection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(outFile);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Sent as text and parsed back in onProgressUpdate; e.g. 512 of 2048 bytes
                    // gives 512 * 100 / 2048 = 25.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                // The path is returned only after both streams close; a null return tells
                // onPostExecute that the download failed.
                return filePath;
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Dismissed before the result check so the progress dialog also closes on failure.
            dismissDialog(progress_bar_type);
            if (file_url == null) {
                Toast.makeText(PassportDetail.this, "Error occurred", Toast.LENGTH_SHORT).show();
                return;
            }
            // Recomputed from the shared field, which must still hold the name that was
            // downloaded.
            String filePath = Common_class.GetFilePath(getApplicationContext(), fileName);
            File file = new File(filePath);

            // The test is exact and case-sensitive: only "PDF" opens as a PDF, and every other
            // type is sent to an image viewer.
            if (doctype.equals("PDF")) {
                Uri path = Uri.fromFile(file);
                Intent objIntent = new Intent(Intent.ACTION_VIEW);
                objIntent.setDataAndType(path, "application/pdf");
                objIntent.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(objIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(PassportDetail.this, "No Application Available to View PDF", Toast.LENGTH_SHORT).
                            show(); }
            } else {
                Uri path = Uri.fromFile(file);
                Intent imageOpenIntent = new Intent(Intent.ACTION_VIEW);
                imageOpenIntent.setDataAndType(path, "image/*");
                imageOpenIntent.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(imageOpenIntent);
            }

        }

    }

    /**
     * Shared between the row click handler and DownloadFileFromURL; set them together before
     * starting a download.
     */
    String fileName, doctype;

    /**
     * Queues the file with the system DownloadManager instead of an AsyncTask, so progress shows
     * as a notification and the download runs outside this activity.
     */
    public void attemptDownload(String uRl, String fileName) {
        DownloadManager.Request request = new DownloadManager
                .Request(Uri.parse(uRl));

        request.setDescription("Downloading ");
        request.setTitle("Downloading");
        // These request options are applied only on API level 11 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setShowRunningNotification(true);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        String dirType = Environment.getExternalStorageDirectory() + "/FlyingRoute/";
        File saveFolder = Environment.getExternalStoragePublicDirectory(dirType);
        // A name that resolves outside the target folder makes the method return before anything
        // is queued, with no message to the user.
        if (!isInsideFolder(saveFolder, new File(saveFolder, fileName))) {
            return;
        }
        request.setDestinationInExternalPublicDir(dirType, fileName);

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        manager.enqueue(request);
    }

    /**
     * Loads one passport's details, blocking the screen with a non-cancelable dialog while the
     * call runs.
     */
    private class AsyncTask_BindPassport extends AsyncTask<String, String, String> {

        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PassportDetail.this);
            progressDialog.setMessage("Fetching Passport Information");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                ServiceHandler sh = new ServiceHandler();
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("PassportId", String.valueOf(PassportId)));

                String jsonStr = sh.makeServiceCall(globalVariable.GetWebServiceUrl() + "GetPassportDetails", ServiceHandler.POST, nameValuePairs);

                Log.d("resdet", "" + jsonStr);

                // Stays null when the call throws, which onPostExecute treats as no data.
                response = jsonStr;

            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            // the dialog is not cancelable, so it must close even when the request failed
            progressDialog.dismiss();

            // A null result leaves both the fields and the text views as they were, with no
            // message shown.
            if (result != null) {

                JSONObject passport = null;
                try {
                    JSONObject jsonObj = new JSONObject(result);

                    // Any missing key throws JSONException; fields read before it keep their new
                    // values, but no text view is updated.
                    passport = jsonObj.getJSONObject("Data");

                    passname = passport.getString("NameOnPassport");
                    passno = passport.getString("PassportNo");
                    dob = passport.getString("strDOB");
                    expdt = passport.getString("strExpiry");
                    img = passport.getString("ImageURL");
                    passid = passport.getString("PassportId");

                    et_name_pass.setText(passname);
                    et_pass_no.setText(passno);
                    spinner_dob.setText(dob);
                    spinner_date_expry.setText(expdt);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure shows a generic toast and leaves the previously shown
                    // details on screen.
                    Toast.makeText(PassportDetail.this, "Error occurred", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
