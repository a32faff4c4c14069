/*
 * Mutable holder of seventeen fields for one record, covering storage details, audio details, a
 * company name and a contact person and phone. Each field has its own getter and setter, and no
 * method reads another field or checks its input. The bean therefore keeps no rules between
 * fields, and any mix of values, including null strings, is stored as given.
 */
package com.pelmetro.beans;

public class GetLeaseDateilBean {

    /**
     * RentArea and Price are typed as Object, so they can hold a number, a string or null; a
     * caller must test the runtime type before casting, or a ClassCastException follows.
     */
    private Object RentArea;
    private String Description;
    private String ReleaseTime;
    /**
     * The int fields start at 0 and can never be null, so a record whose id was never set reads as
     * id 0, which a caller cannot tell apart from a real 0.
     */
    private int StorageId;
    private String StorageName;
    private int StorageType;
    private String StorageAddress;
    private String AudioName;
    /**
     * IsVoice is an int here but a String in GetLeaseListBeans, and VoiceLength is a String here,
     * so moving a value between the two beans needs an explicit conversion, for example
     * Integer.parseInt on "1" giving 1.
     */
    private int IsVoice;
    private int CountyId;
    private int WHArea;
    private Object Price;
    private String VoiceLength;
    private String CompanyName;
    private String Person;
    private String PersonTel;
    private String AudioPath;

    public Object getRentArea() {
        return RentArea;
    }

    public void setRentArea(Object RentArea) {
        this.RentArea = RentArea;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }

    public void setReleaseTime(String ReleaseTime) {
        this.ReleaseTime = ReleaseTime;
    }

    public int getStorageId() {
        return StorageId;
    }

    public void setStorageId(int StorageId) {
        this.StorageId = StorageId;
    }

    public String getStorageName() {
        return StorageName;
    }

    public void setStorageName(String StorageName) {
        this.StorageName = StorageName;
    }

    public int getStorageType() {
        return StorageType;
    }

    public void setStorageType(int StorageType) {
        this.StorageType = StorageType;
    }

    public String getStorageAddress() {
        return StorageAddress;
    }

    public void setStorageAddress(String StorageAddress) {
        this.StorageAddress = StorageAddress;
    }

    public String getAudioName() {
        return AudioName;
    }

    public void setAudioName(String AudioName) {
        this.AudioName = AudioName;
    }

    public int getIsVoice() {
        return IsVoice;
    }

    public void setIsVoice(int IsVoice) {
        this.IsVoice = IsVoice;
    }

    public int getCountyId() {
        return CountyId;
    }

    public void setCountyId(int CountyId) {
        this.CountyId = CountyId;
    }

    public int getWHArea() {
        return WHArea;
    }

    public void setWHArea(int WHArea) {
        this.WHArea = WHArea;
    }

    public Object getPrice() {
        return Price;
    }

    public void setPrice(Object Price) {
        this.Price = Price;
    }

    public String getVoiceLength() {
        return VoiceLength;
    }

    public void setVoiceLength(String VoiceLength) {
        this.VoiceLength = VoiceLength;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getPerson() {
        return Person;
    }

    public void setPerson(String Person) {
        this.Person = Person;
    }

    public String getPersonTel() {
        return PersonTel;
    }

    public void setPersonTel(String PersonTel) {
        this.PersonTel = PersonTel;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String AudioPath) {
        this.AudioPath = AudioPath;
    }
}
