/*
 * Data holder pairing a name string with an int type code, both set by the constructor and
 * replaceable through the setters.
 */
package com.pelmetro.beans;

public class WeiXiuPeiJianType2 {
	private String WeiXiuPeiJianName;
	private int WeiXiuPeiJianType;

	public String getWeiXiuPeiJianName() {
		return WeiXiuPeiJianName;
	}

	public void setWeiXiuPeiJianName(String weiXiuPeiJianName) {
		WeiXiuPeiJianName = weiXiuPeiJianName;
	}

	public int getWeiXiuPeiJianType() {
		return WeiXiuPeiJianType;
	}

	public void setWeiXiuPeiJianType(int weiXiuPeiJianType) {
		WeiXiuPeiJianType = weiXiuPeiJianType;
	}

	/**
	 * Declaring this removes the implicit no-argument constructor, so both values must be
	 * supplied.
	 */
	public WeiXiuPeiJianType2(String weiXiuPeiJianName, int weiXiuPeiJianType) {
		super();
		WeiXiuPeiJianName = weiXiuPeiJianName;
		WeiXiuPeiJianType = weiXiuPeiJianType;
	}

	

}
