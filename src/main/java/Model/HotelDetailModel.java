/*
 * Holds one hotel booking detail as plain values: seven ints (hotelbookingid, RoomTypeId, Adult,
 * Child, NoOfRooms, RoomPlanId, TotalPAX) and eleven Strings, among them the room type and plan
 * names and the check-in and check-out date and time text. The eighteen-argument constructor fills
 * every field at once. After that, each field has its own getter and setter, with no checks and no
 * derived values. The class is Serializable, so instances can be written whole through Java object
 * serialization. Because no serialVersionUID is declared, the runtime derives one from the class
 * shape, so adding, removing or retyping a field stops earlier serialized copies from being read
 * back.
 */
package Model;

import java.io.Serializable;

public class HotelDetailModel implements Serializable {

    private int hotelbookingid;
    private int RoomTypeId;
    private int Adult;
    private int Child;
    private int NoOfRooms;
    private int RoomPlanId;

    /**
     * TotalPAX is stored exactly as given, and nothing here sums Adult and Child into it. With
     * Adult 2 and Child 1, a caller can still pass 5, and getTotalPAX then returns 5.
     */
    private int TotalPAX;
    private String RoomTypeName;
    private String ArrivalBy;
    private String DepartureBy;
    private String ConfirmationBy;
    private String Reference;
    private String Inclusive;

    /**
     * Check-in and check-out dates and times are kept as separate raw Strings. No format is
     * enforced, and nothing checks that check-out follows check-in, so callers parse them if they
     * need real dates.
     */
    private String strCheckInDate;
    private String strCheckInTime;
    private String strCheckOutDate;
    private String strCheckOutTime;
    private String strRoomPlanName;

    /**
     * Arguments are positional and many share a type. totalPAX comes seventh, right after
     * roomPlanId, although its field is declared later, and the eleven Strings follow. Swapping
     * two of them, such as arrivalBy and departureBy, still compiles and silently stores each
     * value in the other's field.
     */
    public HotelDetailModel(int hotelbookingid, int roomTypeId, int adult, int child, int noOfRooms,
                            int roomPlanId, int totalPAX,String roomTypeName, String arrivalBy, String departureBy, String confirmationBy,
                            String reference, String inclusive, String strCheckInDate, String strCheckInTime,
                            String strCheckOutDate, String strCheckOutTime,String strRoomPlanName) {
        this.hotelbookingid = hotelbookingid;
        RoomTypeId = roomTypeId;
        Adult = adult;
        Child = child;
        NoOfRooms = noOfRooms;
        this.RoomPlanId = roomPlanId;
        TotalPAX=totalPAX;
        RoomTypeName = roomTypeName;
        ArrivalBy = arrivalBy;
        DepartureBy = departureBy;
        ConfirmationBy = confirmationBy;
        Reference = reference;
        Inclusive = inclusive;
        this.strCheckInDate = strCheckInDate;
        this.strCheckInTime = strCheckInTime;
        this.strCheckOutDate = strCheckOutDate;
        this.strCheckOutTime = strCheckOutTime;
        this.strRoomPlanName=strRoomPlanName;
    }

    public int getHotelbookingid() {
        return hotelbookingid;
    }

    public void setHotelbookingid(int hotelbookingid) {
        this.hotelbookingid = hotelbookingid;
    }

    public int getRoomTypeId() {
        return RoomTypeId;
    }

    public void setRoomTypeId(int roomTypeId) {
        RoomTypeId = roomTypeId;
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

    public int getNoOfRooms() {
        return NoOfRooms;
    }

    public void setNoOfRooms(int noOfRooms) {
        NoOfRooms = noOfRooms;
    }

    public int getRoomPlanId() {
        return RoomPlanId;
    }

    public void setRoomPlanId(int roomPlanId) {
        RoomPlanId = roomPlanId;
    }

    public String getRoomTypeName() {
        return RoomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        RoomTypeName = roomTypeName;
    }

    public String getArrivalBy() {
        return ArrivalBy;
    }

    public void setArrivalBy(String arrivalBy) {
        ArrivalBy = arrivalBy;
    }

    public String getDepartureBy() {
        return DepartureBy;
    }

    public void setDepartureBy(String departureBy) {
        DepartureBy = departureBy;
    }

    public String getConfirmationBy() {
        return ConfirmationBy;
    }

    public void setConfirmationBy(String confirmationBy) {
        ConfirmationBy = confirmationBy;
    }

    public String getReference() {
        return Reference;
    }

    public void setReference(String reference) {
        Reference = reference;
    }

    public String getInclusive() {
        return Inclusive;
    }

    public void setInclusive(String inclusive) {
        Inclusive = inclusive;
    }

    public String getStrCheckInDate() {
        return strCheckInDate;
    }

    public void setStrCheckInDate(String strCheckInDate) {
        this.strCheckInDate = strCheckInDate;
    }

    public String getStrCheckInTime() {
        return strCheckInTime;
    }

    public void setStrCheckInTime(String strCheckInTime) {
        this.strCheckInTime = strCheckInTime;
    }

    public String getStrCheckOutDate() {
        return strCheckOutDate;
    }

    public void setStrCheckOutDate(String strCheckOutDate) {
        this.strCheckOutDate = strCheckOutDate;
    }

    public String getStrCheckOutTime() {
        return strCheckOutTime;
    }

    public void setStrCheckOutTime(String strCheckOutTime) {
        this.strCheckOutTime = strCheckOutTime;
    }

    public String getStrRoomPlanName() {
        return strRoomPlanName;
    }

    public void setStrRoomPlanName(String strRoomPlanName) {
        this.strRoomPlanName = strRoomPlanName;
    }

    public int getTotalPAX() {
        return TotalPAX;
    }

    /**
     * Like every setter in this class, this replaces only its own field. Changing Adult, Child or
     * NoOfRooms afterwards leaves TotalPAX as it was, and the reverse is also true.
     */
    public void setTotalPAX(int totalPAX) {
        TotalPAX = totalPAX;
    }
}
