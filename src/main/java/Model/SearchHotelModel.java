/*
 * Holds a city id together with the city's, country's and state's names, set once by the
 * constructor and read by getters. Being Serializable, instances, or an ArrayList of them, can be
 * kept through InternalStorage.
 */
package Model;

import java.io.Serializable;

public class SearchHotelModel implements Serializable {

    private int cityId;
    private String cityName;
    private String countryName;
    private String stateName;

    public SearchHotelModel(int cityId, String cityName, String countryName, String stateName) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.countryName = countryName;
        this.stateName = stateName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getStateName() {
        return stateName;
    }
}
