/*
 * Holds one passport record: guestId and passportId as ints, and strDOB, name, expdate, passno and
 * imgurl as Strings. All are set by the seven-argument constructor and then read or replaced
 * through accessors that do no checks. It is Serializable, so an instance can pass whole through
 * Java object serialization.
 */
package Model;

import java.io.Serializable;

public class PassportModel implements Serializable {

    private int guestId;
    private int passportId;
    private String strDOB;
    private String name;
    private String expdate;
    private String passno;
    private String imgurl;

    /**
     * strDOB comes third in the arguments, though its accessors sit last in the class. Neither
     * strDOB nor expdate is parsed, so nothing checks their format or that expdate lies after
     * strDOB.
     */
    public PassportModel(int guestId, int passportId,String strDOB, String name, String expdate, String passno, String imgurl) {
        this.guestId = guestId;
        this.passportId = passportId;
        this.strDOB=strDOB;
        this.name = name;
        this.expdate = expdate;
        this.passno = passno;
        this.imgurl = imgurl;
    }

    public int getGuestId() {
        return guestId;
    }

    public void setGuestId(int guestId) {
        this.guestId = guestId;
    }

    public int getPassportId() {
        return passportId;
    }

    public void setPassportId(int passportId) {
        this.passportId = passportId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpdate() {
        return expdate;
    }

    public void setExpdate(String expdate) {
        this.expdate = expdate;
    }

    /**
     * passno is stored as given, with no format or uniqueness check.
     */
    public String getPassno() {
        return passno;
    }

    public void setPassno(String passno) {
        this.passno = passno;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getStrDOB() {
        return strDOB;
    }

    public void setStrDOB(String strDOB) {
        this.strDOB = strDOB;
    }
}
