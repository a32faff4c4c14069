/*
 * Holds one row of a vehicle insurance listing, each field behind a plain getter and setter with
 * no checks. CommonCarInsurance and OrganizationType each have a companion Name field that is set
 * on its own, so the code and its text can disagree if only one is written.
 */
package com.pelmetro.beans;

public class FindVehicleInsuranceListBean {
    private int Identifier;
    private String CompanyName;
    /**
     * Text value; the matching CommonCarInsuranceName field is stored beside it and set
     * separately.
     */
    private String CommonCarInsurance;
    private int OrganizationType;
    private String Address;
    /**
     * A String, so any date arithmetic needs parsing first.
     */
    private String Time;
    /**
     * An int, so an unset id reads 0 rather than null.
     */
    private int UserId;
    private String CommonCarInsuranceName;
    private String OrganizationTypeName;

    public int getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(int Identifier) {
        this.Identifier = Identifier;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getCommonCarInsurance() {
        return CommonCarInsurance;
    }

    public void setCommonCarInsurance(String CommonCarInsurance) {
        this.CommonCarInsurance = CommonCarInsurance;
    }

    public int getOrganizationType() {
        return OrganizationType;
    }

    public void setOrganizationType(int OrganizationType) {
        this.OrganizationType = OrganizationType;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getCommonCarInsuranceName() {
        return CommonCarInsuranceName;
    }

    public void setCommonCarInsuranceName(String CommonCarInsuranceName) {
        this.CommonCarInsuranceName = CommonCarInsuranceName;
    }

    public String getOrganizationTypeName() {
        return OrganizationTypeName;
    }

    public void setOrganizationTypeName(String OrganizationTypeName) {
        this.OrganizationTypeName = OrganizationTypeName;
    }
}
