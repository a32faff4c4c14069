/*
 * Holds one enterprise row, just a name and an address, both null until set.
 */
package com.pelmetro.beans;

/**
 * Row of the enterprise list.
 */
public class FindEnterpriseList {

    private String Name;
    private String Address;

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
}
