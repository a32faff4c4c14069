package com.pelmetro.beans;

/**
 * @类功能说明：物流园区List列表
 */
public class FindLogisticsParkList {

// identifier  //标识   number
// Name        //名称   string
// Address     //地址   string
// ReleaseTime //创建时间   date-time         
// Area        //区域面积（公顷）   number
// AreaRemaind //区域剩余面积（公顷）   number
// ExistEnterprisesNum //现有企业数量   number
// EnterprisesNum      //引入企业数量   number
// userId //系统用户id   number
	
	private int Identifier;//标识
	private String Name;//名称
	private String Address;//地址
	private String ReleaseTime;//创建时间
	/**
	 * Held as text in hectares, per the note above; parse it before summing or comparing it with
	 * AreaRemaind.
	 */
	private String Area;//区域面积（公顷）
	private String AreaRemaind;//区域剩余面积（公顷）
	private String ExistEnterprisesNum;//现有企业数量
	private String EnterprisesNum;//引入企业数量
	/**
	 * Plain int, so an absent user id reads as 0 rather than null.
	 */
	private int UserId;
	
	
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
	public String getReleaseTime() {
		return ReleaseTime;
	}
	public void setReleaseTime(String releaseTime) {
		ReleaseTime = releaseTime;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		Area = area;
	}
	public String getAreaRemaind() {
		return AreaRemaind;
	}
	public void setAreaRemaind(String areaRemaind) {
		AreaRemaind = areaRemaind;
	}
	public String getExistEnterprisesNum() {
		return ExistEnterprisesNum;
	}
	public void setExistEnterprisesNum(String existEnterprisesNum) {
		ExistEnterprisesNum = existEnterprisesNum;
	}
	public String getEnterprisesNum() {
		return EnterprisesNum;
	}
	public void setEnterprisesNum(String enterprisesNum) {
		EnterprisesNum = enterprisesNum;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	
	
	
}
