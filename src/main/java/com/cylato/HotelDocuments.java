/*
 * Shows one hotel booking's documents through DocumentsScreen. It posts the HotelBookingId extra
 * to GetHotelDocuments and has Gson map each row into HotelDocumentsModel.
 */
package com.cylato;

import Model.HotelDocumentsModel;

import android.os.Bundle;

/**
 * The documents of one hotel booking (HotelBookingId and VoucherNo extras from HotelDetails).
 */
public class HotelDocuments extends DocumentsScreen<HotelDocumentsModel> {

    public HotelDocuments() {
        super("GetHotelDocuments", "HotelBookingId", HotelDocumentsModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set after the base onCreate has installed the toolbar; a missing VoucherNo
        // extra shows as "Documents - null".
        setTitle("Documents - " + getIntent().getStringExtra("VoucherNo"));
    }

    @Override
    String fileName(HotelDocumentsModel document) {
        return document.getOriginalFileName();
    }

    @Override
    String downloadUrl(HotelDocumentsModel document) {
        return document.getDownloadURL();
    }
}
