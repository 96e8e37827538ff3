/*
 * Holds one downloadable flight document: its own id, the flight booking detail and guest it
 * belongs to, the original and saved file names, and a download URL. It is a plain mutable bean
 * with no validation and no derived values.
 */
package Model;

public class DocumentsGridListModel {
    private int FlightDocumentId;
    private int FlightBookingDetailId;
    private int GuestId;
    private String OriginalFileName;
    private String SaveFileName;
    private String DownloadURL;

    /**
     * Parameters follow field order, with the three ints first and the three Strings last, so two
     * swapped String arguments still compile.
     */
    public DocumentsGridListModel(int flightDocumentId, int flightBookingDetailId, int guestId, String originalFileName, String saveFileName, String downloadURL) {
        FlightDocumentId = flightDocumentId;
        FlightBookingDetailId = flightBookingDetailId;
        GuestId = guestId;
        OriginalFileName = originalFileName;
        SaveFileName = saveFileName;
        DownloadURL = downloadURL;
    }
    /**
     * Leaves the ids at 0 and the names and URL null until the setters run.
     */
    public DocumentsGridListModel() {
    }

    public int getFlightDocumentId() {
        return FlightDocumentId;
    }

    public void setFlightDocumentId(int flightDocumentId) {
        FlightDocumentId = flightDocumentId;
    }

    public int getFlightBookingDetailId() {
        return FlightBookingDetailId;
    }

    public void setFlightBookingDetailId(int flightBookingDetailId) {
        FlightBookingDetailId = flightBookingDetailId;
    }

    public int getGuestId() {
        return GuestId;
    }

    public void setGuestId(int guestId) {
        GuestId = guestId;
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
