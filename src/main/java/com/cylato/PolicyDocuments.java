package com.cylato;

import Model.PolicyDocumentsModel;

/**
 * A policy's documents from GetPolicyDocuments. The "InsuranceId" extra carries the policy's
 * InsurancePolicyId (MyPolicy).
 */
public class PolicyDocuments extends DocumentsScreen<PolicyDocumentsModel> {

    public PolicyDocuments() {
        super("GetPolicyDocuments", "InsuranceId", PolicyDocumentsModel.class);
    }

    @Override
    String fileName(PolicyDocumentsModel document) {
        return document.getOriginalFileName();
    }

    @Override
    String downloadUrl(PolicyDocumentsModel document) {
        return document.getDownloadURL();
    }
}
