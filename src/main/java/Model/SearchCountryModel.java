/*
 * Pairs a country id with its name, both set by the constructor. Being Serializable, instances can
 * be stored through InternalStorage's object files.
 */
package Model;

import java.io.Serializable;

public class SearchCountryModel implements Serializable {

    private int countryId;
    private String countryName;

    public SearchCountryModel(int countryId, String countryName) {
        this.countryId = countryId;
        this.countryName = countryName;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }
}
