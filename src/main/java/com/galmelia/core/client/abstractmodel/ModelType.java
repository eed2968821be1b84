/*
 * Holds an enum constant together with the message key of its label; both are set in the
 * constructor and only read afterwards.
 */
package com.galmelia.core.client.abstractmodel;

public class ModelType {

	private Enum enumType;
	private String stringType;

	public ModelType(Enum enumType, String stringType) {
		this.enumType = enumType;
		this.stringType = stringType;
	}

	public Enum getEnumType() {
		return enumType;
	}

	public String getStringType() {
		return stringType;
	}

}
