/*
 * Holds one visa inquiry as a mutable record: integer identifiers, headcounts and charge amounts,
 * four stage dates kept as text, location, address and note text for four stages, and a list of
 * per-person detail rows. Every member only reads or writes a field. Nothing is validated, parsed,
 * totalled or derived, so callers are responsible for keeping the fields consistent with each
 * other. The nested list is the one piece of shared state: both the constructor and the setter
 * store the caller's list reference, and the getter hands that same reference back.
 */
package Model;

import java.util.ArrayList;

public class VisaDetailModel {
    /**
     * Under the no-argument constructor every int field is 0, so a stored 0 cannot be told apart
     * from a value never set. The four charge amounts are kept separately, and no sum of them is
     * stored or computed.
     */
    private int VisaInquiryId,GuestId,CountryId,VisaCategory,VisaType,Adult,Child,VisaStatus,VFSCharges,ExtraCharges,ServiceCharges,VisaCharges;
    /**
     * The four date fields are plain strings with no format enforced and no parsing done, so any
     * comparing or sorting of dates is left to callers. Every string field starts as null under
     * the no-argument constructor.
     */
    private String strFingerPrintDate,strAppointmentDate,strPreparationDate,strMedicalDate,UniqueNo,Query,FingerPrintLocation,FingerPrintAddress,FingerPrintNotes,AppointmentLocation,AppointmentAddress,AppointmentNotes,PreparationLocation,PreparationAddress,PreparationNotes,MedicalLocation,MedicalAddress,MedicalNotes;
    /**
     * Starts as an empty list, so a record built with the no-argument constructor can be added to
     * through getDetails without a null check. The full constructor and setDetails replace it with
     * whatever reference they are given, including null.
     */
    private ArrayList<VisaDetailTypeModel> Details=new ArrayList<>();

    /**
     * Leaves every int at 0, every string at null and Details as the empty list from its
     * initializer, for callers that fill the record through setters.
     */
    public VisaDetailModel() {
    }

    /**
     * Copies each argument into the field of the same meaning. details is stored by reference, not
     * copied, so later changes to the caller's list show up in this record, and the reverse.
     */
    public VisaDetailModel(int visaInquiryId, int guestId, int countryId, int visaCategory, int visaType, int adult, int child, int visaStatus, int VFSCharges, int extraCharges, int serviceCharges, int visaCharges, String strFingerPrintDate, String strAppointmentDate, String strPreparationDate, String strMedicalDate, String uniqueNo, String query, String fingerPrintLocation, String fingerPrintAddress, String fingerPrintNotes, String appointmentLocation, String appointmentAddress, String appointmentNotes, String preparationLocation, String preparationAddress, String preparationNotes, String medicalLocation, String medicalAddress, String medicalNotes,ArrayList<VisaDetailTypeModel> details) {
        VisaInquiryId = visaInquiryId;
        GuestId = guestId;
        CountryId = countryId;
        VisaCategory = visaCategory;
        VisaType = visaType;
        Adult = adult;
        Child = child;
        VisaStatus = visaStatus;
        // The parameter has the same name as the field, so this. is needed here; without it the
        // assignment would write the parameter to itself and leave the field at 0.
        this.VFSCharges = VFSCharges;
        ExtraCharges = extraCharges;
        ServiceCharges = serviceCharges;
        VisaCharges = visaCharges;
        this.strFingerPrintDate = strFingerPrintDate;
        this.strAppointmentDate = strAppointmentDate;
        this.strPreparationDate = strPreparationDate;
        this.strMedicalDate = strMedicalDate;
        UniqueNo = uniqueNo;
        Query = query;
        FingerPrintLocation = fingerPrintLocation;
        FingerPrintAddress = fingerPrintAddress;
        FingerPrintNotes = fingerPrintNotes;
        AppointmentLocation = appointmentLocation;
        AppointmentAddress = appointmentAddress;
        AppointmentNotes = appointmentNotes;
        PreparationLocation = preparationLocation;
        PreparationAddress = preparationAddress;
        PreparationNotes = preparationNotes;
        MedicalLocation = medicalLocation;
        MedicalAddress = medicalAddress;
        MedicalNotes = medicalNotes;
        // Replaces the empty list made by the field initializer, so that initial list is discarded
        // when this constructor is used.
        this.Details = details;
    }

    public int getVisaInquiryId() {
        return VisaInquiryId;
    }

    public void setVisaInquiryId(int visaInquiryId) {
        VisaInquiryId = visaInquiryId;
    }

    public int getGuestId() {
        return GuestId;
    }

    public void setGuestId(int guestId) {
        GuestId = guestId;
    }

    public int getCountryId() {
        return CountryId;
    }

    public void setCountryId(int countryId) {
        CountryId = countryId;
    }

    public int getVisaCategory() {
        return VisaCategory;
    }

    public void setVisaCategory(int visaCategory) {
        VisaCategory = visaCategory;
    }

    public int getVisaType() {
        return VisaType;
    }

    public void setVisaType(int visaType) {
        VisaType = visaType;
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

    public int getVisaStatus() {
        return VisaStatus;
    }

    public void setVisaStatus(int visaStatus) {
        VisaStatus = visaStatus;
    }

    public int getVFSCharges() {
        return VFSCharges;
    }

    public void setVFSCharges(int VFSCharges) {
        this.VFSCharges = VFSCharges;
    }

    public int getExtraCharges() {
        return ExtraCharges;
    }

    public void setExtraCharges(int extraCharges) {
        ExtraCharges = extraCharges;
    }

    public int getServiceCharges() {
        return ServiceCharges;
    }

    public void setServiceCharges(int serviceCharges) {
        ServiceCharges = serviceCharges;
    }

    public int getVisaCharges() {
        return VisaCharges;
    }

    public void setVisaCharges(int visaCharges) {
        VisaCharges = visaCharges;
    }

    /**
     * Returns the stored text exactly as given, with no conversion to a date type; the other three
     * date getters behave the same way.
     */
    public String getStrFingerPrintDate() {
        return strFingerPrintDate;
    }

    public void setStrFingerPrintDate(String strFingerPrintDate) {
        this.strFingerPrintDate = strFingerPrintDate;
    }

    public String getStrAppointmentDate() {
        return strAppointmentDate;
    }

    public void setStrAppointmentDate(String strAppointmentDate) {
        this.strAppointmentDate = strAppointmentDate;
    }

    public String getStrPreparationDate() {
        return strPreparationDate;
    }

    public void setStrPreparationDate(String strPreparationDate) {
        this.strPreparationDate = strPreparationDate;
    }

    public String getUniqueNo() {
        return UniqueNo;
    }

    public void setUniqueNo(String uniqueNo) {
        UniqueNo = uniqueNo;
    }

    public String getQuery() {
        return Query;
    }

    public void setQuery(String query) {
        Query = query;
    }

    public String getFingerPrintLocation() {
        return FingerPrintLocation;
    }

    public void setFingerPrintLocation(String fingerPrintLocation) {
        FingerPrintLocation = fingerPrintLocation;
    }

    public String getFingerPrintAddress() {
        return FingerPrintAddress;
    }

    public void setFingerPrintAddress(String fingerPrintAddress) {
        FingerPrintAddress = fingerPrintAddress;
    }

    public String getFingerPrintNotes() {
        return FingerPrintNotes;
    }

    public void setFingerPrintNotes(String fingerPrintNotes) {
        FingerPrintNotes = fingerPrintNotes;
    }

    public String getAppointmentLocation() {
        return AppointmentLocation;
    }

    public void setAppointmentLocation(String appointmentLocation) {
        AppointmentLocation = appointmentLocation;
    }

    public String getAppointmentAddress() {
        return AppointmentAddress;
    }

    public void setAppointmentAddress(String appointmentAddress) {
        AppointmentAddress = appointmentAddress;
    }

    public String getAppointmentNotes() {
        return AppointmentNotes;
    }

    public void setAppointmentNotes(String appointmentNotes) {
        AppointmentNotes = appointmentNotes;
    }

    public String getPreparationLocation() {
        return PreparationLocation;
    }

    public void setPreparationLocation(String preparationLocation) {
        PreparationLocation = preparationLocation;
    }

    public String getPreparationAddress() {
        return PreparationAddress;
    }

    public void setPreparationAddress(String preparationAddress) {
        PreparationAddress = preparationAddress;
    }

    public String getPreparationNotes() {
        return PreparationNotes;
    }

    public void setPreparationNotes(String preparationNotes) {
        PreparationNotes = preparationNotes;
    }

    public String getMedicalLocation() {
        return MedicalLocation;
    }

    public void setMedicalLocation(String medicalLocation) {
        MedicalLocation = medicalLocation;
    }

    public String getMedicalAddress() {
        return MedicalAddress;
    }

    public void setMedicalAddress(String medicalAddress) {
        MedicalAddress = medicalAddress;
    }

    public String getMedicalNotes() {
        return MedicalNotes;
    }

    public void setMedicalNotes(String medicalNotes) {
        MedicalNotes = medicalNotes;
    }

    /**
     * Returns the live list rather than a copy, so adding or removing rows through the result
     * changes this record. It returns null only if null was passed to the constructor or to
     * setDetails.
     */
    public ArrayList<VisaDetailTypeModel> getDetails() {
        return Details;
    }

    /**
     * Stores the given reference without copying. Passing null makes getDetails return null, so
     * code that iterates the result must then check for it.
     */
    public void setDetails(ArrayList<VisaDetailTypeModel> details) {
        Details = details;
    }

    public String getStrMedicalDate() {
        return strMedicalDate;
    }

    public void setStrMedicalDate(String strMedicalDate) {
        this.strMedicalDate = strMedicalDate;
    }
}
