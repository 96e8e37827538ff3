/*
 * Holds the inputs of one policy inquiry: depdate, arrvdate and country as Strings, and Adult,
 * Child and IsLast as ints. They are set by the six-argument constructor and changed through plain
 * setters, and the class is Serializable.
 */
package Model;

import java.io.Serializable;

public class PolicyInquiryModel implements Serializable {

    /**
     * depdate and arrvdate are unparsed Strings, so no order between them is enforced.
     */
    private String depdate;
    private String arrvdate;
    private String country;
    private int Adult;
    private int Child;
    /**
     * IsLast is a plain int with no range check, so any value, not only 0 or 1, is stored and
     * returned exactly as given.
     */
    private int IsLast;

    public PolicyInquiryModel(String depdate, String arrvdate, String country, int adult, int child, int isLast) {
        this.depdate = depdate;
        this.arrvdate = arrvdate;
        this.country = country;
        Adult = adult;
        Child = child;
        IsLast = isLast;
    }

    public String getDepdate() {
        return depdate;
    }

    public void setDepdate(String depdate) {
        this.depdate = depdate;
    }

    public String getArrvdate() {
        return arrvdate;
    }

    public void setArrvdate(String arrvdate) {
        this.arrvdate = arrvdate;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getAdult() {
        return Adult;
    }

    public void setAdult(int adult) {
        Adult = adult;
    }

    public int getChild() {
        return Child;
    }

    public void setChild(int child) {
        Child = child;
    }

    public int getIsLast() {
        return IsLast;
    }

    public void setIsLast(int isLast) {
        IsLast = isLast;
    }
}
