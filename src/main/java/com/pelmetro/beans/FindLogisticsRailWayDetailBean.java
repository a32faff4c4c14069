package com.pelmetro.beans;

/**
 * @类功能说明：铁路运输详情bean
 */
public class FindLogisticsRailWayDetailBean {
	private int Identifier;//   标志
	private String SendRegionName;//   发货地域
	private String ReceiveRegionName;// 收货地域
	/**
	 * Dictionary code where 1 is sending and 2 is receiving, per DSTypeName's note; other values
	 * are stored without complaint.
	 */
	private int DSType;//   发货类型
	private String DSTypeName;//字典 "1": "发货","2": "收货" 
	private int TransGoodsType;//   运输物品类型
	private String TransGoodsTypeName;//字典           "1": "普通货物","2": "不稳单","3": "不稳定特殊货物","4": "危险品货物"
	/**
	 * Object, so the price may be numeric or textual and must be read together with PriceUnit,
	 * whose code picks per-ton, per-ton-kilometre, per-cubic-metre or per-cubic-metre-kilometre
	 * pricing.
	 */
	private Object Price;//   运价
	private int TransportType;//   运输方式 1：危盐；2：砖石；3：汽车；4：注入；5：酒水；6：易燃易爆物品；7：其它
	private String TransportTypeName;//字典
	private int PriceUnit;//   运价单位 1元/吨/公里，2元/吨，3元/立方米/公里，4元/立方米
	private String PriceUnitName;//字典
	private int VehicleType;//   车法类型 1 平板车 2 棚车 3 罐车
	private String VehicleTypeName;//字典 
	private double Weight;//   载重吨位
	private double Length;//   车法长度
	private String CompanyName;//   公司名称
	private String DSAddress;//   联系地址
	private String ReleaseTime;//   发布时间
	private String Person;//   联系人
	private String PersonTel;//   联系电话
	/**
	 * String flag, so callers must compare against the exact text sent rather than a boolean.
	 */
	private String IsCollected;//   是否收藏
	/**
	 * @return the identifier
	 */
	public int getIdentifier() {
		return Identifier;
	}
	/**
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}
	/**
	 * @return the sendRegionName
	 */
	public String getSendRegionName() {
		return SendRegionName;
	}
	/**
	 * @param sendRegionName the sendRegionName to set
	 */
	public void setSendRegionName(String sendRegionName) {
		SendRegionName = sendRegionName;
	}
	/**
	 * @return the receiveRegionName
	 */
	public String getReceiveRegionName() {
		return ReceiveRegionName;
	}
	/**
	 * @param receiveRegionName the receiveRegionName to set
	 */
	public void setReceiveRegionName(String receiveRegionName) {
		ReceiveRegionName = receiveRegionName;
	}
	/**
	 * @return the dSType
	 */
	public int getDSType() {
		return DSType;
	}
	/**
	 * @param dSType the dSType to set
	 */
	public void setDSType(int dSType) {
		DSType = dSType;
	}
	/**
	 * @return the transGoodsType
	 */
	public int getTransGoodsType() {
		return TransGoodsType;
	}
	/**
	 * @param transGoodsType the transGoodsType to set
	 */
	public void setTransGoodsType(int transGoodsType) {
		TransGoodsType = transGoodsType;
	}
	/**
	 * @return the price
	 */
	public Object getPrice() {
		return Price;
	}
	/**
	 * @param price the price to set
	 */
	public void setPrice(Object price) {
		Price = price;
	}
	/**
	 * @return the transportType
	 */
	public int getTransportType() {
		return TransportType;
	}
	/**
	 * @param transportType the transportType to set
	 */
	public void setTransportType(int transportType) {
		TransportType = transportType;
	}
	/**
	 * @return the priceUnit
	 */
	public int getPriceUnit() {
		return PriceUnit;
	}
	/**
	 * @param priceUnit the priceUnit to set
	 */
	public void setPriceUnit(int priceUnit) {
		PriceUnit = priceUnit;
	}
	/**
	 * @return the vehicleType
	 */
	public int getVehicleType() {
		return VehicleType;
	}
	/**
	 * @param vehicleType the vehicleType to set
	 */
	public void setVehicleType(int vehicleType) {
		VehicleType = vehicleType;
	}
	/**
	 * @return the weight
	 */
	public double getWeight() {
		return Weight;
	}
	/**
	 * @param weight the weight to set
	 */
	public void setWeight(double weight) {
		Weight = weight;
	}
	/**
	 * @return the length
	 */
	public double getLength() {
		return Length;
	}
	/**
	 * @param length the length to set
	 */
	public void setLength(double length) {
		Length = length;
	}
	/**
	 * @return the companyName
	 */
	public String getCompanyName() {
		return CompanyName;
	}
	/**
	 * @param companyName the companyName to set
	 */
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	/**
	 * @return the dSAddress
	 */
	public String getDSAddress() {
		return DSAddress;
	}
	/**
	 * @param dSAddress the dSAddress to set
	 */
	public void setDSAddress(String dSAddress) {
		DSAddress = dSAddress;
	}
	/**
	 * @return the releaseTime
	 */
	public String getReleaseTime() {
		return ReleaseTime;
	}
	/**
	 * @param releaseTime the releaseTime to set
	 */
	public void setReleaseTime(String releaseTime) {
		ReleaseTime = releaseTime;
	}
	/**
	 * @return the person
	 */
	public String getPerson() {
		return Person;
	}
	/**
	 * @param person the person to set
	 */
	public void setPerson(String person) {
		Person = person;
	}
	/**
	 * @return the personTel
	 */
	public String getPersonTel() {
		return PersonTel;
	}
	/**
	 * @param personTel the personTel to set
	 */
	public void setPersonTel(String personTel) {
		PersonTel = personTel;
	}
	/**
	 * @return the isCollected
	 */
	public String getIsCollected() {
		return IsCollected;
	}
	/**
	 * @param isCollected the isCollected to set
	 */
	public void setIsCollected(String isCollected) {
		IsCollected = isCollected;
	}
	/**
	 * @return the dSTypeName
	 */
	public String getDSTypeName() {
		return DSTypeName;
	}
	/**
	 * @param dSTypeName the dSTypeName to set
	 */
	public void setDSTypeName(String dSTypeName) {
		DSTypeName = dSTypeName;
	}
	/**
	 * @return the transGoodsTypeName
	 */
	public String getTransGoodsTypeName() {
		return TransGoodsTypeName;
	}
	/**
	 * @param transGoodsTypeName the transGoodsTypeName to set
	 */
	public void setTransGoodsTypeName(String transGoodsTypeName) {
		TransGoodsTypeName = transGoodsTypeName;
	}
	/**
	 * @return the transportTypeName
	 */
	public String getTransportTypeName() {
		return TransportTypeName;
	}
	/**
	 * @param transportTypeName the transportTypeName to set
	 */
	public void setTransportTypeName(String transportTypeName) {
		TransportTypeName = transportTypeName;
	}
	/**
	 * @return the priceUnitName
	 */
	public String getPriceUnitName() {
		return PriceUnitName;
	}
	/**
	 * @param priceUnitName the priceUnitName to set
	 */
	public void setPriceUnitName(String priceUnitName) {
		PriceUnitName = priceUnitName;
	}
	/**
	 * @return the vehicleTypeName
	 */
	public String getVehicleTypeName() {
		return VehicleTypeName;
	}
	/**
	 * @param vehicleTypeName the vehicleTypeName to set
	 */
	public void setVehicleTypeName(String vehicleTypeName) {
		VehicleTypeName = vehicleTypeName;
	}

	
}
