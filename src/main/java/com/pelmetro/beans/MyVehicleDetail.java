/*
 * Carries the details of one vehicle and its assigned contact person as a mutable record. Its
 * getters and setters copy values in and out with no validation. VehicleType, VehicleLength and
 * VehicleWeight are typed Object, so any value, text or number, can be stored, and a caller must
 * check or cast it before use. MatchingCount is a String, so any arithmetic on it needs parsing
 * first.
 */
package com.pelmetro.beans;

/**
* @description 我的车辆（专人查看）
*/

public class MyVehicleDetail {
	
	 private String VehicleNumber;//车牌号
	 private int Identifier;//":1,   
	 /**
	  * Declared as Object, so the getter returns whatever was stored, or null when nothing was
	  * set.
	  */
	 private Object VehicleType;//": "厢式货车",     车辆类型
	 private Object VehicleLength;//": "12.5m",      长度
	 private Object VehicleWeight;//": "15吨",       载重
	 private String PersonTel;//专人电话
	 private String Person;//专人
	 private int VoiceLength; 
	 /**
	  * Held as an int with no range check, so the setter stores any number, not only the 1 or 2
	  * noted.
	  */
	 private int IsVoice;//1 2
	 private String AudioPath;
	 private String AudioName;
	 private String MatchingCount;//":4,            匹配货源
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
	public int getIdentifier() {
		return Identifier;
	}
	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}
	public Object getVehicleLength() {
		return VehicleLength;
	}
	public void setVehicleLength(Object vehicleLength) {
		VehicleLength = vehicleLength;
	}
	public Object getVehicleType() {
		return VehicleType;
	}
	public void setVehicleType(Object vehicleType) {
		VehicleType = vehicleType;
	}
	public Object getVehicleWeight() {
		return VehicleWeight;
	}
	public void setVehicleWeight(Object vehicleWeight) {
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
	
	 
	 
	 
}
