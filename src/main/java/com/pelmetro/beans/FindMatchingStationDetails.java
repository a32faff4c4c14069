/*
 * Holds one station detail record as a mutable JavaBean; each field is set and read through a
 * plain accessor pair with no checks or derived values, and fields stay null or 0 until set.
 */
package com.pelmetro.beans;

/**
 * 类功能说明：配载站详情
 */
public class FindMatchingStationDetails {

	private int Identifier;//标识
	private String Name;//名称
	/**
	 * AreaId is only the numeric key; this bean has no field for the area's name.
	 */
	private int AreaId;//区域 查字典  有名字
	private String Address;//地址
	private String Time;//运营时间
	private int UserType;//用户类型 5运营商 4个人
	private String Person;//联系人
	private String PersonTel;//联系电话
	
	private String IsCollected;
	public String getIsCollected() {
		return IsCollected;
	}
	public void setIsCollected(String isCollected) {
		IsCollected = isCollected;
	}
	/**
	 * Each setter names its parameter like the field, so this. is what makes the assignment reach
	 * the field.
	 */
	public void setIdentifier(int Identifier) {
		this.Identifier = Identifier;
	}
	public int getIdentifier() {
		return this.Identifier;
	}

	public void setName(String Name) {
		this.Name = Name;
	}
	public String getName() {
		return this.Name;
	}

	public void setAreaId(int AreaId) {
		this.AreaId = AreaId;
	}
	public int getAreaId() {
		return this.AreaId;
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

	public void setUserType(int UserType) {
		this.UserType = UserType;
	}
	public int getUserType() {
		return this.UserType;
	}

	public void setPerson(String Person) {
		this.Person = Person;
	}
	public String getPerson() {
		return this.Person;
	}

	public void setPersonTel(String PersonTel) {
		this.PersonTel = PersonTel;
	}
	public String getPersonTel() {
		return this.PersonTel;
	}

	
}
