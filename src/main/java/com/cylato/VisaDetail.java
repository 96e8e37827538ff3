/*
 * Shows the signed-in guest's visa records for one country and visa template. onCreate reads
 * CountryId, VisaTemplateId and CountryName from the launching intent and the user id from the
 * application object, then attemptGetDetail checks connectivity before starting
 * AsyncTaskRunner_GetVisas. That task posts the three values to the GetVisaByCountry service and
 * records the reply's IsValid and ErrorMessage; on success the reply becomes VisaDetailModel rows
 * bound by VisaDetailAdapter. Each row nests a RecyclerView of passengers through
 * VisaDetaiTypelAdapter, and both adapters pick their passenger column text from VisaTemplateId.
 * Tapping a row's documents area opens VisaDocuments for that row's inquiry id.
 */
package com.cylato;

import Model.VisaDetailModel;
import Model.VisaDetailTypeModel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.cylato.utils.ComonClass;
import com.cylato.utils.GlobalClass;
import com.cylato.utils.ServiceHandler;
import com.cylato.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class VisaDetail extends AppCompatActivity {

    /**
     * Success flag from the server, where 1 means success; it is written on the worker thread in
     * doInBackground and read on the UI thread in onPostExecute, and being static it is shared by
     * every instance of this activity.
     */
    private static int IsValid = 0;
    String CountryId;
    String CountryName;
    /**
     * Text for the toast shown when IsValid is not 1; it is either the server's ErrorMessage or
     * the default set at the start of doInBackground.
     */
    String ErrorMessage = "";
    /**
     * Taken from the intent; the values "1" and "2" choose the passenger column text in both
     * adapters and the header text in each visa row.
     */
    String VisaTemplateId;
    VisaDetailAdapter adapter;
    ImageView fab_add;
    ImageView fab_back;
    GlobalClass globalVariable;
    ImageView img_refresh;
    /**
     * Starts empty and is replaced by the parsed rows only when a request succeeds, so a failed or
     * skipped request leaves the list view empty.
     */
    ArrayList<VisaDetailModel> list = new ArrayList<>();
    ListView lstvw_my_visa_det;
    /**
     * Parsed from the application's user id in onCreate and sent to the service as GuestId.
     */
    private int UserId;
    private ProgressDialog progressDialog;
    /**
     * Raw reply text from the service call; it stays null if the call returned nothing or threw
     * before assigning it.
     */
    String response;
    TextView tx_tool;

    /**
     * Makes the toolbar's back image behave exactly like the system back button.
     */
    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * One network request with a progress dialog; onPreExecute and onPostExecute run on the UI
     * thread and doInBackground on a worker, and an AsyncTask instance can run only once, so
     * attemptGetDetail creates a new one per request.
     */
    private class AsyncTaskRunner_GetVisas extends AsyncTask<String, String, String> {
        private AsyncTaskRunner_GetVisas() {
        }

        /**
         * The dialog can be dismissed with back but not by touching outside it; onPostExecute
         * dismisses it in both outcomes.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(VisaDetail.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        /**
         * The varargs are not used; the request values come from the activity fields set in
         * onCreate, which must be filled before execute is called.
         */
        protected String doInBackground(String... params) {
            // Until the server's answer is read, the request counts as failed.
            IsValid = 0;
            ErrorMessage = "Error occurred";
            try {
                // Builds the three form fields posted to the service: GuestId, CountryId and
                // VisaTemplateId.
                ServiceHandler sh = new ServiceHandler();
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("GuestId", String.valueOf(UserId)));
                nameValuePairs.add(new BasicNameValuePair("CountryId", CountryId));
                nameValuePairs.add(new BasicNameValuePair("VisaTemplateId", VisaTemplateId));
                // The reply is stored on the activity, so onPostExecute gets the same string as
                // its result.
                response = sh.makeServiceCall(globalVariable.GetWebServiceUrl() + "GetVisaByCountry", ServiceHandler.POST, nameValuePairs);
                Log.d("ResponseMaster", "" + response);
                if (response != null) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // IsValid is static and was reset above, so if the response is null or its
                        // JSON cannot be read, onPostExecute sees 0 and shows "Error occurred".
                        IsValid = jObj.getInt("IsValid");
                        // Read after IsValid, so if the reply has IsValid but no ErrorMessage the
                        // flag is kept while the message stays "Error occurred".
                        ErrorMessage = jObj.getString("ErrorMessage");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            } catch (Exception e2) {
                Log.d("Background Task", e2.toString());
            }
            // Returns the reply even on failure; onPostExecute only parses it when IsValid is 1.
            return response;
        }

        /**
         * Runs on the UI thread, so it may touch the list view and show a toast.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (IsValid == 1) {
                progressDialog.dismiss();
                try {
                    // Parses the whole reply into visa rows and binds a new adapter; if parsing
                    // throws, the exception is only printed and the list view keeps its earlier
                    // adapter.
                    list = ComonClass.ConvertVisaDetailsJsonToArray(result);
                    adapter = new VisaDetailAdapter(VisaDetail.this, list);
                    lstvw_my_visa_det.setAdapter(adapter);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            } else {
                progressDialog.dismiss();
                // The message is the server's ErrorMessage, or "Error occurred" if none was read.
                Toast.makeText(getApplicationContext(), ErrorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * RecyclerView adapter for the passengers of one visa record, one single_passenger_detail row
     * per VisaDetailTypeModel; it reads the outer activity's VisaTemplateId when binding.
     */
    public class VisaDetaiTypelAdapter extends RecyclerView.Adapter<VisaDetaiTypelAdapter.ViewHolder> {
        AQuery aq;
        private Context context;
        String pathName;
        private ArrayList<VisaDetailTypeModel> rowlist;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tx_pass_name;
            TextView tx_seat;
            View view;

            public ViewHolder(View v) {
                super(v);
                this.tx_pass_name = (TextView) v.findViewById(R.id.tx_pass_name);
                this.tx_seat = (TextView) v.findViewById(R.id.tx_seat);
                this.view = v.findViewById(R.id.view);
            }
        }

        /**
         * Keeps the given list itself; the view count and bound items follow it.
         */
        public VisaDetaiTypelAdapter(Context context, ArrayList<VisaDetailTypeModel> passengers) {
            this.context = context;
            this.rowlist = passengers;
        }

        /**
         * Inflated with the parent but not attached, so the parent's layout parameters apply while
         * RecyclerView adds the view itself.
         */
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_passenger_detail, viewGroup, false));
        }

        public void onBindViewHolder(ViewHolder v, int position) {
            final VisaDetailTypeModel rowItem = this.rowlist.get(position);
            // The divider under the last passenger is hidden, and shown again on a reused row.
            if (position == this.rowlist.size() - 1) {
                v.view.setVisibility(View.GONE);
            } else {
                v.view.setVisibility(View.VISIBLE);
            }
            v.tx_pass_name.setText(rowItem.getNameOnPassport());
            // For template "1" a passenger with confirmation number "C1" and UID "U9" shows as
            // "C1" on one line and "(U9)" on the next; for "2" only the reference number is shown.
            if (VisaTemplateId.equals("1")) {
                v.tx_seat.setText(rowItem.getConfirmationNo() + "\n(" + rowItem.getUIDNo() + ")");
            } else if (VisaTemplateId.equals("2")) {
                v.tx_seat.setText(rowItem.getRefNo());
            }
        }

        public long getItemId(int id) {
            return this.rowlist.size();
        }

        public int getItemCount() {
            return this.rowlist.size();
        }
    }

    /**
     * ListView adapter with one single_visa_detail view per VisaDetailModel; view lookups are
     * cached in a ViewHolder stored as the view's tag so recycled views skip findViewById.
     */
    public class VisaDetailAdapter extends BaseAdapter {
        AQuery aq;
        Context context;
        ArrayList<VisaDetailModel> rowItems;

        private class ViewHolder {
            RecyclerView grid_passenger;
            LinearLayout lin_appoint;
            LinearLayout lin_documents;
            LinearLayout lin_finger;
            LinearLayout lin_medical;
            LinearLayout lin_prepare;
            RelativeLayout rel_grid;
            TextView tx_appoint_adress;
            TextView tx_appoint_date_time;
            TextView tx_appoint_location;
            TextView tx_appoint_other_note;
            TextView tx_details;
            TextView tx_finger_adress;
            TextView tx_finger_date_time;
            TextView tx_finger_location;
            TextView tx_finger_other_note;
            TextView tx_medical_adress;
            TextView tx_medical_date_time;
            TextView tx_medical_location;
            TextView tx_medical_other_note;
            TextView tx_prepare_adress;
            TextView tx_prepare_date_time;
            TextView tx_prepare_location;
            TextView tx_prepare_other_note;
            TextView tx_unique_no;

            private ViewHolder() {
            }
        }

        public VisaDetailAdapter(Context context, ArrayList<VisaDetailModel> rowItems) {
            this.context = context;
            this.rowItems = rowItems;
        }

        public int getCount() {
            return this.rowItems.size();
        }

        public Object getItem(int position) {
            return this.rowItems.get(position);
        }

        /**
         * indexOf returns the first equal element, which is this position unless an earlier
         * element is equal to the item.
         */
        public long getItemId(int position) {
            return this.rowItems.indexOf(getItem(position));
        }

        /**
         * Builds or reuses a row view, then fills every text field, the passenger list and section
         * visibility from the model at this position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new view is inflated only when the ListView has none to recycle; the holder and
            // the inner list's layout manager are set up just once for that view.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.single_visa_detail, null);
                holder = new ViewHolder();
                holder.tx_unique_no = (TextView) convertView.findViewById(R.id.tx_unique_no);
                holder.tx_finger_date_time = (TextView) convertView.findViewById(R.id.tx_finger_date_time);
                holder.tx_finger_location = (TextView) convertView.findViewById(R.id.tx_finger_location);
                holder.tx_finger_adress = (TextView) convertView.findViewById(R.id.tx_finger_adress);
                holder.tx_finger_other_note = (TextView) convertView.findViewById(R.id.tx_finger_other_note);
                holder.tx_appoint_date_time = (TextView) convertView.findViewById(R.id.tx_appoint_date_time);
                holder.tx_appoint_location = (TextView) convertView.findViewById(R.id.tx_appoint_location);
                holder.tx_appoint_adress = (TextView) convertView.findViewById(R.id.tx_appoint_adress);
                holder.tx_appoint_other_note = (TextView) convertView.findViewById(R.id.tx_appoint_other_note);
                holder.tx_prepare_date_time = (TextView) convertView.findViewById(R.id.tx_prepare_date_time);
                holder.tx_prepare_location = (TextView) convertView.findViewById(R.id.tx_prepare_location);
                holder.tx_prepare_adress = (TextView) convertView.findViewById(R.id.tx_prepare_adress);
                holder.tx_prepare_other_note = (TextView) convertView.findViewById(R.id.tx_prepare_other_note);
                holder.tx_medical_date_time = (TextView) convertView.findViewById(R.id.tx_medical_date_time);
                holder.tx_medical_location = (TextView) convertView.findViewById(R.id.tx_medical_location);
                holder.tx_medical_adress = (TextView) convertView.findViewById(R.id.tx_medical_adress);
                holder.tx_medical_other_note = (TextView) convertView.findViewById(R.id.tx_medical_other_note);
                holder.grid_passenger = (RecyclerView) convertView.findViewById(R.id.grid_passenger);
                holder.rel_grid = (RelativeLayout) convertView.findViewById(R.id.rel_grid);
                holder.tx_details = (TextView) convertView.findViewById(R.id.tx_details);
                holder.lin_finger = (LinearLayout) convertView.findViewById(R.id.lin_finger);
                holder.lin_appoint = (LinearLayout) convertView.findViewById(R.id.lin_appoint);
                holder.lin_prepare = (LinearLayout) convertView.findViewById(R.id.lin_prepare);
                holder.lin_medical = (LinearLayout) convertView.findViewById(R.id.lin_medical);
                holder.lin_documents = (LinearLayout) convertView.findViewById(R.id.lin_documents);
                LinearLayoutManager llm = new LinearLayoutManager(getApplication());
                // Passengers are stacked one per line.
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                holder.grid_passenger.setLayoutManager(llm);
                // The inner list's size does not depend on its adapter contents, so RecyclerView
                // can skip relayout when items change.
                holder.grid_passenger.setHasFixedSize(true);
                // Turns off nested scrolling so the inner passenger list takes no part in the
                // ListView's scrolling.
                holder.grid_passenger.setNestedScrollingEnabled(false);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final VisaDetailModel rowItem = (VisaDetailModel) getItem(position);
            holder.tx_unique_no.setText(rowItem.getUniqueNo());
            holder.tx_finger_date_time.setText(rowItem.getStrFingerPrintDate());
            holder.tx_finger_location.setText(rowItem.getFingerPrintLocation());
            holder.tx_finger_adress.setText(rowItem.getFingerPrintAddress());
            holder.tx_finger_other_note.setText(rowItem.getFingerPrintNotes());
            holder.tx_appoint_date_time.setText(rowItem.getStrAppointmentDate());
            holder.tx_appoint_location.setText(rowItem.getAppointmentLocation());
            holder.tx_appoint_adress.setText(rowItem.getAppointmentAddress());
            holder.tx_appoint_other_note.setText(rowItem.getAppointmentNotes());
            holder.tx_prepare_date_time.setText(rowItem.getStrPreparationDate());
            holder.tx_prepare_location.setText(rowItem.getPreparationLocation());
            holder.tx_prepare_adress.setText(rowItem.getPreparationAddress());
            holder.tx_prepare_other_note.setText(rowItem.getPreparationNotes());
            holder.tx_medical_date_time.setText(rowItem.getStrMedicalDate());
            holder.tx_medical_location.setText(rowItem.getMedicalLocation());
            holder.tx_medical_adress.setText(rowItem.getMedicalAddress());
            holder.tx_medical_other_note.setText(rowItem.getMedicalNotes());
            // A new passenger adapter is set on every bind, so a recycled row never shows the
            // previous record's passengers.
            holder.grid_passenger.setAdapter(new VisaDetaiTypelAdapter(VisaDetail.this, rowItem.getDetails()));
            // The passenger list and its header appear only for more than one passenger; a record
            // with 1 passenger, or none, hides both.
            if (rowItem.getDetails().size() > 1) {
                holder.grid_passenger.setVisibility(View.VISIBLE);
                holder.rel_grid.setVisibility(View.VISIBLE);
            } else {
                holder.grid_passenger.setVisibility(View.GONE);
                holder.rel_grid.setVisibility(View.GONE);
            }
            // Recycled rows may have been hidden before, so visibility is set both ways
            if (rowItem.getStrFingerPrintDate().equals("")) {
                holder.lin_finger.setVisibility(View.GONE);
            } else {
                holder.lin_finger.setVisibility(View.VISIBLE);
            }
            if (rowItem.getStrAppointmentDate().equals("")) {
                holder.lin_appoint.setVisibility(View.GONE);
            } else {
                holder.lin_appoint.setVisibility(View.VISIBLE);
            }
            if (rowItem.getStrPreparationDate().equals("")) {
                holder.lin_prepare.setVisibility(View.GONE);
            } else {
                holder.lin_prepare.setVisibility(View.VISIBLE);
            }
            if (rowItem.getStrMedicalDate().equals("")) {
                holder.lin_medical.setVisibility(View.GONE);
            } else {
                holder.lin_medical.setVisibility(View.VISIBLE);
            }
            // Header of the passenger column, matching the text each passenger row shows for the
            // same template.
            if (VisaTemplateId.equals("1")) {
                holder.tx_details.setText("Confirmation\n(UID)");
            } else if (VisaTemplateId.equals("2")) {
                holder.tx_details.setText("Ref no");
            }
            // The listener is replaced on every bind and captures this position's model, so a
            // recycled view opens the record it currently shows.
            holder.lin_documents.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent gotoDocuments = new Intent(VisaDetail.this, VisaDocuments.class);
                    // The inquiry id is sent as a string extra named VisaInquiryId.
                    gotoDocuments.putExtra("VisaInquiryId", String.valueOf(rowItem.getVisaInquiryId()));
                    startActivity(gotoDocuments);
                }
            });
            return convertView;
        }
    }

    /**
     * Order matters: the application object must be read before UserId, and the list view and
     * intent extras must be set before attemptGetDetail, because the request and onPostExecute use
     * them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.globalVariable = (GlobalClass) getApplicationContext();
        // The stored user id must parse as an int, otherwise Integer.parseInt throws and the
        // screen cannot open.
        this.UserId = Integer.parseInt(this.globalVariable.GetUserId());
        this.fab_back = (ImageView) findViewById(R.id.fab_back);
        this.fab_back.setOnClickListener(new BackClickListener());
        this.lstvw_my_visa_det = (ListView) findViewById(R.id.lstvw_my_visa_det);
        this.tx_tool = (TextView) findViewById(R.id.tx_tool);
        Intent intent = getIntent();
        this.CountryId = intent.getStringExtra("CountryId");
        this.VisaTemplateId = intent.getStringExtra("VisaTemplateId");
        this.CountryName = intent.getStringExtra("CountryName");
        // The toolbar title shows the country name passed in the intent.
        this.tx_tool.setText("Visa Details - " + this.CountryName);
        attemptGetDetail();
    }

    protected void onDestroy() {
        // A request still running must not leave its dialog on the closed screen's window.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Starts the request only when an active network is available and connected; otherwise it
     * shows the internet string resource as a toast, no request is made and the list stays empty.
     */
    private void attemptGetDetail() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable() || !cm.getActiveNetworkInfo().isConnected()) {
            Utils.showToast(this, getResources().getString(R.string.internet));
        } else {
            new AsyncTaskRunner_GetVisas().execute();
        }
    }
}
