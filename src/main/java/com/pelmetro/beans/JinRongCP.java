/*
 * Supplies a three-entry option list with codes 0 to 2, inserted at explicit positions that match
 * each code.
 */
package com.pelmetro.beans;

import java.util.ArrayList;
import java.util.List;

public class JinRongCP {
	private static List<JinRongCP2> jinRongCPs;

	/**
	 * Each call replaces the static field with a fresh list. Adding at index 0, then 1, then 2 on
	 * an empty list gives the same order as plain appends.
	 */
	public static List<JinRongCP2> getJinRongCPs() {
		jinRongCPs = new ArrayList<JinRongCP2>();
		jinRongCPs.add(0, new JinRongCP2("全部", 0));
		jinRongCPs.add(1, new JinRongCP2("仓单质押", 1));
		jinRongCPs.add(2, new JinRongCP2("贷款", 2));
		return jinRongCPs;
	}

	/**
	 * This setter is an instance method, unlike the getter, so it needs a JinRongCP object even
	 * though it writes the shared static field.
	 */
	public void setJinRongCPs(List<JinRongCP2> jinRongCPs) {
		JinRongCP.jinRongCPs = jinRongCPs;
	}
}
