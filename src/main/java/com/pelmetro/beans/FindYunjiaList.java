/*
 * Holds one listing row with two sets of location fields, a vehicle and goods description, a price
 * and a release time, each behind a plain getter and setter. The fields ending in 2 mirror the
 * first set: proId2, cityId2 and countyId2 with CityName2 and DistrictName2 sit beside proId,
 * cityId and countyId with CityName and DistrictName. Nothing links the two sets or ties an id to
 * its name. Type codes likewise sit beside their Name strings, each written on its own. Getters
 * and setters only copy values, so the order of calls does not matter.
 */
package com.pelmetro.beans;

public class FindYunjiaList {

    private int Identifier;
    /**
     * Text held beside Transprice; nothing in the class combines the two.
     */
    private String PriceUnitName;
    private String TransGoodsTypeName;
    private String TransTypeName;
    private String VehicleTypeName;
    /**
     * First location set; the ids are ints, so an unset one reads 0.
     */
    private int proId;
    /**
     * Second location set, filled separately from the first; setting one set leaves the other
     * unchanged.
     */
    private String CityName2;
    private String DistrictName2;
    private int cityId;
    private int TransType;
    private String DistrictName;
    private int VehicleType;
    private int TransGoodsType;
    /**
     * A double, so fractional values such as 9.6 are kept rather than cut to whole numbers.
     */
    private double VehicleLength;
    private int cityId2;
    private int proId2;
    private int countyId;
    private int countyId2;
    private String ReleaseTime;
    /**
     * A double holding the price; PriceUnitName is stored separately and is not checked against
     * it.
     */
    private double Transprice;
    private String CityName;

    public String getPriceUnitName() {
        return PriceUnitName;
    }

    /**
     * The parameter differs from the field only by the case of its first letter, so the assignment
     * needs no this prefix; the next three setters use the same form.
     */
    public void setPriceUnitName(String priceUnitName) {
        PriceUnitName = priceUnitName;
    }

    public String getTransGoodsTypeName() {
        return TransGoodsTypeName;
    }

    public void setTransGoodsTypeName(String transGoodsTypeName) {
        TransGoodsTypeName = transGoodsTypeName;
    }

    public String getTransTypeName() {
        return TransTypeName;
    }

    public void setTransTypeName(String transTypeName) {
        TransTypeName = transTypeName;
    }

    public String getVehicleTypeName() {
        return VehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        VehicleTypeName = vehicleTypeName;
    }

    public void setIdentifier(int Identifier) {
        this.Identifier = Identifier;
    }

    public int getIdentifier() {
        return Identifier;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public int getProId() {
        return proId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setDistrictName(String DistrictName) {
        this.DistrictName = DistrictName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setProId2(int proId2) {
        this.proId2 = proId2;
    }

    public int getProId2() {
        return proId2;
    }

    public void setCityId2(int cityId2) {
        this.cityId2 = cityId2;
    }

    public int getCityId2() {
        return cityId2;
    }

    public void setCountyId2(int countyId2) {
        this.countyId2 = countyId2;
    }

    public int getCountyId2() {
        return countyId2;
    }

    public void setCityName2(String CityName2) {
        this.CityName2 = CityName2;
    }

    public String getCityName2() {
        return CityName2;
    }

    public void setDistrictName2(String DistrictName2) {
        this.DistrictName2 = DistrictName2;
    }

    public String getDistrictName2() {
        return DistrictName2;
    }

    public void setVehicleType(int VehicleType) {
        this.VehicleType = VehicleType;
    }

    public int getVehicleType() {
        return VehicleType;
    }

    public void setVehicleLength(double VehicleLength) {
        this.VehicleLength = VehicleLength;
    }

    public double getVehicleLength() {
        return VehicleLength;
    }

    public void setTransprice(double Transprice) {
        this.Transprice = Transprice;
    }

    public double getTransprice() {
        return Transprice;
    }

    public void setTransType(int TransType) {
        this.TransType = TransType;
    }

    public int getTransType() {
        return TransType;
    }

    public void setTransGoodsType(int TransGoodsType) {
        this.TransGoodsType = TransGoodsType;
    }

    public int getTransGoodsType() {
        return TransGoodsType;
    }

    public void setReleaseTime(String ReleaseTime) {
        this.ReleaseTime = ReleaseTime;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }
}
