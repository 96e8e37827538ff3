/*
 * Carries one flight inquiry: short and long names for departure and arrival, departure and
 * arrival date strings, counts of adults, children and infants, a flight class id and an IsLast
 * flag. The only constructor takes all eleven values, so every one must be supplied at creation;
 * setters can change them later. It is Serializable and holds only String and int fields, so it
 * can be written whole by Java serialization.
 */
package Model;

import java.io.Serializable;

public class FlightsInquiryModel implements Serializable {
    private String  shortdep,longdep,shortarrv,longarrv,depdate,arrvdate;
      private   int  IsLast,Adult,Child,Infant,FlightClassId;

    /**
     * The six Strings come first in field order, then the five ints starting with isLast. Two
     * adjacent Strings or two adjacent ints put in the wrong slots still compile.
     */
    public FlightsInquiryModel(String shortdep, String longdep, String shortarrv, String longarrv, String depdate, String arrvdate, int isLast, int adult, int child, int infant, int flightClassId) {
        this.shortdep = shortdep;
        this.longdep = longdep;
        this.shortarrv = shortarrv;
        this.longarrv = longarrv;
        this.depdate = depdate;
        this.arrvdate = arrvdate;
        IsLast = isLast;
        Adult = adult;
        Child = child;
        Infant = infant;
        FlightClassId = flightClassId;
    }

    public String getShortdep() {
        return shortdep;
    }

    public void setShortdep(String shortdep) {
        this.shortdep = shortdep;
    }

    public String getLongdep() {
        return longdep;
    }

    public void setLongdep(String longdep) {
        this.longdep = longdep;
    }

    public String getShortarrv() {
        return shortarrv;
    }

    public void setShortarrv(String shortarrv) {
        this.shortarrv = shortarrv;
    }

    public String getLongarrv() {
        return longarrv;
    }

    public void setLongarrv(String longarrv) {
        this.longarrv = longarrv;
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

    public int getIsLast() {
        return IsLast;
    }

    public void setIsLast(int isLast) {
        IsLast = isLast;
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

    /**
     * The infant count is kept apart from the adult and child counts, and nothing here adds them
     * into a total.
     */
    public int getInfant() {
        return Infant;
    }

    public void setInfant(int infant) {
        Infant = infant;
    }

    public int getFlightClassId() {
        return FlightClassId;
    }

    public void setFlightClassId(int flightClassId) {
        FlightClassId = flightClassId;
    }
}
