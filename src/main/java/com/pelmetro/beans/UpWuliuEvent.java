/*
 * Has no fields, and its no-argument constructor does nothing.
 */
package com.pelmetro.beans;

/**
* @description 主界面切换至我塘事件
*/

public class UpWuliuEvent {
	
	public UpWuliuEvent(){
		
	}
	
	
}
