/*
 * Manages a single rotation slot on the play screen. addPrimitive puts a piece in the slot,
 * centres it and builds preview copies of the piece in each available rotation. update turns the
 * slot piece when an arrow button is released and advances a shared timer. present draws the slot,
 * the arrows and the previews, with the previews fading in and out. Through the
 * PrimitiveManipulate methods, clicks on the slot piece or on a preview return that object, and
 * removePrimitive empties the slot.
 */
package com.elriren.icemasterquest.screen.main.play.questarea;

import com.elriren.framework.Input;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.OverlapTester;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.math.Vector2;
import com.elriren.framework.ui.Button;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.dto.LevelStructDTO;
import com.elriren.icemasterquest.screen.main.play.manipulator.PrimitiveManipulate;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveFactory;
import com.elriren.icemasterquest.storage.MainAssets;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class RotateArea implements PrimitiveManipulate
{
	/**
	 * Preview and slot scale used for pieces with five or more triangles. Smaller pieces use 1.
	 */
	private static final float ROTATE_SCALE = 0.7f;
	
	private BasePrimitive rotatePrimitive;
	/**
	 * Phase of the preview fade. update raises it every frame, and present jumps it forward by 1
	 * to keep the alpha in its upper half.
	 */
	private float timeCoeff;
	/**
	 * Preview copies of the slot piece, one for each rotation. The list is rebuilt on every
	 * addPrimitive and cleared by removePrimitive.
	 */
	private List<BasePrimitive> rotateVariants;
	private LevelStructDTO levelStructDTO;
	private Vector2 touchPoint;
	private Rectangle areaRect;
	private Button rotateLeftButton;
	private Button rotateRightButton;
	
	public RotateArea(LevelStructDTO levelStructDTO)
	{
		rotateVariants = new ArrayList<BasePrimitive>();
		this.levelStructDTO = levelStructDTO;
		touchPoint = new Vector2();
		// The slot background is 5 units wider than the level's rotate area on each side. With
		// x=100 and maxWidth=200, it spans 95 to 305.
		areaRect = new Rectangle(levelStructDTO.rotateArea.x - 5, levelStructDTO.rotateArea.y,
				levelStructDTO.rotateArea.maxWidth + 10, levelStructDTO.rotateArea.maxHeight);
		
		Rectangle buttonRectLeft = new Rectangle();
		Rectangle buttonRectRight = new Rectangle();
		Rectangle touchRectLeft = new Rectangle();
		Rectangle touchRectRight = new Rectangle();
		// Each button sits 10 units outside the rotate area and is centred vertically. Its touch
		// rectangle covers the full area height and the 10-unit gap as well. With x=100 and a
		// region 40 wide, the left button is drawn from 50 to 90 but reacts from 50 to 100.
		buttonRectLeft.x = levelStructDTO.rotateArea.x - 10 - MainAssets.rotateLeftButtonRegion.width;
		buttonRectLeft.y = levelStructDTO.rotateArea.y + (levelStructDTO.rotateArea.maxHeight -
				MainAssets.rotateLeftButtonRegion.height) / 2f;
		buttonRectLeft.width = MainAssets.rotateLeftButtonRegion.width;
		buttonRectLeft.height = MainAssets.rotateLeftButtonRegion.height;
		buttonRectRight.x = levelStructDTO.rotateArea.x + levelStructDTO.rotateArea.maxWidth + 10;
		buttonRectRight.y = levelStructDTO.rotateArea.y + (levelStructDTO.rotateArea.maxHeight -
				MainAssets.rotateRightButtonRegion.height) / 2f;
		buttonRectRight.width = MainAssets.rotateRightButtonRegion.width;
		buttonRectRight.height = MainAssets.rotateRightButtonRegion.height;
		touchRectLeft.x = levelStructDTO.rotateArea.x - 10 - MainAssets.rotateLeftButtonRegion.width;
		touchRectLeft.y = levelStructDTO.rotateArea.y;
		touchRectLeft.width = MainAssets.rotateLeftButtonRegion.width + 10;
		touchRectLeft.height = levelStructDTO.rotateArea.maxHeight;
		touchRectRight.x = levelStructDTO.rotateArea.x + levelStructDTO.rotateArea.maxWidth + 10;
		touchRectRight.y = levelStructDTO.rotateArea.y;
		touchRectRight.width = MainAssets.rotateRightButtonRegion.width + 10;
		touchRectRight.height = levelStructDTO.rotateArea.maxHeight;
		
		rotateLeftButton = new Button(touchRectLeft, buttonRectLeft, MainAssets.rotateLeftButtonRegion);
		rotateRightButton = new Button(touchRectRight, buttonRectRight, MainAssets.rotateRightButtonRegion);
	}

	public void update(float deltaTime, List<Input.TouchEvent> events, float viewWidth, float viewHeight)
	{
		// The timer runs even when the slot is empty, so the fade phase keeps moving between
		// pieces.
		timeCoeff += deltaTime / 2.4f;
				
		if (rotatePrimitive != null)
		{
			for (int i = 0; i < events.size(); i++)
			{
				Input.TouchEvent event = events.get(i);
				
				// Converts view pixels to game units and flips y so that y grows upward. With
				// viewHeight=800, event.y=200 maps to 0.75 of SCREEN_HEIGHT.
				touchPoint.x = (event.x / viewWidth) * GameConstant.SCREEN_WIDTH;
				touchPoint.y = (1 - event.y / viewHeight) * GameConstant.SCREEN_HEIGHT;
				// A release on an arrow turns the piece in the slot.
				if (event.type == 1 && rotateLeftButton.isTouched(touchPoint))
				{
					rotatePrimitive.rotateLeft();
					// Centring runs again after each turn because it rereads the piece size from
					// the rotated piece.
					centeringPrimitive();
				}
				else if (event.type == 1 && rotateRightButton.isTouched(touchPoint))
				{
					rotatePrimitive.rotateRight();
					centeringPrimitive();
				}
			}
		
			// The slot piece updates only while the slot holds one. Events are ignored when the
			// slot is empty.
			rotatePrimitive.update(deltaTime);
		}
	}

	public void present(GL10 gl, SpriteBatcher batcher)
	{
		// The background is always drawn. The piece and both arrows are drawn only when the slot
		// is filled.
		batcher.drawSprite(areaRect, MainAssets.rotatePrimitiveRegion);
		if (rotatePrimitive != null)
		{
			rotatePrimitive.present(batcher);
			rotateLeftButton.present(batcher);
			rotateRightButton.present(batcher);
		}
		// The batch is flushed before glColor4f so that the alpha change reaches only the
		// previews. Afterwards the color is reset to opaque for later drawing.
		batcher.endBatch();
		batcher.beginBatch(MainAssets.mainPlayTexture);
		// Folds the phase into a triangle wave from 0 to 1. A value below 0.5 shifts the phase by
		// 1, which turns a into 1-a on the next frame. For example, phase 0.3 gives a=0.3 now; at
		// 1.3 it becomes 1.3%2=1.3>1, so a=0.7. After the first such jump, the alpha stays between
		// 0.5 and 1.
		float a = timeCoeff % 2;
		if (a > 1) a = 2 - a;
		if (a < 0.5f) timeCoeff += 1;
		gl.glColor4f(1, 1, 1, a);
		for (int i = 0; i < rotateVariants.size(); i++)
		{
			rotateVariants.get(i).present(batcher);
		}
		batcher.endBatch();
		batcher.beginBatch(MainAssets.mainPlayTexture);
		gl.glColor4f(1, 1, 1, 1);
	}

	@Override
	public BasePrimitive getPrimitiveByClick(Vector2 touchPoint)
	{
		// The slot piece is tested first, against its bounding box. Previews are tested only when
		// that test misses.
		if (rotatePrimitive != null &&
				OverlapTester.overlapVectors(rotatePrimitive.getPosition(),
						rotatePrimitive.getPrimitiveSize(), touchPoint))
		{
			return rotatePrimitive;
		}
		
		for (int i = 0; i < rotateVariants.size(); i++)
		{
			if (rotateVariants.get(i).isClickInPrimitiveArea(touchPoint))
			{
				// The picked preview's scale is set to the level scale divided by the rotate
				// scale. For example, 1.4/0.7 gives 2.0. The preview object itself is returned
				// while it stays in rotateVariants.
				rotateVariants.get(i).setScale(levelStructDTO.scale / getRotateScale(rotatePrimitive));
				return rotateVariants.get(i);
			}
		}
		
		return null;
	}

	@Override
	public void addPrimitive(BasePrimitive primitive)
	{
		// rotatePrimitive must be assigned before buildRotateVariants, because getRotateScale
		// reads it to size the previews. Any piece already in the slot is overwritten.
		rotatePrimitive = primitive;
		MainAssets.ma.playSound(MainAssets.ma.rotateInsertSound);
		centeringPrimitive();
		buildRotateVariants(primitive);
	}

	private void buildRotateVariants(BasePrimitive primitive)
	{
		rotateVariants.clear();
		
		int availableRotateCount = primitive.availableRotateCount();
		
		float nextVariantX = levelStructDTO.rotateArea.x;
		// Previews start 10 units past the top edge of the rotate area, aligned to its left x.
		float nextVariantY = levelStructDTO.rotateArea.y + levelStructDTO.rotateArea.maxHeight + 10;
		
		if (availableRotateCount > 0)
		{
			// With one available rotation, i runs over 0 and 1, giving two previews. With n
			// greater than 1, it runs from 0 to n-1, giving n previews. A count of 0 or less
			// builds none.
			for (int i = 0; 
					(i <= availableRotateCount && availableRotateCount == 1) ||
					(i < availableRotateCount && availableRotateCount > 1);
					i++)
			{
				BasePrimitive primitiveVariant = PrimitiveFactory.getPrimitive(primitive.getPrimitiveType());
				primitiveVariant.setScale(getRotateScale(rotatePrimitive));
				primitiveVariant.rotateNTime(i);
				primitiveVariant.setPosition(new Vector2(nextVariantX, nextVariantY));
				rotateVariants.add(primitiveVariant);
				
				Vector2 size = primitiveVariant.getPrimitiveSize();
				// The step is the larger side of the current preview plus 20, so spacing follows
				// each preview's own size.
				float step = (size.x > size.y ? size.x : size.y) + 10 + 10;
				
				nextVariantX += step;
				// The row wraps after i=2, 4, 6 and so on. The first row holds three previews and
				// each later row holds two.
				if ((i > 0 && i % 2 == 0))
				{
					nextVariantY += step;
					nextVariantX = levelStructDTO.rotateArea.x;
				}
			}
		}
	}
	
	private void centeringPrimitive()
	{
		Vector2 position = rotatePrimitive.getPosition();
		Vector2 size = rotatePrimitive.getPrimitiveSize();
		
		// Centres inside areaRect by writing into the vector returned by getPosition. With
		// areaRect.x=95, width=210 and size.x=60, x becomes 95+75=170.
		position.x = areaRect.x + (areaRect.width - size.x) / 2;
		position.y = areaRect.y + (areaRect.height - size.y) / 2;
	}

	@Override
	public void removePrimitive(BasePrimitive primitive)
	{
		// The argument is not used. The slot and the previews are cleared whatever piece is
		// passed.
		rotatePrimitive = null;
		rotateVariants.clear();
	}

	public Rectangle getAreaRect()
	{
		return areaRect;
	}

	public boolean isEmpty()
	{
		return rotatePrimitive == null;
	}
	
	public BasePrimitive replacePrimitive(BasePrimitive primitive)
	{
		// Returns the previous slot piece, which is null when the slot was empty. addPrimitive
		// also plays the insert sound.
		BasePrimitive replacedPrim = rotatePrimitive;
		addPrimitive(primitive);
		return replacedPrim;
	}
	
	private float getRotateScale(BasePrimitive primitive)
	{
		float rotateScale = ROTATE_SCALE;
		
		// The null case arises from getPrimitiveByClick on an empty slot.
		if (primitive == null) return rotateScale;
		
		if (primitive.getTrianglesCount() >= 5)
		{
			rotateScale = ROTATE_SCALE;
		}
		else
		{
			rotateScale = 1f;
		}
		
		return rotateScale;
	}
}
