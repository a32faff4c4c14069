/*
 * Holds one goods listing as a mutable JavaBean: sixteen private fields, each read and written
 * through its own get/set pair, with no validation, derived values or links between fields.
 * Nothing is set at construction, so reference fields start null and int fields start 0 until a
 * setter is called.
 */
package com.pelmetro.beans;

public class FindGoodsList {
    private String AudioName;

    private int Identifier;
    private String DepartureAddress;
    private String DestinationAddress;
    private String GoodsName;
    /**
     * Distance and the map coordinates MapX and MapY are kept as text, so any arithmetic needs
     * parsing by the caller, and a value that is not a number is stored as given.
     */
    private String Distance;
    private String MapX;
    private String MapY;
    private String ReleaseTime;
    /**
     * User_Id and GoodsBulk are typed Object, so their setters accept any value, such as a boxed
     * number or a string, and readers must check or cast the type.
     */
    private Object User_Id;
    private int RequirementVehicleType;
    private Object GoodsBulk;
    private int GoodsWeight;
    /**
     * IsVoice, VoiceLength and the two audio fields are independent: setting one never changes
     * another, so keeping them consistent is up to whoever fills the bean.
     */
    private int IsVoice;    
    private int VoiceLength;
    private String AudioPath;

    public String getAudioName() {
        return AudioName;
    }

    public void setAudioName(String AudioName) {
        this.AudioName = AudioName;
    }

    public int getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(int Identifier) {
        this.Identifier = Identifier;
    }

    public String getDepartureAddress() {
        return DepartureAddress;
    }

    public void setDepartureAddress(String DepartureAddress) {
        this.DepartureAddress = DepartureAddress;
    }

    public String getDestinationAddress() {
        return DestinationAddress;
    }

    public void setDestinationAddress(String DestinationAddress) {
        this.DestinationAddress = DestinationAddress;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String GoodsName) {
        this.GoodsName = GoodsName;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }

    public String getMapX() {
        return MapX;
    }

    public void setMapX(String MapX) {
        this.MapX = MapX;
    }

    public String getMapY() {
        return MapY;
    }

    public void setMapY(String MapY) {
        this.MapY = MapY;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }

    public void setReleaseTime(String ReleaseTime) {
        this.ReleaseTime = ReleaseTime;
    }

    /**
     * Under the JavaBeans naming rule this getter exposes a property named user_Id, with the first
     * letter lowered, while the field keeps its capital U.
     */
    public Object getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(Object User_Id) {
        this.User_Id = User_Id;
    }

    public int getRequirementVehicleType() {
        return RequirementVehicleType;
    }

    public void setRequirementVehicleType(int RequirementVehicleType) {
        this.RequirementVehicleType = RequirementVehicleType;
    }

    public Object getGoodsBulk() {
        return GoodsBulk;
    }

    public void setGoodsBulk(Object GoodsBulk) {
        this.GoodsBulk = GoodsBulk;
    }

    public int getGoodsWeight() {
        return GoodsWeight;
    }

    public void setGoodsWeight(int GoodsWeight) {
        this.GoodsWeight = GoodsWeight;
    }

    public int getIsVoice() {
        return IsVoice;
    }

    public void setIsVoice(int IsVoice) {
        this.IsVoice = IsVoice;
    }

    public int getVoiceLength() {
        return VoiceLength;
    }

    public void setVoiceLength(int VoiceLength) {
        this.VoiceLength = VoiceLength;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String AudioPath) {
        this.AudioPath = AudioPath;
    }
}
