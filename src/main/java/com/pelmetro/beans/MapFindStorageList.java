package com.pelmetro.beans;

/**
 * Map marker row for storage; coordinates arrive as strings and are parsed by the caller.
 */
public class MapFindStorageList {

    private int Identifier;
    private String StorageName;
    private String StorageAddress;
    private String Longitude;
    private String Latitude;

    public int getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(int Identifier) {
        this.Identifier = Identifier;
    }

    public String getStorageName() {
        return StorageName;
    }

    public void setStorageName(String StorageName) {
        this.StorageName = StorageName;
    }

    public String getStorageAddress() {
        return StorageAddress;
    }

    public void setStorageAddress(String StorageAddress) {
        this.StorageAddress = StorageAddress;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }
}
