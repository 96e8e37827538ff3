/*
 * Carries one document record: HotelDocumentId, HotelBookingDetailId and GuestId as ints, plus the
 * original file name, saved file name and download URL as Strings. It is set through the full
 * constructor, or left at defaults by the empty one and then filled through setters. It does not
 * implement Serializable, so Java object serialization rejects it.
 */
package Model;

public class HotelDocumentsModel {

    private int HotelDocumentId;
    private int HotelBookingDetailId;
    private int GuestId;
    /**
     * OriginalFileName, SaveFileName and DownloadURL are held independently, and nothing here ties
     * one to another.
     */
    private String OriginalFileName;
    private String SaveFileName;
    private String DownloadURL;

    public HotelDocumentsModel(int hotelDocumentId, int hotelBookingDetailId, int guestId, String originalFileName, String saveFileName, String downloadURL) {
        HotelDocumentId = hotelDocumentId;
        HotelBookingDetailId = hotelBookingDetailId;
        GuestId = guestId;
        OriginalFileName = originalFileName;
        SaveFileName = saveFileName;
        DownloadURL = downloadURL;
    }
    /**
     * The no-argument constructor leaves the ints at 0 and the Strings null. getGuestId returns 0
     * and getDownloadURL returns null until their setters run.
     */
    public HotelDocumentsModel(){
    }

    public int getHotelDocumentId() {
        return HotelDocumentId;
    }

    public void setHotelDocumentId(int hotelDocumentId) {
        HotelDocumentId = hotelDocumentId;
    }

    public int getHotelBookingDetailId() {
        return HotelBookingDetailId;
    }

    public void setHotelBookingDetailId(int hotelBookingDetailId) {
        HotelBookingDetailId = hotelBookingDetailId;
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
