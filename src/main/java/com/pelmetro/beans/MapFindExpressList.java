/*
 * Holds one map marker: int identifier, name, address, and coordinates as doubles that need no
 * parsing. MapFindFinancialList and FindMatchingStationListMap reuse it unchanged. Unset
 * coordinates read as 0.0, a real point, so missing values cannot be told apart from zero by value
 * alone.
 */
package com.pelmetro.beans;

/**
 * Map marker row with numeric coordinates, as returned by the express, garden and gas
 * station map queries.
 */
public class MapFindExpressList {

    private int Identifier;
    private String Name;
    private String Address;
    private double Longitude;
    private double Latitude;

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
