package com.pelmetro.beans;

/**
 * Map marker row: identifier plus coordinates kept as strings. Subclasses such as
 * MapHouYun may override the accessors with fields of their own.
 */
public class MapObject {

    private int Identifier;
    /**
     * Kept as strings, so a missing coordinate stays null instead of becoming 0.0. Parsing, and
     * handling its failure, is the caller's job.
     */
    private String Longitude;
    private String Latitude;

    public int getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(int Identifier) {
        this.Identifier = Identifier;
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
