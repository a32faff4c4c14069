/*
 * Holds one row of a station list as a serializable JavaBean with five accessor pairs and no
 * logic.
 */
package com.pelmetro.beans;

import java.io.Serializable;

/**
 * 类功能说明：配载站列表
 */
public class FindMatchingStationList implements Serializable{

	/**
	 * A fixed serialVersionUID lets streams written earlier still deserialize after compatible
	 * class changes; changing it makes Java serialization reject them. All five fields are
	 * non-transient and are written.
	 */
	private static final long serialVersionUID = -4066477799232255148L;
	
	private int Identifier;
	private String PickingStationName;
	private String Address;
	private String Time;
	private int UserId;
	public void setIdentifier(int Identifier) {
		this.Identifier = Identifier;
	}
	public int getIdentifier() {
		return this.Identifier;
	}

	public void setPickingStationName(String PickingStationName) {
		this.PickingStationName = PickingStationName;
	}
	public String getPickingStationName() {
		return this.PickingStationName;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}
	public String getAddress() {
		return this.Address;
	}

	public void setTime(String Time) {
		this.Time = Time;
	}
	public String getTime() {
		return this.Time;
	}

	public void setUserId(int UserId) {
		this.UserId = UserId;
	}
	public int getUserId() {
		return this.UserId;
	}
}
