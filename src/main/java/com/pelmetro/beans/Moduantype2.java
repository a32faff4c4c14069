package com.pelmetro.beans;

/**
 * One terminal outlet type: display name and its numeric code.
 */
public class Moduantype2 {

    private String Name;
    private int Type;

    /**
     * Lower-case arguments fill the capitalised fields. Type is the numeric code; Name is only for
     * display.
     */
    public Moduantype2(String name, int type) {
        this.Name = name;
        this.Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }
}
