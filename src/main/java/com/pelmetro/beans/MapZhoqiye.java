/*
 * Holds one company location entry: an id, an int type code, company name, address and coordinates
 * as doubles, through simple accessors with no validation.
 */
package com.pelmetro.beans;

public class MapZhoqiye {

	private int Identifier;                 // 标识ID
	/**
	 * The type is an int code with no table in this class; values pass through unchanged.
	 */
	private int LogisticsType;              // 物流企业类型
	private String Company;                 // 公司名称
	private String Address;                 // 地址
	/**
	 * Stored as double, so unset coordinates read as 0.0, and no check limits longitude to ±180 or
	 * latitude to ±90.
	 */
	private double Longitude;               // 经度
	private double Latitude;                // 纬度

	/**
	 * The parameter names match the field names, so this. is what selects the field.
	 */
	public void setIdentifier(int Identifier) {
		this.Identifier = Identifier;
	}

	public int getIdentifier() {
		return Identifier;
	}

	public void setLogisticsType(int LogisticsType) {
		this.LogisticsType = LogisticsType;
	}

	public int getLogisticsType() {
		return LogisticsType;
	}

	public void setCompany(String Company) {
		this.Company = Company;
	}

	public String getCompany() {
		return Company;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public String getAddress() {
		return Address;
	}

	public void setLongitude(double Longitude) {
		this.Longitude = Longitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLatitude(double Latitude) {
		this.Latitude = Latitude;
	}

	public double getLatitude() {
		return Latitude;
	}

}
