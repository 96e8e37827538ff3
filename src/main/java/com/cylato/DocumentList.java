/*
 * Shows one flight booking's ticket files through DocumentsScreen. It posts the FlightBookingId
 * extra to GetFlightDocuments and has Gson map each row into DocumentsGridListModel.
 */
package com.cylato;

import Model.DocumentsGridListModel;

import android.os.Bundle;

/**
 * The tickets of one flight booking (FlightBookingId, UniqueNo and PnrNo extras from Flight_new).
 */
public class DocumentList extends DocumentsScreen<DocumentsGridListModel> {

    public DocumentList() {
        super("GetFlightDocuments", "FlightBookingId", DocumentsGridListModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set after the base onCreate has installed the toolbar, so it shows there; a
        // missing UniqueNo extra shows as "Tickets - null".
        setTitle("Tickets - " + getIntent().getStringExtra("UniqueNo"));
    }

    @Override
    String fileName(DocumentsGridListModel document) {
        return document.getOriginalFileName();
    }

    @Override
    String downloadUrl(DocumentsGridListModel document) {
        return document.getDownloadURL();
    }
}
