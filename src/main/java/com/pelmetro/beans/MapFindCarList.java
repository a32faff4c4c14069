/*
 * Carries one vehicle entry for a map view: route endpoints, a description, voice flags and
 * coordinates, with plain accessors and no checks. It implements Serializable with a fixed
 * serialVersionUID, so instances can be written and read back through Java serialization while the
 * field layout stays compatible.
 */
package com.pelmetro.beans;

import java.io.Serializable;

public class MapFindCarList implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -6590250008865815728L;
	private int Identifier;                // 标识ID
	private int IsMoreResources;           // 是否有更多资源，0：没有，1：是
	private int IsVoice;                   // 是否有声音（0：无，1：有）
	/**
	 * VehicleType has no code table in this class; it stores whatever int the caller sets, 0 by
	 * default.
	 */
	private int VehicleType;
	private String DepartureAddress;       // 始发地
	private String DestinationAddress;     // 目的地
	/**
	 * VoiceLength is a String here, so no numeric parsing or range check happens on set.
	 */
	private String VoiceLength;         // 声音长度
	private String VehicleDescription;     // 车辆描述
	/**
	 * Both coordinates are Strings, so any numeric use, such as distance or map placement, needs
	 * parsing by the caller.
	 */
	private String MapX;                   // 经度
	private String MapY;                   // 纬度

	public int getIsVoice() {
		return IsVoice;
	}

	public void setIsVoice(int isVoice) {
		IsVoice = isVoice;
	}

	public String getVoiceLength() {
		return VoiceLength;
	}

	public void setVoiceLength(String voiceLength) {
		VoiceLength = voiceLength;
	}

	public int getIsMoreResources() {
		return IsMoreResources;
	}

	public void setIsMoreResources(int isMoreResources) {
		IsMoreResources = isMoreResources;
	}

	public int getVehicleType() {
		return VehicleType;
	}

	public void setVehicleType(int vehicleType) {
		VehicleType = vehicleType;
	}

	/**
	 * The parameter names match the fields, so this. is required; without it the assignment would
	 * write the parameter to itself and leave the field unchanged.
	 */
	public void setIdentifier(int Identifier) {
		this.Identifier = Identifier;
	}

	public int getIdentifier() {
		return Identifier;
	}

	public void setDepartureAddress(String DepartureAddress) {
		this.DepartureAddress = DepartureAddress;
	}

	public String getDepartureAddress() {
		return DepartureAddress;
	}

	public void setDestinationAddress(String DestinationAddress) {
		this.DestinationAddress = DestinationAddress;
	}

	public String getDestinationAddress() {
		return DestinationAddress;
	}

	public void setVehicleDescription(String VehicleDescription) {
		this.VehicleDescription = VehicleDescription;
	}

	public String getVehicleDescription() {
		return VehicleDescription;
	}

	public void setMapX(String MapX) {
		this.MapX = MapX;
	}

	public String getMapX() {
		return MapX;
	}

	public void setMapY(String MapY) {
		this.MapY = MapY;
	}

	public String getMapY() {
		return MapY;
	}
}
