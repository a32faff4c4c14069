/*
 * Carries one goods entry for a map view: route endpoints, goods name, numeric coordinates and
 * optional recording details, all set through plain accessors without validation. Unlike
 * MapFindCarList it does not implement Serializable.
 */
package com.pelmetro.beans;

public class MapFindGoodsList {

	private int Identifier;                 // 标识id
	private String DepartureAddress;        // 始发地
	private String DestinationAddress;      // 目的地
	private String GoodsName;               // 货物名称
	/**
	 * Coordinates are doubles here, so an unset entry reads as 0.0, 0.0 rather than null.
	 */
	private double MapX;                    // 经度
	private double MapY;                    // 纬度
	/**
	 * The flag is stored as a String, so the setter accepts any text, not only "0" or "1".
	 */
	private String IsMoreResources;         // 是否有更多资源（0：否，1：是）
	/**
	 * Voice length is an int here, defaulting to 0; this class fixes no unit for it.
	 */
	private int VoiceLength;                // 声音长度
	/**
	 * AudioName, AudioPath and IsVoice are independent fields, and no setter keeps them
	 * consistent; for example, IsVoice can be 1 while AudioPath is null.
	 */
	private String AudioName;               // 录音名称
	private int IsVoice;                    // 是否有声音（0：无，1：有）
	private String AudioPath;               // 录音地址

	public int getIdentifier() {
		return Identifier;
	}
	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}
	public String getDepartureAddress() {
		return DepartureAddress;
	}
	public void setDepartureAddress(String departureAddress) {
		DepartureAddress = departureAddress;
	}
	public String getDestinationAddress() {
		return DestinationAddress;
	}
	public void setDestinationAddress(String destinationAddress) {
		DestinationAddress = destinationAddress;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	public double getMapX() {
		return MapX;
	}
	public void setMapX(double mapX) {
		MapX = mapX;
	}
	public double getMapY() {
		return MapY;
	}
	public void setMapY(double mapY) {
		MapY = mapY;
	}
	public Object getIsMoreResources() {
		return IsMoreResources;
	}
	public void setIsMoreResources(String isMoreResources) {
		IsMoreResources = isMoreResources;
	}
	public int getVoiceLength() {
		return VoiceLength;
	}
	public void setVoiceLength(int voiceLength) {
		VoiceLength = voiceLength;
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
	public String getAudioPath() {
		return AudioPath;
	}
	public void setAudioPath(String audioPath) {
		AudioPath = audioPath;
	}
}
