package com.pelmetro.beans;

/**
 * Map marker row for storage; coordinates arrive as strings and are parsed by the caller.
 */
public class MapFindStorageList extends MapObject {

    /**
     * These two use their own keys. The identifier and the string coordinates come from MapObject.
     */
    private String StorageName;
    private String StorageAddress;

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
}
