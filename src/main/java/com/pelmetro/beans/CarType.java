/*
 * Builds the fixed list of vehicle-type options, each a CarType2 pairing a display label with an
 * integer code. getCarType makes a new list on every call, stores it in the shared static field
 * and returns it.
 */
package com.pelmetro.beans;

import java.util.ArrayList;
import java.util.List;

//车型
public class CarType {

	private static List<CarType2> carType;

	public static List<CarType2> getCarType() {
		carType = new ArrayList<CarType2>();
		carType.add(0, new CarType2("自卸车", 12));
		carType.add(1, new CarType2("厢式车", 20));
		carType.add(2, new CarType2("敞篷车", 21));
		carType.add(3, new CarType2("罐式车", 22));
		carType.add(4, new CarType2("高栏车", 23));
		carType.add(5, new CarType2("中栏车", 24));
		carType.add(6, new CarType2("低栏车", 25));
		carType.add(7, new CarType2("平板车", 26));
		carType.add(8, new CarType2("半挂车", 27));
		carType.add(9, new CarType2("冷藏车", 31));
		carType.add(10, new CarType2("集装箱车", 32));
		carType.add(11, new CarType2("飞翼车", 35));
		carType.add(12, new CarType2("高低板", 36));
		carType.add(13, new CarType2("特种车辆", 37));
		carType.add(14, new CarType2("危险品车", 38));
		carType.add(15, new CarType2("鲜活品车", 39));
		carType.add(16, new CarType2("大载车", 40));
		// Code 19 sits at index 17, after code 40, so list index and code are not the same. Index
		// 9, for instance, holds 31, so look entries up by TypeValue.
		carType.add(17, new CarType2("不限类型", 19));
		return carType;
	}

	/**
	 * Writes the shared static field through an instance. The next getCarType call replaces
	 * whatever list was set here.
	 */
	public void setCarType(List<CarType2> carType) {
		this.carType = carType;
	}
}
