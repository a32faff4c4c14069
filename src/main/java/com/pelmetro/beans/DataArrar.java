/*
 * Carries one record's values through plain getters and setters with no checks or derived values:
 * audio path and name, voice length, distance, goods name and weight, a phone string and two
 * integer fields.
 */
package com.pelmetro.beans;

public class DataArrar {

	/**
	 * The String fields here start as null until they are set.
	 */
	private String AudioPath;
	private String AudioName;
	private int VoiceLength;
	private String Distance;
	private String GoodsName;
	private String PersonTel;
	/**
	 * IsVoice is an int rather than a boolean, so callers compare it against a number. An unset
	 * object reads 0, like every int field here.
	 */
	private int IsVoice;
	private int Identifier;
	private int GoodsWeight;

	public int getGoodsWeight() {
		return GoodsWeight;
	}

	public void setGoodsWeight(int goodsWeight) {
		GoodsWeight = goodsWeight;
	}

	public String getAudioName() {
		return AudioName;
	}

	public void setAudioName(String AudioName) {
		this.AudioName = AudioName;
	}

	public String getAudioPath() {
		return AudioPath;
	}

	public void setAudioPath(String AudioPath) {
		this.AudioPath = AudioPath;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String Distance) {
		this.Distance = Distance;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String GoodsName) {
		this.GoodsName = GoodsName;
	}

	public int getIdentifier() {
		return Identifier;
	}

	public void setIdentifier(int Identifier) {
		this.Identifier = Identifier;
	}

	public int getIsVoice() {
		return IsVoice;
	}

	public void setIsVoice(int IsVoice) {
		this.IsVoice = IsVoice;
	}

	public String getPersonTel() {
		return PersonTel;
	}

	public void setPersonTel(String PersonTel) {
		this.PersonTel = PersonTel;
	}

	public int getVoiceLength() {
		return VoiceLength;
	}

	public void setVoiceLength(int VoiceLength) {
		this.VoiceLength = VoiceLength;
	}

}
