/*
 * Holds the detail of one fuel station: name, address, area id and name, time, service type,
 * products, contact, collected state and activity. Each accessor passes its value through
 * unchanged, with no validation.
 */
package com.pelmetro.beans;

public class FindGasStationDetail {
	
	private int Identifier;//标识
	private String Name;//加油站名称
	private String Address;//地址
	/**
	 * Numeric area id; its readable name is the separately set AreaName.
	 */
	private int AreaId;//区县ID
	private String AreaName;//区县名称
	private String Time;//时间
	/**
	 * Service type and products are free text here, not codes.
	 */
	private String ServiceType;//服务类型
	private String Products;//服务产品
	private String Person;//联系人
	private String PersonTel;//联系人电话
	/**
	 * Collected state is kept as text, so callers compare string values.
	 */
	private String IsCollected;//是否收藏
	private String Activity;//活动


	public String getIsCollected() {
		return IsCollected;
	}
	public void setIsCollected(String isCollected) {
		IsCollected = isCollected;
	}
	public String getAreaName() {
		return AreaName;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getActivity() {
		return Activity;
	}
	public void setActivity(String activity) {
		Activity = activity;
	}
	public int getIdentifier() {
		return Identifier;
	}
	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public int getAreaId() {
		return AreaId;
	}
	public void setAreaId(int areaId) {
		AreaId = areaId;
	}
	public String getServiceType() {
		return ServiceType;
	}
	public void setServiceType(String serviceType) {
		ServiceType = serviceType;
	}
	public String getProducts() {
		return Products;
	}
	public void setProducts(String products) {
		Products = products;
	}
	public String getPerson() {
		return Person;
	}
	public void setPerson(String person) {
		Person = person;
	}
	public String getPersonTel() {
		return PersonTel;
	}
	public void setPersonTel(String personTel) {
		PersonTel = personTel;
	}
	
	
}
