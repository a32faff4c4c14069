/*
 * Holds the summary row of one finance offer, a subset of FindFinanceDetail: product, company,
 * broad and finer type codes, finer type name, address, time and owner id. Accessors simply read
 * and write fields, and the type name is not derived from its code.
 */
package com.pelmetro.beans;

/*
* 找金融
* */
public class FindFinancialList {
	private int Identifier;//标识
	private String ProductName;//产品名称
	private String CompanyName;//公司名称
	private int FinanceType;//金融类型（1：融资租赁 2：车辆抵押贷款 3：车辆融资 4：货车保险）
	/**
	 * This finer code is read together with FinanceType; the listed meanings belong to one broad
	 * type, and the class does not check the pairing.
	 */
	private int TheFinanceType;//具体金融类型（1：月供租赁 2：虚拟租赁 3：回租租赁 4：经营性租赁）
	private String Address;//地址
	private String Time;//发布时间
	private int UserId;//用户Id
	/**
	 * Display text for TheFinanceType, filled separately from the code.
	 */
	private String TheFinanceTypeName;//具体金融类型名称

	public int getIdentifier() {
		return Identifier;
	}

	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public int getFinanceType() {
		return FinanceType;
	}

	public void setFinanceType(int financeType) {
		FinanceType = financeType;
	}

	public int getTheFinanceType() {
		return TheFinanceType;
	}

	public void setTheFinanceType(int theFinanceType) {
		TheFinanceType = theFinanceType;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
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

	public String getTheFinanceTypeName() {
		return TheFinanceTypeName;
	}

	public void setTheFinanceTypeName(String theFinanceTypeName) {
		TheFinanceTypeName = theFinanceTypeName;
	}
}
