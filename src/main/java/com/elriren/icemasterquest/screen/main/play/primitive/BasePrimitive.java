/*
 * Holds the state shared by the placeable pieces and the methods each piece must supply: screen
 * position and size for drawing and hit testing, a rotation angle with its cached cosine and sine,
 * and a touch point reused between calls. Pieces are placed on an int grid: a caller checks a cell
 * with isPutAvailable and then writes it with putPrimitiveToArea, and both take area00 so that
 * grid coordinates minus area00 give the array indices. The rotation methods do nothing here, so a
 * piece that can turn must override them. setScale multiplies the size that a subclass has already
 * set, so it must be called after construction.
 */
package com.elriren.icemasterquest.screen.main.play.primitive;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.OverlapTester;
import com.elriren.framework.math.Point;
import com.elriren.framework.math.Vector2;

public abstract class BasePrimitive {

	public static final int MAX_PRIMITIVE_WIDTH = 120;
	public static final int MAX_PRIMITIVE_HEIGHT = 102;
	protected Vector2 position;
	protected Vector2 size;
	protected Vector2 maxOutPosition;
	protected Vector2 maxOutSize;
	protected Point touchPoint; 
	protected Vector2 centerPosition;
	protected Vector2 correctionVector;
	protected Vector2 calCosSin; // cos and sin of currentAngle
	protected float currentAngle;
	/**
	 * Starts true and is changed only through setVirgin.
	 */
	protected boolean virgin;
	protected int primitiveNumber;
	protected float scale;
	
	protected float triangleWidth;
	protected float triangleHeight;
	
	/**
	 * Subclasses keep their rotation step here; Primitive1 keeps it at 0 or 1.
	 */
	protected int rotateCount;
	
	protected BasePrimitive() {
		this.scale = 1.0f;
		position = new Vector2();
		size = new Vector2();
		maxOutPosition = new Vector2();
		maxOutSize = new Vector2();
		touchPoint = new Point();
		centerPosition = new Vector2();
		correctionVector = new Vector2();
		calCosSin = new Vector2();
		virgin = true;
		// currentAngle is still 0 here, so calCosSin starts as cos 1, sin 0.
		calcCosSin();
	}
	
	public abstract PrimitiveType getPrimitiveType();
	
	public abstract void present(SpriteBatcher batcher);
	public abstract void present(SpriteBatcher batcher, float x, float y, float width, float height);
	public abstract void update(float deltaTime);
	public abstract boolean isPutAvailable(int[][] area, Point area00, Point coordinates);
	public abstract void putPrimitiveToArea(int[][] area, Point area00, Point coordinates);
	public abstract void fillSelectArea(int[][] area, Point area00, Point clickCoordinates);
	
	/**
	 * @return null if not availible
	 */
	public abstract Point getClickCoordinate(float x, float y);
	public abstract Point getTouchPoint(float x, float y);
	
	public abstract int getTrianglesCount();
	public abstract int availableRotateCount();
		
	/**
	 * Hit test of a point against the rectangle given by position and size.
	 */
	public boolean isClickInPrimitiveArea(Vector2 coordinates) {
		return OverlapTester.overlapVectors(position, size, coordinates);
	}
	
	/**
	 * Keeps the caller's vector itself, so later changes to that vector move this piece too.
	 */
	public void setPosition(Vector2 position) {
		this.position = position;
	}
	public Vector2 getPosition() {
		return position;
	}
	public Vector2 getPrimitiveSize() {
		return size;
	}
	public int getAreaWidth(int[][] clearArea) {
		return clearArea.length;
	}
	/**
	 * Reads the first column's length, so an area with no columns throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int getAreaHeight(int[][] clearArea) {
		return clearArea[0].length;
	}
	
	public void rotateRight() {
		//nothing do
	}
	public void rotateLeft() {
		//nothing do
	}
	public void rotateNTime(int n) {
		//nothing do
	}
	
	/**
	 * currentAngle is in degrees and is converted with TO_RADIANS; for example, 180 gives cos -1
	 * and sin close to 0.
	 */
	protected void calcCosSin() {
		float radians = Vector2.TO_RADIANS*currentAngle;
		calCosSin.x = (float)Math.cos(radians);
		calCosSin.y = (float)Math.sin(radians);
	}
	
	public boolean isVirgin() {
		return virgin;
	}
	public void setVirgin(boolean virgin) {
		this.virgin = virgin;
	}
	public int getPrimitiveNumber() {
		return primitiveNumber;
	}
	/**
	 * Multiplies the current values rather than the original ones: size 60x50 with scale 0.5
	 * becomes 30x25, and a second call with 0.5 gives 15x12.5, while the scale field only holds
	 * the last value.
	 */
	public void setScale(float scale) {
		this.scale = scale;
		size.x *= scale;
		size.y *= scale;
		triangleWidth *= scale;
		triangleHeight *= scale;
	}
	
}
