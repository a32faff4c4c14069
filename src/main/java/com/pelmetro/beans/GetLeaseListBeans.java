/*
 * Mutable holder of ten fields for one list entry, with plain getters and setters that store and
 * return values unchanged and enforce no relation between fields.
 */
package com.pelmetro.beans;

public class GetLeaseListBeans {

    /**
     * Identifier, TheState and Fid are ints that default to 0 until a setter runs, so an unset
     * entry reports 0 for each of them.
     */
    private int Identifier;
    /**
     * RentArea is an Object and may hold any type or null; callers must check it before casting.
     */
    private Object RentArea;
    private String Description;
    private String AudioName;
    private String ReleaseTime;
    /**
     * IsVoice is kept as a String, so a check such as "1".equals(getIsVoice()) is needed rather
     * than an int comparison, and the value may be null.
     */
    private String IsVoice;
    private int TheState;
    private int Fid;
    private String VoiceLength;
    private String AudioPath;

    public int getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(int Identifier) {
        this.Identifier = Identifier;
    }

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

    public String getAudioName() {
        return AudioName;
    }

    public void setAudioName(String AudioName) {
        this.AudioName = AudioName;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }

    public void setReleaseTime(String ReleaseTime) {
        this.ReleaseTime = ReleaseTime;
    }

    public String getIsVoice() {
        return IsVoice;
    }

    public void setIsVoice(String IsVoice) {
        this.IsVoice = IsVoice;
    }

    public int getTheState() {
        return TheState;
    }

    public void setTheState(int TheState) {
        this.TheState = TheState;
    }

    public int getFid() {
        return Fid;
    }

    public void setFid(int Fid) {
        this.Fid = Fid;
    }

    public String getVoiceLength() {
        return VoiceLength;
    }

    public void setVoiceLength(String VoiceLength) {
        this.VoiceLength = VoiceLength;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String AudioPath) {
        this.AudioPath = AudioPath;
    }
}
