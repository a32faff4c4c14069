/*
 * Holds one vehicle insurance record's details as mutable fields with getters and setters and no
 * further logic. Numeric codes and their text sit side by side, OrganizationType with
 * OrganizationTypeName and AreaId with AreaName. Each setter touches only its own field, so a
 * caller must set both halves of a pair to keep them consistent. Unset ints read 0 and unset
 * strings read null.
 */
package com.pelmetro.beans;

public class FindVehicleInsuranceDetailBean {

    private int Identifier;
    private String InsuranceName;
    /**
     * Numeric code; OrganizationTypeName holds its text and is written separately.
     */
    private int OrganizationType;
    private int AreaId;
    /**
     * The field and its accessors share this spelling, so any code that maps names to these
     * members must use it as it stands.
     */
    private String CharacteristicServiec;
    private String NewActivity;
    /**
     * Kept as text, so ordering or comparing times needs parsing by the caller.
     */
    private String Time;
    private int UserId;
    private String Person;
    private String PersonTel;
    private String Address;
    /**
     * A String, not a boolean, like the same flag in the other detail classes here.
     */
    private String IsCollected;
    /**
     * Text only; this class stores no separate name field for it.
     */
    private String CommonInsurance;
    private String OrganizationTypeName;
    private String AreaName;

    public int getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(int Identifier) {
        this.Identifier = Identifier;
    }

    public String getInsuranceName() {
        return InsuranceName;
    }

    public void setInsuranceName(String InsuranceName) {
        this.InsuranceName = InsuranceName;
    }

    public int getOrganizationType() {
        return OrganizationType;
    }

    public void setOrganizationType(int OrganizationType) {
        this.OrganizationType = OrganizationType;
    }

    public int getAreaId() {
        return AreaId;
    }

    public void setAreaId(int AreaId) {
        this.AreaId = AreaId;
    }

    public String getCharacteristicServiec() {
        return CharacteristicServiec;
    }

    public void setCharacteristicServiec(String CharacteristicServiec) {
        this.CharacteristicServiec = CharacteristicServiec;
    }

    public String getNewActivity() {
        return NewActivity;
    }

    public void setNewActivity(String NewActivity) {
        this.NewActivity = NewActivity;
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

    public String getPerson() {
        return Person;
    }

    public void setPerson(String Person) {
        this.Person = Person;
    }

    public String getPersonTel() {
        return PersonTel;
    }

    public void setPersonTel(String PersonTel) {
        this.PersonTel = PersonTel;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getIsCollected() {
        return IsCollected;
    }

    public void setIsCollected(String IsCollected) {
        this.IsCollected = IsCollected;
    }

    public String getCommonInsurance() {
        return CommonInsurance;
    }

    public void setCommonInsurance(String CommonInsurance) {
        this.CommonInsurance = CommonInsurance;
    }

    public String getOrganizationTypeName() {
        return OrganizationTypeName;
    }

    public void setOrganizationTypeName(String OrganizationTypeName) {
        this.OrganizationTypeName = OrganizationTypeName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }
}
