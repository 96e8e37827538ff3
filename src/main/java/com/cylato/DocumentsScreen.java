package com.cylato;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylato.utils.GlobalClass;
import com.cylato.utils.ServiceHandler;
import com.cylato.utils.Utils;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One record's documents from the server, by default a row each by file name; a tapped one is
 * downloaded and opened. A subclass names the endpoint, the extra that carries the record's id, the
 * row model and how a row gives its file name and download URL.
 */
public abstract class DocumentsScreen<T> extends AppCompatActivity {

    private final String endpoint;
    private final String idName;
    private final Class<T> model;
    GlobalClass globalVariable;
    ListView lst_documents;
    TextView tx_empty;
    ArrayList<T> documents = new ArrayList<>();

    protected DocumentsScreen(String endpoint, String idName, Class<T> model) {
        this.endpoint = endpoint;
        this.idName = idName;
        this.model = model;
    }

    abstract String fileName(T document);

    abstract String downloadUrl(T document);

    /** The record's id, sent under the id name: by default the extra of that name. */
    String id() {
        return getIntent().getStringExtra(idName);
    }

    /** One element of Data: by default the model's fields by their JSON keys. */
    T document(JSONObject element) throws JSONException {
        return new Gson().fromJson(element.toString(), model);
    }

    /** The list's adapter: by default a row of each file name. */
    ListAdapter adapter(ArrayList<T> documents) {
        ArrayList<String> names = new ArrayList<>();
        for (T document : documents) {
            names.add(fileName(document));
        }
        return new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        globalVariable = (GlobalClass) getApplicationContext();
        lst_documents = (ListView) findViewById(R.id.lst_documents);
        tx_empty = (TextView) findViewById(R.id.tx_empty);
        lst_documents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                T document = documents.get(position);
                DownloadDocument.open(DocumentsScreen.this, downloadUrl(document), fileName(document));
            }
        });
        if (globalVariable.isConnected()) {
            new AsyncTaskRunner_GetDocuments().execute();
        } else {
            Utils.showToast(this, getResources().getString(R.string.internet));
        }
    }

    private class AsyncTaskRunner_GetDocuments extends PostTask {

        AsyncTaskRunner_GetDocuments() {
            super(DocumentsScreen.this);
        }

        @Override
        String call() {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair(idName, id()));
            return new ServiceHandler().makeServiceCall(globalVariable.GetWebServiceUrl() + endpoint, ServiceHandler.POST, params);
        }

        @Override
        void done(JSONObject answer) throws JSONException {
            ArrayList<T> list = new ArrayList<>();
            JSONArray data = answer.getJSONArray("Data");
            for (int i = 0; i < data.length(); i++) {
                list.add(document(data.getJSONObject(i)));
            }
            documents = list;
            lst_documents.setAdapter(adapter(list));
            tx_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
