package com.elriren.icemasterquest.screen.main.play.questarea;

/**
 * Type of quest conveer
 */
public enum ConveerType {
	/** Standard conveer */
	TYPE_STANDARD,
	
	/** Conveer type that will has limitless conveer */
	TYPE_CONVEER,
	
	/**
	 * Conveyor and drop areas only test for TYPE_CONVEER, so this acts like TYPE_STANDARD there.
	 */
	TYPE_INFINITY,
}
