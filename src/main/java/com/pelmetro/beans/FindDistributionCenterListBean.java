/*
 * Holds one distribution center row: an int identifier, name, address, area name and distribution
 * type name. Only plain getters and setters with no checks; text fields stay null and Identifier
 * stays 0 until set.
 */
package com.pelmetro.beans;

/**
 * Row of the distribution center list; the detail is FindDistributionCenterDetailBean.
 */
public class FindDistributionCenterListBean {

    private int Identifier;
    private String Name;
    private String Address;
    private String AreaName;
    /**
     * The type arrives as a display name rather than a code, so it can be shown without a lookup.
     */
    private String DistributionTypeName;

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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }

    public String getDistributionTypeName() {
        return DistributionTypeName;
    }

    public void setDistributionTypeName(String DistributionTypeName) {
        this.DistributionTypeName = DistributionTypeName;
    }
}
