/*
 * Holds an image id, a title, a date string and a reply, set once by the constructor. They are
 * read only through getters, since the class has no setters.
 */
package Model;

public class InquiryAdminModel {

    private int imageId;
    private String title;
    private String date;
    private String reply;

    public InquiryAdminModel(int imageId, String title, String date, String reply) {
        this.imageId = imageId;
        this.title = title;
        this.date = date;
        this.reply = reply;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getReply() {
        return reply;
    }
}
