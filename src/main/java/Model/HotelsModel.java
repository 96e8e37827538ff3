/*
 * Holds a hotel booking's header values: three int ids, and seven Strings for hotel name, address,
 * phone, voucher, guest, Remarrks and strHotelImage. All ten are supplied at once through the
 * constructor. Each field then has a plain getter and setter with no validation. The class
 * implements Serializable, so whole instances can pass through Java object serialization.
 */
package Model;

import java.io.Serializable;

public class HotelsModel implements Serializable {

    private int HotelBookingId;
    private int HotelType;
    private int HotelId;
    private String HotelName;
    private String Address;
    private String PhoneNo;
    private String VoucherNo;
    private String GuestName;
    private String Remarrks;
    /**
     * strHotelImage is a plain String with no check of its form.
     */
    private String strHotelImage;

    /**
     * There is no no-argument constructor, so every instance starts from all ten values. The seven
     * Strings are positional, and passing phoneNo and voucherNo in each other's place compiles and
     * stores them swapped.
     */
    public HotelsModel(int hotelBookingId, int hotelType, int hotelId, String hotelName, String address,
                       String phoneNo, String voucherNo, String guestName, String remarrks, String strHotelImage) {
        HotelBookingId = hotelBookingId;
        HotelType = hotelType;
        HotelId = hotelId;
        HotelName = hotelName;
        Address = address;
        PhoneNo = phoneNo;
        VoucherNo = voucherNo;
        GuestName = guestName;
        Remarrks = remarrks;
        this.strHotelImage = strHotelImage;
    }

    public int getHotelBookingId() {
        return HotelBookingId;
    }

    public void setHotelBookingId(int hotelBookingId) {
        HotelBookingId = hotelBookingId;
    }

    public int getHotelType() {
        return HotelType;
    }

    public void setHotelType(int hotelType) {
        HotelType = hotelType;
    }

    public int getHotelId() {
        return HotelId;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getVoucherNo() {
        return VoucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        VoucherNo = voucherNo;
    }

    public String getGuestName() {
        return GuestName;
    }

    public void setGuestName(String guestName) {
        GuestName = guestName;
    }

    /**
     * The accessors keep the field's spelling, so JavaBeans-style introspection reports the
     * property as remarrks.
     */
    public String getRemarrks() {
        return Remarrks;
    }

    public void setRemarrks(String remarrks) {
        Remarrks = remarrks;
    }

    public String getStrHotelImage() {
        return strHotelImage;
    }

    public void setStrHotelImage(String strHotelImage) {
        this.strHotelImage = strHotelImage;
    }
}
