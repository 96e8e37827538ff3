/*
 * Lists every document of the signed-in guest by posting their user id as GuestId to
 * GetPassportDocuments. It reuses DocumentsScreen's fetch and tap handling but replaces the id
 * source, the row parsing and the adapter.
 */
package com.cylato;

import Adapter.DocumentsAdapter;
import Model.DocumentsModel;

import android.widget.ListAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * All the signed-in guest's documents: GetPassportDocuments with no PassportId.
 */
public class MyDocumnets extends DocumentsScreen<DocumentsModel> {

    public MyDocumnets() {
        super("GetPassportDocuments", "GuestId", DocumentsModel.class);
    }

    /**
     * Returns the user id instead of an intent extra; the base onCreate sets globalVariable before
     * starting the fetch that calls this.
     */
    @Override
    String id() {
        return globalVariable.GetUserId();
    }

    @Override
    DocumentsModel document(JSONObject element) throws JSONException {
        // Rows go through PassportDetail.GetDocumentFromJObject instead of the base Gson mapping.
        return PassportDetail.GetDocumentFromJObject(element);
    }

    @Override
    ListAdapter adapter(ArrayList<DocumentsModel> documents) {
        // DocumentsAdapter draws the rows instead of plain file-name rows, while a tap still opens
        // getDwnldurl under getFilename.
        return new DocumentsAdapter(this, documents);
    }

    @Override
    String fileName(DocumentsModel document) {
        return document.getFilename();
    }

    @Override
    String downloadUrl(DocumentsModel document) {
        return document.getDwnldurl();
    }
}
