/*
 * Holds the summary of one flight booking. Ints hold the booking id, flight type, trip type and
 * class id; Strings hold the booking person, a unique number, remarks, trip name, PNR number,
 * class name, city image and journey date. It is a Serializable mutable bean that stores values as
 * given, with no parsing or checks. The twelve-argument constructor is the only way to build one.
 */
package Model;

import java.io.Serializable;

public class FlightsModel implements Serializable {

    private int FlightBookingId;
    /**
     * These numeric codes are not defined here. The readable class name is kept separately in
     * strFlightClass and is not kept in step with FlightClassId.
     */
    private int FlightType, TripType, FlightClassId;
    private String BookingPersonName,UniqueNo,Remarks,TripName,PNRNo,strFlightClass,strCityImage,strJourneyDate;


    /**
     * Arguments match field order, four ints and then eight Strings, so any two String arguments
     * can be swapped without a compile error.
     */
    public FlightsModel(int flightBookingId, int flightType, int tripType, int flightClassId, String bookingPersonName, String uniqueNo, String remarks, String tripName, String PNRNo, String strFlightClass, String strCityImage, String strJourneyDate) {
        FlightBookingId = flightBookingId;
        FlightType = flightType;
        TripType = tripType;
        FlightClassId = flightClassId;
        BookingPersonName = bookingPersonName;
        UniqueNo = uniqueNo;
        Remarks = remarks;
        TripName = tripName;
        // The this. prefix is required only where the parameter name equals the field name; the
        // capitalised fields differ from their lowercase parameters.
        this.PNRNo = PNRNo;
        this.strFlightClass = strFlightClass;
        this.strCityImage = strCityImage;
        this.strJourneyDate = strJourneyDate;
    }

    public int getFlightBookingId() {
        return FlightBookingId;
    }

    public void setFlightBookingId(int flightBookingId) {
        FlightBookingId = flightBookingId;
    }

    public int getFlightType() {
        return FlightType;
    }

    public void setFlightType(int flightType) {
        FlightType = flightType;
    }

    public int getTripType() {
        return TripType;
    }

    public void setTripType(int tripType) {
        TripType = tripType;
    }

    public int getFlightClassId() {
        return FlightClassId;
    }

    public void setFlightClassId(int flightClassId) {
        FlightClassId = flightClassId;
    }

    public String getBookingPersonName() {
        return BookingPersonName;
    }

    public void setBookingPersonName(String bookingPersonName) {
        BookingPersonName = bookingPersonName;
    }

    public String getUniqueNo() {
        return UniqueNo;
    }

    public void setUniqueNo(String uniqueNo) {
        UniqueNo = uniqueNo;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getTripName() {
        return TripName;
    }

    public void setTripName(String tripName) {
        TripName = tripName;
    }

    public String getPNRNo() {
        return PNRNo;
    }

    public void setPNRNo(String PNRNo) {
        this.PNRNo = PNRNo;
    }

    public String getStrFlightClass() {
        return strFlightClass;
    }

    public void setStrFlightClass(String strFlightClass) {
        this.strFlightClass = strFlightClass;
    }

    public String getStrCityImage() {
        return strCityImage;
    }

    public void setStrCityImage(String strCityImage) {
        this.strCityImage = strCityImage;
    }

    public String getStrJourneyDate() {
        return strJourneyDate;
    }

    public void setStrJourneyDate(String strJourneyDate) {
        this.strJourneyDate = strJourneyDate;
    }
}
