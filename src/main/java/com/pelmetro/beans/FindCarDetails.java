/*
 * Holds the full record of one vehicle listing: audio path and voice length, collected and
 * matching flags, two coordinate pairs, weight and length, begin and end time, poster id, type,
 * name and company, two phone numbers, vehicle type, an LTL flag, release time, route addresses
 * and a description. The fields are declared in two groups, but each one is a plain private value
 * behind a getter and setter that store input unchecked. Nothing here derives one field from
 * another.
 */
package com.pelmetro.beans;

public class FindCarDetails {

	
	private String AudioPath;
	/**
	 * The collected state is kept as a String, as in FindBiddingDetail, while IsMatching next to
	 * it is an int.
	 */
	private String IsCollected;//收藏状态
	private int IsMatching;
	/**
	 * This coordinate pair and the MapX/MapY pair below are set independently, and no conversion
	 * between them is done here. Unset coordinates read 0.0.
	 */
	private double BaiDuMapX;
	private double BaiDuMapY;
	private double MapX;
	private double MapY;
	/**
	 * VoiceLength is an int with no unit stated. It reads 0 until set, even when AudioPath has
	 * been set.
	 */
	private int VoiceLength;
	/**
	 * Weight is a String, like Length below, so no numeric range or unit check applies.
	 */
	private String Weight;
	private String NameCHN;
	public String getAudioPath() {
		return AudioPath;
	}

	public void setAudioPath(String audioPath) {
		this.AudioPath = audioPath;
	}

	public int getVoiceLength() {
		return VoiceLength;
	}

	public void setVoiceLength(int voiceLength) {
		this.VoiceLength = voiceLength;
	}

	public String getIsCollected() {
		return IsCollected;
	}

	public void setIsCollected(String isCollected) {
		this.IsCollected = isCollected;
	}

	public int getIsMatching() {
		return IsMatching;
	}

	public void setIsMatching(int isMatching) {
		this.IsMatching = isMatching;
	}

	public double getBaiDuMapX() {
		return BaiDuMapX;
	}

	public void setBaiDuMapX(double baiDuMapX) {
		this.BaiDuMapX = baiDuMapX;
	}

	public double getBaiDuMapY() {
		return BaiDuMapY;
	}

	public void setBaiDuMapY(double baiDuMapY) {
		this.BaiDuMapY = baiDuMapY;
	}

	public double getMapX() {
		return MapX;
	}

	public void setMapX(double mapX) {
		this.MapX = mapX;
	}

	public double getMapY() {
		return MapY;
	}

	public void setMapY(double mapY) {
		this.MapY = mapY;
	}

	public String getNameCHN() {
		return NameCHN;
	}

	public void setNameCHN(String nameCHN) {
		this.NameCHN = nameCHN;
	}

	/**
	 * Second field group. Where a field is declared has no effect on its accessors, because Java
	 * resolves fields regardless of declaration order.
	 */
	private String Length;
	/**
	 * User_Id and UserType are ints that default to 0. No lookup of the user happens here.
	 */
	private int User_Id;
	private String BeginTime;
	private int UserType;
	private String EndTime;
	private String Compellation;
	private String Company;
	/**
	 * Telephone and MobilePhone are separate Strings, so either may be null while the other is
	 * set.
	 */
	private String Telephone;
	private String MobilePhone;
	/**
	 * VehicleType is a bare int code, and nothing here ties it to a list of allowed values.
	 */
	private int VehicleType;
	/**
	 * IsLTL is an int flag that reads 0 until it is set.
	 */
	private int IsLTL;
	private String ReleaseTime;
	/**
	 * Identifier is a String here, while the other beans in this package that have an Identifier
	 * hold it as an int. Ids passed between them need converting.
	 */
	private String Identifier;
	private String DepartureAddress;
	private String DestinationAddress;
	private String VehicleDescription;

	public void setWeight(String Weight) {
		this.Weight = Weight;
	}

	public String getWeight() {
		return this.Weight;
	}

	public void setLength(String Length) {
		this.Length = Length;
	}

	public String getLength() {
		return this.Length;
	}

	public void setBeginTime(String BeginTime) {
		this.BeginTime = BeginTime;
	}

	public String getBeginTime() {
		return this.BeginTime;
	}

	public void setEndTime(String EndTime) {
		this.EndTime = EndTime;
	}

	public String getEndTime() {
		return this.EndTime;
	}

	public void setUser_Id(int User_Id) {
		this.User_Id = User_Id;
	}

	public int getUser_Id() {
		return this.User_Id;
	}

	public void setUserType(int UserType) {
		this.UserType = UserType;
	}

	public int getUserType() {
		return this.UserType;
	}

	public void setCompellation(String Compellation) {
		this.Compellation = Compellation;
	}

	public String getCompellation() {
		return this.Compellation;
	}

	public void setCompany(String Company) {
		this.Company = Company;
	}

	public String getCompany() {
		return this.Company;
	}

	public void setMobilePhone(String MobilePhone) {
		this.MobilePhone = MobilePhone;
	}

	public String getMobilePhone() {
		return this.MobilePhone;
	}

	public void setTelephone(String Telephone) {
		this.Telephone = Telephone;
	}

	public String getTelephone() {
		return this.Telephone;
	}

	public void setVehicleType(int VehicleType) {
		this.VehicleType = VehicleType;
	}

	public int getVehicleType() {
		return this.VehicleType;
	}

	public void setIsLTL(int IsLTL) {
		this.IsLTL = IsLTL;
	}

	public int getIsLTL() {
		return this.IsLTL;
	}

	public void setReleaseTime(String ReleaseTime) {
		this.ReleaseTime = ReleaseTime;
	}

	public String getReleaseTime() {
		return this.ReleaseTime;
	}

	public void setIdentifier(String Identifier) {
		this.Identifier = Identifier;
	}

	public String getIdentifier() {
		return this.Identifier;
	}

	public void setDepartureAddress(String DepartureAddress) {
		this.DepartureAddress = DepartureAddress;
	}

	public String getDepartureAddress() {
		return this.DepartureAddress;
	}

	public void setDestinationAddress(String DestinationAddress) {
		this.DestinationAddress = DestinationAddress;
	}

	public String getDestinationAddress() {
		return this.DestinationAddress;
	}

	public void setVehicleDescription(String VehicleDescription) {
		this.VehicleDescription = VehicleDescription;
	}

	public String getVehicleDescription() {
		return this.VehicleDescription;
	}
}
