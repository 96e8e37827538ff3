/*
 * Describes one stored file attached to a visa inquiry, keeping the name it was uploaded with
 * separate from the name it was saved under, along with a download URL. The class only stores and
 * returns these values. It does not build the saved name or the URL from the other fields, so
 * callers must keep the three consistent.
 */
package Model;

public class VisaDocumentsModel {
    private int VisaDocumentId,VisaInquiryId;
    private String OriginalFileName,SaveFileName,DownloadURL;

    public VisaDocumentsModel(int visaDocumentId, int visaInquiryId, String originalFileName, String saveFileName, String downloadURL) {
        VisaDocumentId = visaDocumentId;
        VisaInquiryId = visaInquiryId;
        OriginalFileName = originalFileName;
        SaveFileName = saveFileName;
        DownloadURL = downloadURL;
    }

    /**
     * Leaves both ids at 0 and all three strings at null until the setters are called.
     */
    public VisaDocumentsModel() {
    }

    public int getVisaDocumentId() {
        return VisaDocumentId;
    }

    public void setVisaDocumentId(int visaDocumentId) {
        VisaDocumentId = visaDocumentId;
    }

    public int getVisaInquiryId() {
        return VisaInquiryId;
    }

    public void setVisaInquiryId(int visaInquiryId) {
        VisaInquiryId = visaInquiryId;
    }

    public String getOriginalFileName() {
        return OriginalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        OriginalFileName = originalFileName;
    }

    public String getSaveFileName() {
        return SaveFileName;
    }

    public void setSaveFileName(String saveFileName) {
        SaveFileName = saveFileName;
    }

    public String getDownloadURL() {
        return DownloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        DownloadURL = downloadURL;
    }
}
