/*
 * Mutable data holder for one record: two int identifiers, a vehicle number, a distance, a contact
 * name and phone, and voice fields for a URL, a path, a length and an int flag. The accessors only
 * read and write fields, with no checks or conversion.
 */
package com.pelmetro.beans;

public class WodePeiHuoDetails {
	private int Identifier;
	private int VIdentifier;
	private String VehicleNumber;
	/**
	 * Distance is kept as text, so nothing here parses it or fixes its unit or format.
	 */
	private String Distance;
	private String Person2;
	private String PersonTel2;
	private String VoiceUrl2;
	/**
	 * An int rather than a boolean; this class gives its values no meaning and accepts any number.
	 */
	private int IsVoice2;
	private int VoiceLength2;
	private String VoiceUrlPath2;

	public String getVoiceUrlPath2() {
		return VoiceUrlPath2;
	}

	public void setVoiceUrlPath2(String voiceUrlPath2) {
		VoiceUrlPath2 = voiceUrlPath2;
	}

	public int getVoiceLength2() {
		return VoiceLength2;
	}

	public void setVoiceLength2(int voiceLength2) {
		VoiceLength2 = voiceLength2;
	}

	public int getIdentifier() {
		return Identifier;
	}

	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}

	public int getVIdentifier() {
		return VIdentifier;
	}

	public void setVIdentifier(int vIdentifier) {
		VIdentifier = vIdentifier;
	}

	public String getVehicleNumber() {
		return VehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getPerson2() {
		return Person2;
	}

	public void setPerson2(String person2) {
		Person2 = person2;
	}

	public String getPersonTel2() {
		return PersonTel2;
	}

	public void setPersonTel2(String personTel2) {
		PersonTel2 = personTel2;
	}

	public String getVoiceUrl2() {
		return VoiceUrl2;
	}

	public void setVoiceUrl2(String voiceUrl2) {
		VoiceUrl2 = voiceUrl2;
	}

	public int getIsVoice2() {
		return IsVoice2;
	}

	public void setIsVoice2(int isVoice2) {
		IsVoice2 = isVoice2;
	}

}
