/*
 * Has city, country and airport-name fields with getters only; nothing in the class itself assigns
 * them.
 */
package Model;

public class SearchCityModel {

    private String city;
    private String country;
    private String airportname;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getAirportname() {
        return airportname;
    }
}
