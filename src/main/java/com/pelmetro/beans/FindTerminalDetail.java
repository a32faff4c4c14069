/*
 * Holds the details of one terminal entry as mutable fields with matching getters and setters and
 * no logic. Numeric codes sit beside readable names, TypeId beside TypeName and CountyId beside
 * AreaName. Nothing here keeps each pair in step, so setting one leaves the other as it was. Unset
 * int fields read as 0 and unset strings as null.
 */
package com.pelmetro.beans;

/**
 * @Description 信息详情介绍
 */
public class FindTerminalDetail {

    private int Identifier;
    private String Name;
    /**
     * Numeric type code; TypeName carries its text, and the two are set independently.
     */
    private int TypeId;
    private int CountyId;
    private String TdScope;
    private String Address;
    private String Person;
    private String PersonTel;
    private String CompanyName;
    private String ReleaseTime;
    /**
     * Kept as a String rather than a boolean, so readers compare its text instead of testing a
     * flag.
     */
    private String IsCollected;
    private String AreaName;
    private String TypeName;

    public int getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(int Identifier) {
        this.Identifier = Identifier;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getTypeId() {
        return TypeId;
    }

    /**
     * Writes only the code; TypeName keeps its old value until setTypeName is called.
     */
    public void setTypeId(int TypeId) {
        this.TypeId = TypeId;
    }

    public int getCountyId() {
        return CountyId;
    }

    public void setCountyId(int CountyId) {
        this.CountyId = CountyId;
    }

    public String getTdScope() {
        return TdScope;
    }

    public void setTdScope(String TdScope) {
        this.TdScope = TdScope;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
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

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }

    public void setReleaseTime(String ReleaseTime) {
        this.ReleaseTime = ReleaseTime;
    }

    public String getIsCollected() {
        return IsCollected;
    }

    public void setIsCollected(String IsCollected) {
        this.IsCollected = IsCollected;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }
}
