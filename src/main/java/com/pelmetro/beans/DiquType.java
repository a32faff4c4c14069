/*
 * Builds the fixed list of district options as DiquType2 label and code pairs. Each getDiquTypes
 * call creates a fresh list and keeps it in a shared static field.
 */
package com.pelmetro.beans;

import java.util.ArrayList;
import java.util.List;

//地区
public class DiquType {

	private static List<DiquType2> diquTypes;

	public static List<DiquType2> getDiquTypes() {
		diquTypes = new ArrayList<DiquType2>();
		// Index 0 carries code 0, and the others run from 485 to 490, so index 3 maps to 487.
		diquTypes.add(0, new DiquType2("全市", 0));
		diquTypes.add(1, new DiquType2("站前区", 485));
		diquTypes.add(2, new DiquType2("西市区", 486));
		diquTypes.add(3, new DiquType2("鲅鱼圈区", 487));
		diquTypes.add(4, new DiquType2("老边区", 488));
		diquTypes.add(5, new DiquType2("盖州区", 489));
		diquTypes.add(6, new DiquType2("大石桥区", 490));
		return diquTypes;
	}

	/**
	 * The next getDiquTypes call overwrites any list set here.
	 */
	public void setDiquTypes(List<DiquType2> diquTypes) {
		this.diquTypes = diquTypes;
	}
}
