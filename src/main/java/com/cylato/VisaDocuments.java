package com.cylato;

import Model.VisaDocumentsModel;

/**
 * One visa inquiry's documents (extra "VisaInquiryId") from GetVisaDocuments; a tapped one is
 * downloaded and opened.
 */
public class VisaDocuments extends DocumentsScreen<VisaDocumentsModel> {

    public VisaDocuments() {
        super("GetVisaDocuments", "VisaInquiryId", VisaDocumentsModel.class);
    }

    @Override
    String fileName(VisaDocumentsModel document) {
        return document.getOriginalFileName();
    }

    @Override
    String downloadUrl(VisaDocumentsModel document) {
        return document.getDownloadURL();
    }
}
