/*
 * Holds one row of a terminal listing: an int id, name, county and type codes, and text for
 * region, scope and address, each behind a plain getter and setter.
 */
package com.pelmetro.beans;

/**
 * @Description 信息列表
 */
public class FindTerminalList {

    private int Identifier;
    private String Name;
    private int CountyId;
    private String TdRegionName;
    private String TdScope;
    private String TdAddress;
    /**
     * An int code only; unlike FindTerminalDetail, this row holds no type name beside it.
     */
    private int TypeId;

    public int getTypeId() {
        return TypeId;
    }

    /**
     * The parameter name differs from the field only by case, so no this prefix is needed.
     */
    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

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

    public int getCountyId() {
        return CountyId;
    }

    public void setCountyId(int CountyId) {
        this.CountyId = CountyId;
    }

    public String getTdRegionName() {
        return TdRegionName;
    }

    public void setTdRegionName(String TdRegionName) {
        this.TdRegionName = TdRegionName;
    }

    public String getTdScope() {
        return TdScope;
    }

    public void setTdScope(String TdScope) {
        this.TdScope = TdScope;
    }

    public String getTdAddress() {
        return TdAddress;
    }

    public void setTdAddress(String TdAddress) {
        this.TdAddress = TdAddress;
    }
}
