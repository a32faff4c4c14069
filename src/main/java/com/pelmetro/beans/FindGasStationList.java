/*
 * Holds the summary row of one fuel station (id, name, address, time, owner id), with plain
 * accessors and no checks; the name field is GasStationName, whereas FindGasStationDetail calls it
 * Name.
 */
package com.pelmetro.beans;

public class FindGasStationList {
	
	private int Identifier;
	private String GasStationName;
	private String Address;
	private String Time;
	private int UserId;
	
	public String getGasStationName() {
		return GasStationName;
	}
	public void setGasStationName(String gasStationName) {
		GasStationName = gasStationName;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	
	public int getIdentifier() {
		return Identifier;
	}
	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	

}
