/*
 * Holds one person's row within a visa inquiry: three integer ids and four text fields such as
 * reference and confirmation numbers, filled through the seven-argument constructor or the
 * setters. Nothing is checked or derived. The VisaInquiryId here is only stored; this code does
 * not tie it to any VisaDetailModel instance.
 */
package Model;

public class VisaDetailTypeModel {
    /**
     * Under the no-argument constructor all three ids are 0, so a 0 id cannot be told apart from
     * one that was never set.
     */
    private int VisaInquiryDetailId,VisaInquiryId,PersonId;
    private String RefNo,ConfirmationNo,UIDNo,NameOnPassport;

    public VisaDetailTypeModel(int visaInquiryDetailId, int visaInquiryId, int personId, String refNo, String confirmationNo, String UIDNo, String nameOnPassport) {
        VisaInquiryDetailId = visaInquiryDetailId;
        VisaInquiryId = visaInquiryId;
        PersonId = personId;
        RefNo = refNo;
        ConfirmationNo = confirmationNo;
        // this. is required because the parameter has the same name as the field; without it the
        // field would stay null.
        this.UIDNo = UIDNo;
        NameOnPassport = nameOnPassport;
    }

    public VisaDetailTypeModel() {
    }

    public int getVisaInquiryDetailId() {
        return VisaInquiryDetailId;
    }

    public void setVisaInquiryDetailId(int visaInquiryDetailId) {
        VisaInquiryDetailId = visaInquiryDetailId;
    }

    public int getVisaInquiryId() {
        return VisaInquiryId;
    }

    public void setVisaInquiryId(int visaInquiryId) {
        VisaInquiryId = visaInquiryId;
    }

    public int getPersonId() {
        return PersonId;
    }

    public void setPersonId(int personId) {
        PersonId = personId;
    }

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String refNo) {
        RefNo = refNo;
    }

    public String getConfirmationNo() {
        return ConfirmationNo;
    }

    public void setConfirmationNo(String confirmationNo) {
        ConfirmationNo = confirmationNo;
    }

    public String getUIDNo() {
        return UIDNo;
    }

    public void setUIDNo(String UIDNo) {
        this.UIDNo = UIDNo;
    }

    public String getNameOnPassport() {
        return NameOnPassport;
    }

    public void setNameOnPassport(String nameOnPassport) {
        NameOnPassport = nameOnPassport;
    }
}
