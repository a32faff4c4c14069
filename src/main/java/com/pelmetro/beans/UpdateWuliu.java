/*
 * Holds no state, and its one constructor takes no arguments and does nothing.
 */
package com.pelmetro.beans;

public class UpdateWuliu {
	
	public UpdateWuliu(){
		
	}
	
	
}
