/*
 * Declares a Serializable type with no fields, only a fixed serialVersionUID.
 */
package com.pelmetro.beans;

import java.io.Serializable;

public class MyMatchingGoodsDetails implements Serializable{
	private static final long serialVersionUID = 4949068431635486051L;
}
