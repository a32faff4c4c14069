package com.pelmetro.beans;

/**
 * Map marker row for insurers; coordinates arrive as strings and are parsed by the caller.
 */
public class MapInsurance extends MapObject {

    /**
     * The name key here is InsuranceName. Address uses the plain key, and the coordinates are
     * MapObject's strings.
     */
    private String InsuranceName;
    private String Address;

    public String getInsuranceName() {
        return InsuranceName;
    }

    public void setInsuranceName(String InsuranceName) {
        this.InsuranceName = InsuranceName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }
}
