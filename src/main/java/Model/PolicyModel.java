/*
 * Holds one insurance policy record: five int ids (InsurancePolicyId, InsuranceId, CustomerId,
 * InsurancePlanId, GeographicalCovId) and eleven Strings. The Strings cover the insured name,
 * policy number, plan name, passport number, UniqueNo, cover text, image URL, company name and the
 * issued-on and period dates. The sixteen-argument constructor fills every field, and each field
 * then has a getter and setter that neither validates nor derives anything. As a Serializable
 * class with no declared serialVersionUID, its serialization id is derived from the class shape,
 * so changing the fields breaks reading earlier serialized copies.
 */
package Model;

import java.io.Serializable;

public class PolicyModel implements Serializable {

    private int InsurancePolicyId;
    private int InsuranceId;
    private int CustomerId;
    private int InsurancePlanId;
    /**
     * GeographicalCovId and strGeographicalCov are stored side by side, as are InsurancePlanId and
     * InsurancePlanName. Nothing keeps an id and its text in step, so setting one leaves the other
     * unchanged.
     */
    private int GeographicalCovId;
    private String InsuredName;
    private String PolicyNumber;
    private String InsurancePlanName;
    private String PassportNo;
    /**
     * UniqueNo is only stored; nothing in this class enforces that it differs between instances.
     */
    private String UniqueNo;
    private String strGeographicalCov;
    private String ImageURL;
    private String PolicyCompanyName;
    /**
     * Issue and period dates stay as raw Strings. No format is enforced, and nothing checks that
     * strPeriodFrom precedes strPeriodTo.
     */
    private String strIssuedOn;
    private String strPeriodFrom;
    private String strPeriodTo;

    /**
     * All five ints come first in declaration order, then the eleven Strings. With so many
     * adjacent Strings, passing passportNo and uniqueNo in each other's slots compiles and stores
     * each in the wrong field, so call sites have to follow this exact order.
     */
    public PolicyModel(int insurancePolicyId, int insuranceId, int customerId, int insurancePlanId, int geographicalCovId, String insuredName, String policyNumber, String insurancePlanName, String passportNo, String uniqueNo, String strGeographicalCov, String imageURL, String policyCompanyName, String strIssuedOn, String strPeriodFrom, String strPeriodTo) {
        InsurancePolicyId = insurancePolicyId;
        InsuranceId = insuranceId;
        CustomerId = customerId;
        InsurancePlanId = insurancePlanId;
        GeographicalCovId = geographicalCovId;
        InsuredName = insuredName;
        PolicyNumber = policyNumber;
        InsurancePlanName = insurancePlanName;
        PassportNo = passportNo;
        UniqueNo = uniqueNo;
        this.strGeographicalCov = strGeographicalCov;
        ImageURL = imageURL;
        PolicyCompanyName = policyCompanyName;
        this.strIssuedOn = strIssuedOn;
        this.strPeriodFrom = strPeriodFrom;
        this.strPeriodTo = strPeriodTo;
    }

    public int getInsurancePolicyId() {
        return InsurancePolicyId;
    }

    public void setInsurancePolicyId(int insurancePolicyId) {
        InsurancePolicyId = insurancePolicyId;
    }

    public int getInsuranceId() {
        return InsuranceId;
    }

    public void setInsuranceId(int insuranceId) {
        InsuranceId = insuranceId;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public int getInsurancePlanId() {
        return InsurancePlanId;
    }

    public void setInsurancePlanId(int insurancePlanId) {
        InsurancePlanId = insurancePlanId;
    }

    public int getGeographicalCovId() {
        return GeographicalCovId;
    }

    public void setGeographicalCovId(int geographicalCovId) {
        GeographicalCovId = geographicalCovId;
    }

    public String getInsuredName() {
        return InsuredName;
    }

    public void setInsuredName(String insuredName) {
        InsuredName = insuredName;
    }

    public String getPolicyNumber() {
        return PolicyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        PolicyNumber = policyNumber;
    }

    public String getInsurancePlanName() {
        return InsurancePlanName;
    }

    public void setInsurancePlanName(String insurancePlanName) {
        InsurancePlanName = insurancePlanName;
    }

    public String getPassportNo() {
        return PassportNo;
    }

    public void setPassportNo(String passportNo) {
        PassportNo = passportNo;
    }

    public String getUniqueNo() {
        return UniqueNo;
    }

    public void setUniqueNo(String uniqueNo) {
        UniqueNo = uniqueNo;
    }

    public String getStrGeographicalCov() {
        return strGeographicalCov;
    }

    public void setStrGeographicalCov(String strGeographicalCov) {
        this.strGeographicalCov = strGeographicalCov;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getPolicyCompanyName() {
        return PolicyCompanyName;
    }

    public void setPolicyCompanyName(String policyCompanyName) {
        PolicyCompanyName = policyCompanyName;
    }

    public String getStrIssuedOn() {
        return strIssuedOn;
    }

    public void setStrIssuedOn(String strIssuedOn) {
        this.strIssuedOn = strIssuedOn;
    }

    public String getStrPeriodFrom() {
        return strPeriodFrom;
    }

    public void setStrPeriodFrom(String strPeriodFrom) {
        this.strPeriodFrom = strPeriodFrom;
    }

    public String getStrPeriodTo() {
        return strPeriodTo;
    }

    /**
     * Changing strPeriodTo alone is accepted even if it leaves the period ending before
     * strPeriodFrom.
     */
    public void setStrPeriodTo(String strPeriodTo) {
        this.strPeriodTo = strPeriodTo;
    }
}
