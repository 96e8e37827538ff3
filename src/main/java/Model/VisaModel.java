/*
 * Stores an image id, a title and a detail from its constructor; it declares no getters for them.
 */
package Model;

public class VisaModel {

    private int imageId;
    private String title;
    private String detail;

    public VisaModel(int imageId, String title, String detail) {
        this.imageId = imageId;
        this.title = title;
        this.detail = detail;
    }
}
