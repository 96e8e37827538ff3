/*
 * Holds check-in and check-out dates as unparsed strings, adult and child counts and an isLast
 * int. The constructor sets them all once, and they are read only through getters, since the class
 * has no setters.
 */
package Model;

public class HotelInquiryModel {

    private String checkindate;
    private String checkoutdate;
    private int adult;
    private int child;
    private int isLast;

    public HotelInquiryModel(String checkindate, String checkoutdate, int adult, int child, int isLast) {
        this.checkindate = checkindate;
        this.checkoutdate = checkoutdate;
        this.adult = adult;
        this.child = child;
        this.isLast = isLast;
    }

    public String getCheckindate() {
        return checkindate;
    }

    public String getCheckoutdate() {
        return checkoutdate;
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
