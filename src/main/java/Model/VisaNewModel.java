/*
 * Carries one per-country visa template entry: template and country ids, a record count, and the
 * country's name, code and image URL. It implements Serializable, and every field is an int or a
 * String, so default serialization writes all six fields. Only the six-argument constructor
 * exists, so each instance starts fully populated.
 */
package Model;

import java.io.Serializable;

public class VisaNewModel implements Serializable {
    private int VisaTemplateId,CountryId,NoOfRecords;
    private String CountryName,CountryCode,ImageURL;

    /**
     * noOfRecords is stored as passed and is never recomputed or checked here; it changes only
     * through setNoOfRecords.
     */
    public VisaNewModel(int visaTemplateId, int countryId, int noOfRecords, String countryName, String countryCode, String imageURL) {
        VisaTemplateId = visaTemplateId;
        CountryId = countryId;
        NoOfRecords = noOfRecords;
        CountryName = countryName;
        CountryCode = countryCode;
        ImageURL = imageURL;
    }

    public int getVisaTemplateId() {
        return VisaTemplateId;
    }

    public void setVisaTemplateId(int visaTemplateId) {
        VisaTemplateId = visaTemplateId;
    }

    public int getCountryId() {
        return CountryId;
    }

    public void setCountryId(int countryId) {
        CountryId = countryId;
    }

    public int getNoOfRecords() {
        return NoOfRecords;
    }

    public void setNoOfRecords(int noOfRecords) {
        NoOfRecords = noOfRecords;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }
}
