/*
 * Pairs a category display name with its int code. The only constructor takes both values, so no
 * instance can be created without them.
 */
package com.pelmetro.beans;

/**
* @description 配送中心商品类别
*/

public class PeiSongCenterType2 {
	/**类别名称*/
	private String PeiSongCenterName;//汽车车辆
	/**类别代码*/
	private int PeiSongCenterType;
	
	public String getPeiSongCenterName() {
		return PeiSongCenterName;
	}
	public void setPeiSongCenterName(String peiSongCenterName) {
		PeiSongCenterName = peiSongCenterName;
	}
	public int getPeiSongCenterType() {
		return PeiSongCenterType;
	}
	public void setPeiSongCenterType(int peiSongCenterType) {
		PeiSongCenterType = peiSongCenterType;
	}
	
	public PeiSongCenterType2(String peiSongCenterName, int peiSongCenterType) {
		super();
		this.PeiSongCenterName = peiSongCenterName;
		this.PeiSongCenterType = peiSongCenterType;
	}
	
	
}
