/*
 * Holds a country string, a type string, adult and child counts and an isLast int. The constructor
 * sets them all once, and they are read only through getters, since the class declares no setters.
 */
package Model;

public class VisaInquiryModel {

    private String country;
    private String type;
    private int adult;
    private int child;
    private int isLast;

    public VisaInquiryModel(String country, String type, int adult, int child, int isLast) {
        this.country = country;
        this.type = type;
        this.adult = adult;
        this.child = child;
        this.isLast = isLast;
    }

    public String getCountry() {
        return country;
    }

    public String getType() {
        return type;
    }

    public int getAdult() {
        return adult;
    }

    public int getChild() {
        return child;
    }

    public int getIsLast() {
        return isLast;
    }
}
