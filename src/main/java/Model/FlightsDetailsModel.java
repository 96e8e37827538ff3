/*
 * Holds one leg of a flight booking. It carries the booking and detail ids and a serial number,
 * numeric ids for origin, destination, carrier and class with matching display strings and city
 * codes, several date and time strings, and the passengers on that leg. It is a Serializable
 * mutable bean in which each field has a getter and a setter, and the passenger list is handed out
 * as the live object. Nothing is computed or checked; callers fill it either through the full
 * constructor or through the no-arg constructor and setters.
 */
package Model;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightsDetailsModel implements Serializable {
    private int FlightBookingDetailId;
    private int FlightBookingId;
    /**
     * Integer ids sit beside String counterparts such as strFromCity and strFlightClass. The bean
     * does not keep each pair consistent, so setting one leaves the other as it was.
     */
    private int SrNo,FromCity,ToCity,FlightCompanyId,FlightClass;
    private String FlightNo,PNRNo,strFromCity,strToCity,strFlightCompany,strFlightClass,strFromCityCode,strToCityCode,strMFromDate,strMToDate,strCityImage;
    private String TripDate,DepartureTime,ArrivalTime,MobileDepartDate,MobileArrivalDate;
    /**
     * Starts as an empty list, so the no-arg constructor gives a non-null passenger list.
     * Serializing this object also serializes each element, so the elements must be serializable
     * too.
     */
    private ArrayList<PassengerListlModel> LstPassangerList = new ArrayList<PassengerListlModel>();



    /**
     * Leaves the ints at 0 and the Strings null; only the passenger list starts initialised.
     */
    public FlightsDetailsModel() {
    }

    /**
     * Arguments follow field declaration order: seven ints, then sixteen Strings, then the
     * passenger list. With this many adjacent Strings, a swapped argument compiles without error,
     * so callers must match positions carefully.
     */
    public FlightsDetailsModel(int flightBookingDetailId, int flightBookingId, int srNo, int fromCity, int toCity, int flightCompanyId, int flightClass, String flightNo, String PNRNo, String strFromCity, String strToCity, String strFlightCompany, String strFlightClass, String strFromCityCode, String strToCityCode, String strMFromDate, String strMToDate, String strCityImage, String tripDate, String departureTime, String arrivalTime, String mobileDepartDate, String mobileArrivalDate, ArrayList<PassengerListlModel> lstPassangerList) {
        FlightBookingDetailId = flightBookingDetailId;
        FlightBookingId = flightBookingId;
        SrNo = srNo;
        FromCity = fromCity;
        ToCity = toCity;
        FlightCompanyId = flightCompanyId;
        FlightClass = flightClass;
        FlightNo = flightNo;
        // The this. prefix is needed here because the parameter has the same name as the field;
        // capitalised fields with no clash are assigned directly.
        this.PNRNo = PNRNo;
        this.strFromCity = strFromCity;
        this.strToCity = strToCity;
        this.strFlightCompany = strFlightCompany;
        this.strFlightClass = strFlightClass;
        this.strFromCityCode = strFromCityCode;
        this.strToCityCode = strToCityCode;
        this.strMFromDate = strMFromDate;
        this.strMToDate = strMToDate;
        this.strCityImage = strCityImage;
        TripDate = tripDate;
        DepartureTime = departureTime;
        ArrivalTime = arrivalTime;
        MobileDepartDate = mobileDepartDate;
        MobileArrivalDate = mobileArrivalDate;
        // Stores the caller's list reference in place of the empty default; passing null leaves
        // the field null.
        LstPassangerList = lstPassangerList;
    }

    public int getFlightBookingDetailId() {
        return FlightBookingDetailId;
    }

    public void setFlightBookingDetailId(int flightBookingDetailId) {
        FlightBookingDetailId = flightBookingDetailId;
    }

    /**
     * Returns the stored list itself, so adding or removing passengers through it changes this
     * model.
     */
    public ArrayList<PassengerListlModel> getLstPassangerList() {
        return LstPassangerList;
    }

    /**
     * Keeps the given reference rather than a copy, so later changes to that list show up here.
     */
    public void setLstPassangerList(ArrayList<PassengerListlModel> lstPassangerList) {
        LstPassangerList = lstPassangerList;
    }

    public int getFlightBookingId() {
        return FlightBookingId;
    }

    public void setFlightBookingId(int flightBookingId) {
        FlightBookingId = flightBookingId;
    }

    public int getSrNo() {
        return SrNo;
    }

    public void setSrNo(int srNo) {
        SrNo = srNo;
    }

    public int getFromCity() {
        return FromCity;
    }

    public void setFromCity(int fromCity) {
        FromCity = fromCity;
    }

    public int getToCity() {
        return ToCity;
    }

    public void setToCity(int toCity) {
        ToCity = toCity;
    }

    public int getFlightCompanyId() {
        return FlightCompanyId;
    }

    public void setFlightCompanyId(int flightCompanyId) {
        FlightCompanyId = flightCompanyId;
    }

    /**
     * Returns the numeric class id; the readable class text comes from getStrFlightClass.
     */
    public int getFlightClass() {
        return FlightClass;
    }

    public void setFlightClass(int flightClass) {
        FlightClass = flightClass;
    }

    public String getFlightNo() {
        return FlightNo;
    }

    public void setFlightNo(String flightNo) {
        FlightNo = flightNo;
    }

    public String getPNRNo() {
        return PNRNo;
    }

    /**
     * The parameter shadows the field, hence the this. prefix; without it the parameter would be
     * assigned to itself.
     */
    public void setPNRNo(String PNRNo) {
        this.PNRNo = PNRNo;
    }

    public String getStrFromCity() {
        return strFromCity;
    }

    public void setStrFromCity(String strFromCity) {
        this.strFromCity = strFromCity;
    }

    public String getStrToCity() {
        return strToCity;
    }

    public void setStrToCity(String strToCity) {
        this.strToCity = strToCity;
    }

    public String getStrFlightCompany() {
        return strFlightCompany;
    }

    public void setStrFlightCompany(String strFlightCompany) {
        this.strFlightCompany = strFlightCompany;
    }

    public String getStrFlightClass() {
        return strFlightClass;
    }

    public void setStrFlightClass(String strFlightClass) {
        this.strFlightClass = strFlightClass;
    }

    public String getStrFromCityCode() {
        return strFromCityCode;
    }

    public void setStrFromCityCode(String strFromCityCode) {
        this.strFromCityCode = strFromCityCode;
    }

    public String getStrToCityCode() {
        return strToCityCode;
    }

    public void setStrToCityCode(String strToCityCode) {
        this.strToCityCode = strToCityCode;
    }

    public String getStrMFromDate() {
        return strMFromDate;
    }

    public void setStrMFromDate(String strMFromDate) {
        this.strMFromDate = strMFromDate;
    }

    public String getStrMToDate() {
        return strMToDate;
    }

    public void setStrMToDate(String strMToDate) {
        this.strMToDate = strMToDate;
    }

    public String getStrCityImage() {
        return strCityImage;
    }

    public void setStrCityImage(String strCityImage) {
        this.strCityImage = strCityImage;
    }

    public String getTripDate() {
        return TripDate;
    }

    public void setTripDate(String tripDate) {
        TripDate = tripDate;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public void setDepartureTime(String departureTime) {
        DepartureTime = departureTime;
    }

    public String getArrivalTime() {
        return ArrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        ArrivalTime = arrivalTime;
    }

    public String getMobileDepartDate() {
        return MobileDepartDate;
    }

    public void setMobileDepartDate(String mobileDepartDate) {
        MobileDepartDate = mobileDepartDate;
    }

    public String getMobileArrivalDate() {
        return MobileArrivalDate;
    }

    public void setMobileArrivalDate(String mobileArrivalDate) {
        MobileArrivalDate = mobileArrivalDate;
    }
}
