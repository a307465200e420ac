/*
 * Lists the 19 piece types and converts an int from 0 to 18 into the matching constant. Any other
 * int throws EnumConstantNotPresentException.
 */
package com.elriren.icemasterquest.screen.main.play.primitive;

public enum PrimitiveType {
	PRIMITIVE_0,
	PRIMITIVE_1,
	PRIMITIVE_2,
	PRIMITIVE_3,
	PRIMITIVE_4,
	PRIMITIVE_5,
	PRIMITIVE_6,
	PRIMITIVE_7,
	PRIMITIVE_8,
	PRIMITIVE_9,
	PRIMITIVE_10,
	PRIMITIVE_11,
	PRIMITIVE_12,
	PRIMITIVE_13,
	PRIMITIVE_14,
	PRIMITIVE_15,
	PRIMITIVE_16,
	PRIMITIVE_17,
	PRIMITIVE_18;
	
	/**
	 * Each number n maps to the constant whose ordinal is n, so ordinal() gives the number back.
	 */
	public static PrimitiveType getPrimitive(int type) {
		switch (type) {
		case 0: return PRIMITIVE_0;
		case 1: return PRIMITIVE_1;
		case 2: return PRIMITIVE_2;
		case 3: return PRIMITIVE_3;
		case 4: return PRIMITIVE_4;
		case 5: return PRIMITIVE_5;
		case 6: return PRIMITIVE_6;
		case 7: return PRIMITIVE_7;
		case 8: return PRIMITIVE_8;
		case 9: return PRIMITIVE_9;
		case 10: return PRIMITIVE_10;
		case 11: return PRIMITIVE_11;
		case 12: return PRIMITIVE_12;
		case 13: return PRIMITIVE_13;
		case 14: return PRIMITIVE_14;
		case 15: return PRIMITIVE_15;
		case 16: return PRIMITIVE_16;
		case 17: return PRIMITIVE_17;
		case 18: return PRIMITIVE_18;
		}
		// Reached for any number outside 0..18, such as -1 or 19.
		throw new EnumConstantNotPresentException(PrimitiveType.class, "Current type="+type+" not availible");
	}
}
