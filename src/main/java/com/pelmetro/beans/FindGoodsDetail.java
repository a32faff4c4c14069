/*
 * Holds the detail of one cargo posting: goods name, route addresses, length range, weight, start
 * and release times, transfer type and required vehicle type with their names, owner, contact,
 * collected and matching flags, company, bulk and recording details. Every field has a
 * getter/setter pair that stores or returns the value unchanged. Codes and display names are
 * separate fields, and the class keeps no rule linking them.
 */
package com.pelmetro.beans;

public class FindGoodsDetail {
	private int Identifier;
	private String GoodsName;// 货物名称
	private String DepartureAddress;// 出发地址
	private String DestinationAddress;// 目的地地址
	/**
	 * The lower length bound is an int while the upper bound LengthEnd is an Object, so the range
	 * ends can hold values of different types.
	 */
	private int LengthBegin;// 长度
	/**
	 * As an Object this may be null or any type; check it before treating it as a number or
	 * comparing it with LengthBegin.
	 */
	private Object LengthEnd;
	private int GoodsWeight;// 重量
	/**
	 * Start time is text, kept separately from ReleaseTime, and neither is parsed here.
	 */
	private String BeginTime;// 时间
	private int TransferType;// 运输方式 1：整车 2、零担 3、快车
	private int UserId;// 用户Id
	private int UserType;// 用户类型(0 未定义 1 货主 2 司机 3 物流)
	private String Person;// 联系人
	private String PersonTel;// 联系人电话
	private String IsCollected;// 收藏(0 未收藏 1 已收藏）
	private int IsMatching;// 是否匹配 1：匹配 0：否
	/**
	 * Recording length, name and path are set independently, and unlike FindCarList there is no
	 * flag saying whether a recording exists.
	 */
	private int VoiceLength;
	private String AudioName;
	private String ReleaseTime;
	/**
	 * Numeric code for the required vehicle kind; its readable text is RequirementVehicleTypeName.
	 */
	private int RequirementVehicleType;
	/**
	 * Typed as Object, so it can hold null or any value; callers must check the type before use.
	 */
	private Object GoodsBulk;
	private String Company;
	/**
	 * Readable name for TransferType, filled separately from the code.
	 */
	private String TransferTypeName;
	private String RequirementVehicleTypeName;
	private String AudioPath;
	public int getIdentifier() {
		return Identifier;
	}
	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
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
	
	
	public int getLengthBegin() {
		return LengthBegin;
	}
	public void setLengthBegin(int lengthBegin) {
		LengthBegin = lengthBegin;
	}
	public Object getLengthEnd() {
		return LengthEnd;
	}
	public void setLengthEnd(Object lengthEnd) {
		LengthEnd = lengthEnd;
	}
	public int getGoodsWeight() {
		return GoodsWeight;
	}
	public void setGoodsWeight(int goodsWeight) {
		GoodsWeight = goodsWeight;
	}
	public String getBeginTime() {
		return BeginTime;
	}
	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}
	public int getTransferType() {
		return TransferType;
	}
	public void setTransferType(int transferType) {
		TransferType = transferType;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public int getUserType() {
		return UserType;
	}
	public void setUserType(int userType) {
		UserType = userType;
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
	public String getIsCollected() {
		return IsCollected;
	}
	public void setIsCollected(String isCollected) {
		IsCollected = isCollected;
	}
	public int getIsMatching() {
		return IsMatching;
	}
	public void setIsMatching(int isMatching) {
		IsMatching = isMatching;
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
	public String getReleaseTime() {
		return ReleaseTime;
	}
	public void setReleaseTime(String releaseTime) {
		ReleaseTime = releaseTime;
	}
	public int getRequirementVehicleType() {
		return RequirementVehicleType;
	}
	public void setRequirementVehicleType(int requirementVehicleType) {
		RequirementVehicleType = requirementVehicleType;
	}
	public Object getGoodsBulk() {
		return GoodsBulk;
	}
	public void setGoodsBulk(Object goodsBulk) {
		GoodsBulk = goodsBulk;
	}
	public String getCompany() {
		return Company;
	}
	public void setCompany(String company) {
		Company = company;
	}
	public String getTransferTypeName() {
		return TransferTypeName;
	}
	public void setTransferTypeName(String transferTypeName) {
		TransferTypeName = transferTypeName;
	}
	public String getRequirementVehicleTypeName() {
		return RequirementVehicleTypeName;
	}
	public void setRequirementVehicleTypeName(String requirementVehicleTypeName) {
		RequirementVehicleTypeName = requirementVehicleTypeName;
	}
	public String getAudioPath() {
		return AudioPath;
	}
	public void setAudioPath(String audioPath) {
		AudioPath = audioPath;
	}
}
