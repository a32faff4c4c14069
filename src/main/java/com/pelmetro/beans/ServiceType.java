/*
 * Builds a fresh list of four service-type options on each call to getServiceTypes and keeps it in
 * a shared static field. The codes are Strings, "1" to "3" for the last three entries.
 */
package com.pelmetro.beans;

import java.util.ArrayList;
import java.util.List;

/**
* @description 特殊车辆服务类型
*/

public class ServiceType {
	
	private static List<ServiceType2> serviceTypes;

	public static List<ServiceType2> getServiceTypes() {
		serviceTypes=new ArrayList<ServiceType2>();
		serviceTypes.add(new ServiceType2("全部", ""));
		serviceTypes.add(new ServiceType2("加油站", "1"));
		serviceTypes.add(new ServiceType2("加气站", "2"));
		serviceTypes.add(new ServiceType2("加油加气站", "3"));
		return serviceTypes;
	}

	public void setServiceTypes(List<ServiceType2> serviceTypes) {
		ServiceType.serviceTypes = serviceTypes;
	}
	

}
