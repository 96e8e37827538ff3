/*
 * Holds one flight passenger row: three int ids, plus ticket number, seat number, name and mobile
 * as Strings. It can be built in full, or built empty and filled through setters, and it is not
 * Serializable. Its fields and constructors match PassengerListlModel exactly, yet the two are
 * unrelated types, so moving data between them means copying it field by field.
 */
package Model;

public class PassengerGridListModel {

    /**
     * The three ids are independent ints with no cross-check among them.
     */
    private int FlightPassangerDetailId;
    private int FlightBookingDetailId;
    private int PassangerId;
    private String TicketNo;
    private String SeatNo;
    private String PassangerName;
    private String PassangerMobile;

    public PassengerGridListModel(int flightPassangerDetailId, int flightBookingDetailId, int passangerId, String ticketNo, String seatNo, String passangerName, String passangerMobile) {
        FlightPassangerDetailId = flightPassangerDetailId;
        FlightBookingDetailId = flightBookingDetailId;
        PassangerId = passangerId;
        TicketNo = ticketNo;
        SeatNo = seatNo;
        PassangerName = passangerName;
        PassangerMobile = passangerMobile;
    }
    /**
     * The empty constructor leaves all three ids at 0 and the four Strings null. A row read before
     * its setters run therefore reports PassangerId 0 and a null TicketNo.
     */
    public PassengerGridListModel(){
    }

    public int getFlightPassangerDetailId() {
        return FlightPassangerDetailId;
    }

    public void setFlightPassangerDetailId(int flightPassangerDetailId) {
        FlightPassangerDetailId = flightPassangerDetailId;
    }

    public int getFlightBookingDetailId() {
        return FlightBookingDetailId;
    }

    public void setFlightBookingDetailId(int flightBookingDetailId) {
        FlightBookingDetailId = flightBookingDetailId;
    }

    public int getPassangerId() {
        return PassangerId;
    }

    public void setPassangerId(int passangerId) {
        PassangerId = passangerId;
    }

    public String getTicketNo() {
        return TicketNo;
    }

    public void setTicketNo(String ticketNo) {
        TicketNo = ticketNo;
    }

    /**
     * SeatNo is stored as any String, with no format check.
     */
    public String getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(String seatNo) {
        SeatNo = seatNo;
    }

    public String getPassangerName() {
        return PassangerName;
    }

    public void setPassangerName(String passangerName) {
        PassangerName = passangerName;
    }

    public String getPassangerMobile() {
        return PassangerMobile;
    }

    public void setPassangerMobile(String passangerMobile) {
        PassangerMobile = passangerMobile;
    }
}
