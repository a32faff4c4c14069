/*
 * Holds a user's profile as a mutable record: account name, password and encrypted password,
 * level, role, real name, phone numbers, address, registration source, area marks and avatar. Each
 * field is read and written through a direct getter and setter. The class implements Serializable
 * with a fixed serialVersionUID, so whole instances can be written by Java serialization and read
 * back while the class stays compatible. No field is validated or derived; ints start at 0 and
 * Strings at null.
 */
package com.pelmetro.beans;

import java.io.Serializable;

/**
 * 用户个人信息
 *
 */

public class UserInfo implements Serializable {
	
	/**
	 * Set explicitly so the serialized form keeps a stable identity. Changing this value makes
	 * instances written earlier fail to read back, with an InvalidClassException.
	 */
	private static final long serialVersionUID = -3808542870140386812L;
	private int Identifier;//":,
	private String UserName;//(手机号码)
	private String Password;
	private String PasswordDES;//加密密码
	private int Memberlevel;//㫖户等级":1;
	private String Address;//":地址""，
	private String Compellation;
	private String MobilePhone;
	private String Telephone;
	private String CreateDate;//":""，
	private int RoleID;//":1，
	private String Register;//":"android"，
	/**
	 * Kept as one String, and this class neither splits nor checks its parts.
	 */
	private String Areamark;//":"4_2869_23"，(地区标记)
	private String Areamark2;//":""，(地区标记2)
	private String HeadImage;//":""(头像)

	public void setIdentifier(int Identifier) {
		this.Identifier = Identifier;
	}

	public int getIdentifier() {
		return this.Identifier;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public String getUserName() {
		return this.UserName;
	}

	public void setPassword(String Password) {
		this.Password = Password;
	}

	public String getPassword() {
		return this.Password;
	}

	public void setPasswordDES(String PasswordDES) {
		this.PasswordDES = PasswordDES;
	}

	public String getPasswordDES() {
		return this.PasswordDES;
	}

	public void setMemberlevel(int Memberlevel) {
		this.Memberlevel = Memberlevel;
	}

	public int getMemberlevel() {
		return this.Memberlevel;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public String getAddress() {
		return this.Address;
	}

	public void setCompellation(String Compellation) {
		this.Compellation = Compellation;
	}

	public String getCompellation() {
		return this.Compellation;
	}

	public void setMobilePhone(String MobilePhone) {
		this.MobilePhone = MobilePhone;
	}

	public String getMobilePhone() {
		return this.MobilePhone;
	}

	public void setTelephone(String Telephone) {
		this.Telephone = Telephone;
	}

	public String getTelephone() {
		return this.Telephone;
	}

	public void setCreateDate(String CreateDate) {
		this.CreateDate = CreateDate;
	}

	public String getCreateDate() {
		return this.CreateDate;
	}

	public void setRoleID(int RoleID) {
		this.RoleID = RoleID;
	}

	public int getRoleID() {
		return this.RoleID;
	}

	public void setRegister(String Register) {
		this.Register = Register;
	}

	public String getRegister() {
		return this.Register;
	}

	public void setAreamark(String Areamark) {
		this.Areamark = Areamark;
	}

	public String getAreamark() {
		return this.Areamark;
	}

	public void setAreamark2(String Areamark2) {
		this.Areamark2 = Areamark2;
	}

	public String getAreamark2() {
		return this.Areamark2;
	}

	public void setHeadImage(String HeadImage) {
		this.HeadImage = HeadImage;
	}

	public String getHeadImage() {
		return this.HeadImage;
	};
}
