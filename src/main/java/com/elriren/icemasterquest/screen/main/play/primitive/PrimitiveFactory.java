/*
 * Creates a new piece for a type, given either as an int or as a PrimitiveType. The int overload
 * converts through PrimitiveType.getPrimitive, so any number outside 0..18 throws before a piece
 * is built. getTrianglesCount(int) is a separate fixed table that creates no piece and returns 0
 * for any number it does not list.
 */
package com.elriren.icemasterquest.screen.main.play.primitive;

import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive0;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive1;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive10;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive11;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive12;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive13;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive14;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive15;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive16;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive17;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive18;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive2;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive3;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive4;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive5;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive6;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive7;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive8;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive9;

public class PrimitiveFactory {
	/**
	 * For example, 7 maps to PRIMITIVE_7 and returns a new Primitive7; 19 throws
	 * EnumConstantNotPresentException.
	 */
	public static BasePrimitive getPrimitive(int primitiveType) {
		return getPrimitive(PrimitiveType.getPrimitive(primitiveType));
	}
	/**
	 * Each call returns a fresh instance, so no state is shared between pieces built here. A null
	 * type throws NullPointerException at the switch.
	 */
	public static BasePrimitive getPrimitive(PrimitiveType type) {
		switch (type) {
		case PRIMITIVE_0: return new Primitive0();
		case PRIMITIVE_1: return new Primitive1();
		case PRIMITIVE_2: return new Primitive2();
		case PRIMITIVE_3: return new Primitive3();
		
		case PRIMITIVE_4: return new Primitive4();
		case PRIMITIVE_5: return new Primitive5();
		case PRIMITIVE_6: return new Primitive6();
		case PRIMITIVE_7: return new Primitive7();
		case PRIMITIVE_8: return new Primitive8();
		
		case PRIMITIVE_9: return new Primitive9();
		case PRIMITIVE_10: return new Primitive10();
		case PRIMITIVE_11: return new Primitive11();
		case PRIMITIVE_12: return new Primitive12();
		case PRIMITIVE_13: return new Primitive13();
		
		case PRIMITIVE_14: return new Primitive14();
		case PRIMITIVE_15: return new Primitive15();
		case PRIMITIVE_16: return new Primitive16();
		case PRIMITIVE_17: return new Primitive17();
		case PRIMITIVE_18: return new Primitive18();
		}
		// Java needs a return after an enum switch; with all 19 constants listed, control gets
		// here only for a constant that the switch does not list.
		return new Primitive1();		
	}
	
	/**
	 * 
	 * @param primitiveNumber
	 * @return  0 for primitive -1
	 */
	public static int getTrianglesCount(int primitiveNumber) {
		// Table lookup: for example, 5 gives 6, 16 gives 8 and 18 gives 12.
		switch (primitiveNumber) {
		// -1 is listed on its own but gives the same 0 as the default.
		case -1: return 0;
		case 1: return 1;
		case 2: return 2;
		case 3: return 3;
		case 4: return 4;
		case 5: return 6;
		case 6: return 4;
		case 7: return 4;
		case 8: return 5;
		case 9: return 4;
		case 10: return 4;
		case 11: return 4;
		case 12: return 6;
		case 13: return 6;
		case 14: return 6;
		case 15: return 6;
		case 16: return 8;
		case 17: return 6;
		case 18: return 12;
		// Any number not listed gives 0, including 0, 19 and negative numbers other than -1.
		default: return 0; 
		}
	}
}
