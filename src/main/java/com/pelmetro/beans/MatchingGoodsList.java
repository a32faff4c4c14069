/*
 * Holds one carrier entry with a plate number, a person, and optional recording name, path and
 * length, through plain accessors. It has only the default constructor, so every field starts at 0
 * or null.
 */
package com.pelmetro.beans;

public class MatchingGoodsList {
	private int Identifier;                 // 标识符
	private String VehicleNumber;           // 车牌号码
	private String Person;                  // 承运人
	private String AudioName;               // 录音名称
	/**
	 * IsVoice is set independently of AudioName, AudioPath and VoiceLength, and the setters keep
	 * no consistency between them; a reader of AudioPath can get null even when IsVoice is 1.
	 */
	private int IsVoice;                    // 是否有声音（0：无，1：有）
	/**
	 * VoiceLength is an int defaulting to 0; no unit is fixed here.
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
	public String getPerson() {
		return Person;
	}
	public void setPerson(String person) {
		Person = person;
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
