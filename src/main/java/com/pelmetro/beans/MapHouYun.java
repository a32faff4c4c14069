/*
 * Holds a named place with an address, an int id and String coordinates. It extends MapObject, so
 * it can be passed wherever a MapObject is expected.
 */
package com.pelmetro.beans;

public class MapHouYun extends MapObject {

	private String Name;
	private String Address;
	private int    Identifier;
	private String Longitude;
	private String Latitude;

	@Override
	public int getIdentifier() {
		return Identifier;
	}

	@Override
	public void setIdentifier(int Identifier) {
		this.Identifier = Identifier;
	}

	@Override
	public String getLongitude() {
		return Longitude;
	}

	@Override
	public void setLongitude(String Longitude) {
		this.Longitude = Longitude;
	}

	@Override
	public String getLatitude() {
		return Latitude;
	}

	@Override
	public void setLatitude(String Latitude) {
		this.Latitude = Latitude;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getName() {
		return Name;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public String getAddress() {
		return Address;
	}

}
