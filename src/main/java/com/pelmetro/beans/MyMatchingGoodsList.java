/*
 * Carries one goods listing with a name, a weight or volume text, a delivery time, a match count
 * and voice details, using plain accessors. It implements Serializable with a fixed
 * serialVersionUID, so instances survive Java serialization while the fields stay compatible.
 */
package com.pelmetro.beans;

import java.io.Serializable;

public class MyMatchingGoodsList implements Serializable{
	/**
	 * Changing this value makes earlier serialized forms unreadable, raising InvalidClassException
	 * on load.
	 */
	private static final long serialVersionUID = -4160744315123992697L;
	
	private int Identifier;
	private int IsVoice;
	/**
	 * VoiceLength is an int defaulting to 0, while VoiceUrl and AudioPath are two separate String
	 * locations; nothing here keeps them or IsVoice in step.
	 */
	private int VoiceLength;
	private String GoodsName;
	/**
	 * Kept as a single String with no parsing or unit handling.
	 */
	private String GoodsWeight_Volume;
	private String VoiceUrl;
	/**
	 * MatchingCount is a String, not an int, so it comes back exactly as set, including null.
	 */
	private String MatchingCount;
	private String AudioPath;
	private String DeliveryTime;
	
	public String getAudioPath() {
		return AudioPath;
	}
 
	public void setAudioPath(String audioPath) {
		AudioPath = audioPath;
	}
	
	public int getVoiceLength() {
  		return VoiceLength;
  	}

  	public void setVoiceLength(int voiceLength) {
  		VoiceLength = voiceLength;
  	}
  	
  	public int getIdentifier() {
  		return Identifier;
  	}
  	
  	public void setIdentifier(int identifier) {
  		Identifier = identifier;
  	}

	/**
	 * The parameter names match the fields, so this. is needed to assign the field.
	 */
	public void setGoodsName(String GoodsName) {
		this.GoodsName = GoodsName;
	}


	public String getGoodsName() {
		return GoodsName;
	}


	public void setGoodsWeight_Volume(String GoodsWeight_Volume) {
		this.GoodsWeight_Volume = GoodsWeight_Volume;
	}


	public String getGoodsWeight_Volume() {
		return GoodsWeight_Volume;
	}
	
	public void setVoiceUrl(String VoiceUrl) {
		this.VoiceUrl = VoiceUrl;
	}


	public String getVoiceUrl() {
		return VoiceUrl;
	}


	public void setIsVoice(int IsVoice) {
		this.IsVoice = IsVoice;
	}


	public int getIsVoice() {
		return IsVoice;
	}
	
	public void setMatchingCount(String MatchingCount) {
		this.MatchingCount = MatchingCount;
	}


	public String getMatchingCount() {
		return MatchingCount;
	}

	public void setDeliveryTime(String DeliveryTime) {
		this.DeliveryTime = DeliveryTime;
	}


	public String getDeliveryTime() {
		return DeliveryTime;
	}
	
}
