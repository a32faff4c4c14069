/*
 * Plain data holder for one insurance index entry. It has seven private fields, each with a getter
 * and a setter that only read or assign. There are no checks or defaults beyond Java's own:
 * strings start as null and ints as 0.
 */
package com.pelmetro.fragment;

public class GetSuranceIndexBean {

    private String  NameCHN;
    private String  LFAddress;
    private String  CompanyName;
    private int     Identifier;
    private String  ReleaseTime;
    /**
     * This numeric type code is stored alongside its display name, and setting one never updates
     * the other.
     */
    private int     TheFinanceType;
    private String TheFinanceTypeName;

    public String getTheFinanceTypeName() {
        return TheFinanceTypeName;
    }

    public void setTheFinanceTypeName(String theFinanceTypeName) {
        TheFinanceTypeName = theFinanceTypeName;
    }

    public int getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(int identifier) {
        Identifier = identifier;
    }

    public String getNameCHN() {
        return NameCHN;
    }

    public void setNameCHN(String nameCHN) {
        NameCHN = nameCHN;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        ReleaseTime = releaseTime;
    }

    public String getLFAddress() {
        return LFAddress;
    }

    /**
     * The parameter has exactly the field's name here, so "this." is required; the other setters
     * differ in the first letter's case and can assign directly.
     */
    public void setLFAddress(String LFAddress) {
        this.LFAddress = LFAddress;
    }

    public int getTheFinanceType() {
        return TheFinanceType;
    }

    public void setTheFinanceType(int theFinanceType) {
        TheFinanceType = theFinanceType;
    }

}
