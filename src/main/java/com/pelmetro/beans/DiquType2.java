/*
 * Holds one district option: a label and its integer code, both set by the constructor. The code's
 * accessors keep the field's spelling, DiquYtpe.
 */
package com.pelmetro.beans;

//地区
public class DiquType2 {
	private String DiquName;
	private int DiquYtpe;

	public String getDiquName() {
		return DiquName;
	}

	public void setDiquName(String diquName) {
		this.DiquName = diquName;
	}

	public int getDiquYtpe() {
		return DiquYtpe;
	}

	public void setDiquYtpe(int diquYtpe) {
		this.DiquYtpe = diquYtpe;
	}

	public DiquType2(String diquName, int diquYtpe) {
		super();
		this.DiquName = diquName;
		this.DiquYtpe = diquYtpe;
	}
}
