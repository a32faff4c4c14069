/*
 * Holds one vehicle-type option: a label and its integer code. The constructor sets both, and the
 * setters can change them one at a time without checks.
 */
package com.pelmetro.beans;

//车型
public class CarType2 {
	private String TypeName;
	private int TypeValue;

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		this.TypeName = typeName;
	}

	public int getTypeValue() {
		return TypeValue;
	}

	public void setTypeValue(int typeValue) {
		this.TypeValue = typeValue;
	}

	public CarType2(String typeName, int typeValue) {
		super();
		this.TypeName = typeName;
		this.TypeValue = typeValue;
	}
}
