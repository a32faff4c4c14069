/*
 * Holds one entry of a storage listing, with every field, including distance, coordinates and
 * area, kept as a String. Each setter overwrites one field and each getter returns it, with no
 * parsing or checks, so any conversion to numbers falls to the caller.
 */
package com.pelmetro.beans;

public class FindStorageListBean {

    /**
     * Text, not a number: numeric use needs parsing first, and Double.parseDouble throws on null
     * or non-numeric text.
     */
    private String Distance;
    private String StorageAddress;
    private String StorageType;
    /**
     * Paired with MapX; both stay strings, so any use as coordinates needs them converted and must
     * handle null from an unset field.
     */
    private String MapY;
    private String UserId;
    private String WHArea;
    private String StorageName;
    private String MapX;
    private String Identifier;
    private String ReleaseTime;

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }

    public String getDistance() {
        return Distance;
    }

    public void setStorageAddress(String StorageAddress) {
        this.StorageAddress = StorageAddress;
    }

    public String getStorageAddress() {
        return StorageAddress;
    }

    public void setStorageType(String StorageType) {
        this.StorageType = StorageType;
    }

    public String getStorageType() {
        return StorageType;
    }

    public void setMapY(String MapY) {
        this.MapY = MapY;
    }

    public String getMapY() {
        return MapY;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setWHArea(String WHArea) {
        this.WHArea = WHArea;
    }

    public String getWHArea() {
        return WHArea;
    }

    public void setStorageName(String StorageName) {
        this.StorageName = StorageName;
    }

    public String getStorageName() {
        return StorageName;
    }

    public void setMapX(String MapX) {
        this.MapX = MapX;
    }

    public String getMapX() {
        return MapX;
    }

    public void setIdentifier(String Identifier) {
        this.Identifier = Identifier;
    }

    public String getIdentifier() {
        return Identifier;
    }

    public void setReleaseTime(String ReleaseTime) {
        this.ReleaseTime = ReleaseTime;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }
}
