/*
 * Holds one courier option: a display label and its integer code. The constructor sets both
 * together, and the setters change them one at a time and store the values unchecked.
 */
package com.pelmetro.beans;

public class ExpressCompany2 {
	private String ExpressCompanyName;
	private int ExpressCompanyType;

	public String getExpressCompanyName() {
		return ExpressCompanyName;
	}

	public void setExpressCompanyName(String expressCompanyName) {
		this.ExpressCompanyName = expressCompanyName;
	}

	public int getExpressCompanyType() {
		return ExpressCompanyType;
	}

	public void setExpressCompanyType(int expressCompanyType) {
		this.ExpressCompanyType = expressCompanyType;
	}

	/**
	 * There is no no-argument constructor, so every instance must be given both values when it is
	 * created.
	 */
	public ExpressCompany2(String expressCompanyName, int expressCompanyType) {
		super();
		this.ExpressCompanyName = expressCompanyName;
		this.ExpressCompanyType = expressCompanyType;
	}
}
