/*
 * Holds the full record of one bidding entry: identifier, company, title, type code and name,
 * content, begin and end time, contact person and phone, release time and collected state. It
 * repeats every field of FindBiddingList and adds five more. Neither class refers to the other, so
 * values move between them field by field.
 */
package com.pelmetro.beans;

public class FindBiddingDetail {
	private int Identifier;
	private String Company;
	private String BidTitle;
	/**
	 * BidType and BidTypeName are separate fields, and no link between them is kept here.
	 */
	private int BidType;
	private String BidContent;
	/**
	 * The times are Strings. No parsing happens here, and nothing checks that BeginTime comes
	 * before EndTime.
	 */
	private String BeginTime;
	private String EndTime;
	private String Person;
	private String PersonTel;
	private String ReleaseTime;
	/**
	 * IsCollected is a String, not a boolean, so callers compare it as text.
	 */
	private String IsCollected;
	private String BidTypeName;
	
	public int getIdentifier() {
		return Identifier;
	}

	public void setIdentifier(int Identifier) {
		this.Identifier = Identifier;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String Company) {
		this.Company = Company;
	}

	public String getBidTitle() {
		return BidTitle;
	}

	public void setBidTitle(String BidTitle) {
		this.BidTitle = BidTitle;
	}

	public int getBidType() {
		return BidType;
	}

	public void setBidType(int BidType) {
		this.BidType = BidType;
	}

	public String getBidContent() {
		return BidContent;
	}

	public void setBidContent(String BidContent) {
		this.BidContent = BidContent;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String BeginTime) {
		this.BeginTime = BeginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String EndTime) {
		this.EndTime = EndTime;
	}

	public String getPerson() {
		return Person;
	}

	public void setPerson(String Person) {
		this.Person = Person;
	}

	public String getPersonTel() {
		return PersonTel;
	}

	public void setPersonTel(String PersonTel) {
		this.PersonTel = PersonTel;
	}

	public String getReleaseTime() {
		return ReleaseTime;
	}

	public void setReleaseTime(String ReleaseTime) {
		this.ReleaseTime = ReleaseTime;
	}

	public String getIsCollected() {
		return IsCollected;
	}

	public void setIsCollected(String IsCollected) {
		this.IsCollected = IsCollected;
	}
	
	public String getBidTypeName(){
		return this.BidTypeName;
	}
	
	public void setBidTypeName(String BidTypeName){
		this.BidTypeName = BidTypeName;
	}
}
