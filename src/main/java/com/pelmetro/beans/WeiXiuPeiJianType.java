/*
 * Builds a fresh four-entry list of repair and parts categories each time getWeiXiuPeiJianTypes
 * runs, with codes 1 to 4 and 全部 at code 1. The list is kept in a shared static field, which the
 * static setter can replace until the next get rebuilds it.
 */
package com.pelmetro.beans;

import java.util.ArrayList;
import java.util.List;

/**
* @description 维修配件类别
*/

public class WeiXiuPeiJianType {
	
	private static List<WeiXiuPeiJianType2> weiXiuPeiJianTypes;

	public static List<WeiXiuPeiJianType2> getWeiXiuPeiJianTypes() {
		weiXiuPeiJianTypes=new ArrayList<WeiXiuPeiJianType2>();
		weiXiuPeiJianTypes.add(new WeiXiuPeiJianType2("全部", 1));
		weiXiuPeiJianTypes.add(new WeiXiuPeiJianType2("汽车保养", 2));
		weiXiuPeiJianTypes.add(new WeiXiuPeiJianType2("汽车维修", 3));
		weiXiuPeiJianTypes.add(new WeiXiuPeiJianType2("汽车配件", 4));
		return weiXiuPeiJianTypes;
	}

	public static void setWeiXiuPeiJianTypes(
			List<WeiXiuPeiJianType2> weiXiuPeiJianTypes) {
		WeiXiuPeiJianType.weiXiuPeiJianTypes = weiXiuPeiJianTypes;
	}
	
	

	

}
