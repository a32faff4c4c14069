/*
 * Holds one terminal outlet marker: int identifier, name, address, and coordinates as doubles. It
 * matches MapFindExpressList except for the name field. It does not extend that class, so code
 * typed for it cannot take these rows.
 */
package com.pelmetro.beans;

/**
 * Map marker row for terminal outlets; the name field is NameCHN.
 */
public class MapFindTerminalList {

    private int Identifier;
    /**
     * The name is read through getNameCHN, not getName.
     */
    private String NameCHN;
    private String Address;
    private double Longitude;
    private double Latitude;

    public int getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(int Identifier) {
        this.Identifier = Identifier;
    }

    public String getNameCHN() {
        return NameCHN;
    }

    public void setNameCHN(String NameCHN) {
        this.NameCHN = NameCHN;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }
}
