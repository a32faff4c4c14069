/*
 * Carries no data, and its only constructor takes no arguments and does nothing.
 */
package com.pelmetro.beans;

/**
* @description 更新MapEvent
*/

public class UpMapEvent {
	
	public UpMapEvent(){
		
	}
	
	
}
