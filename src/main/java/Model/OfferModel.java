/*
 * Holds one offer's id, title, description, ValidUpTo text, strDuration text and image URL, all
 * set together through the six-argument constructor. They are exposed through getters and setters
 * that do no checks. Being Serializable, an instance can travel whole through Java object
 * serialization.
 */
package Model;

import java.io.Serializable;

public class OfferModel implements Serializable {

    private int OfferId;
    private String OfferTitle;
    private String OfferDescription;
    /**
     * ValidUpTo and strDuration are free Strings. Nothing here parses them or checks whether the
     * offer is still within its ValidUpTo text.
     */
    private String ValidUpTo;
    private String strDuration;
    private String ImageURL;

    /**
     * offerTitle and offerDescription sit side by side as Strings, so swapping them compiles and
     * stores the description as the title.
     */
    public OfferModel(int offerId, String offerTitle, String offerDescription, String validUpTo, String strDuration, String imageURL) {
        OfferId = offerId;
        OfferTitle = offerTitle;
        OfferDescription = offerDescription;
        ValidUpTo = validUpTo;
        this.strDuration = strDuration;
        ImageURL = imageURL;
    }

    public int getOfferId() {
        return OfferId;
    }

    public void setOfferId(int offerId) {
        OfferId = offerId;
    }

    public String getOfferTitle() {
        return OfferTitle;
    }

    public void setOfferTitle(String offerTitle) {
        OfferTitle = offerTitle;
    }

    public String getOfferDescription() {
        return OfferDescription;
    }

    public void setOfferDescription(String offerDescription) {
        OfferDescription = offerDescription;
    }

    public String getValidUpTo() {
        return ValidUpTo;
    }

    public void setValidUpTo(String validUpTo) {
        ValidUpTo = validUpTo;
    }

    public String getStrDuration() {
        return strDuration;
    }

    public void setStrDuration(String strDuration) {
        this.strDuration = strDuration;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }
}
