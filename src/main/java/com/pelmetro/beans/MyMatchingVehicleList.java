/*
 * Carries one vehicle entry with a plate number, a carrier, a contact number, the vehicle's
 * length, type and load, a match count and recording details, through plain accessors with no
 * validation. It does not implement Serializable, and every field starts at 0 or null.
 */
package com.pelmetro.beans;

public class MyMatchingVehicleList {
	private int Identifier;                 // 标识符
	private String VehicleNumber;           // 车牌号码
	private String Person;                  // 承运人
	private String AudioName;               // 录音名称
	private int IsVoice;                    // 是否有声音（0：无，1：有）
	/**
	 * MatchingCount is a String, so it comes back as set with no numeric check.
	 */
	private String MatchingCount;
	/**
	 * PersonTel is stored as given; no format check applies.
	 */
	private String PersonTel;               // 联系方式
	/**
	 * Length, type and load are Strings, kept as given with no parsing or unit handling.
	 */
	private String VehicleLength;           // 车长
	private String VehicleType;             // 车型
	private String VehicleWeight;           // 载重
	/**
	 * VoiceLength defaults to 0 and is set independently of IsVoice, AudioName and AudioPath; no
	 * setter keeps them consistent.
	 */
	private int VoiceLength;                // 声音时间长度
	private String AudioPath;               // 录音路径


	public int getIdentifier() {
		return Identifier;
	}
	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}
	public String getVehicleNumber() {
		return VehicleNumber;
	}
	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}
	public String getAudioName() {
		return AudioName;
	}
	public void setAudioName(String audioName) {
		AudioName = audioName;
	}
	public int getIsVoice() {
		return IsVoice;
	}
	public void setIsVoice(int isVoice) {
		IsVoice = isVoice;
	}
	public String getMatchingCount() {
		return MatchingCount;
	}
	public void setMatchingCount(String matchingCount) {
		MatchingCount = matchingCount;
	}
	public int getVoiceLength() {
		return VoiceLength;
	}
	public void setVoiceLength(int voiceLength) {
		VoiceLength = voiceLength;
	}
	public String getAudioPath() {
		return AudioPath;
	}
	public void setAudioPath(String audioPath) {
		AudioPath = audioPath;
	}
	public Object getVehicleLength() {
		return VehicleLength;
	}
	public void setVehicleLength(String vehicleLength) {
		VehicleLength = vehicleLength;
	}
	public Object getVehicleType() {
		return VehicleType;
	}
	public void setVehicleType(String vehicleType) {
		VehicleType = vehicleType;
	}
	public Object getVehicleWeight() {
		return VehicleWeight;
	}
	public void setVehicleWeight(String vehicleWeight) {
		VehicleWeight = vehicleWeight;
	}
	public String getPerson() {
		return Person;
	}
	public void setPerson(String person) {
		Person = person;
	}
	public String getPersonTel() {
		return PersonTel;
	}
	public void setPersonTel(String personTel) {
		PersonTel = personTel;
	}
}
