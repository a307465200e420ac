/*
 * Counts how many pieces of the same kind form a connected group around a grid cell. A flood fill
 * starts from the given cell and moves through 4-adjacent cells that hold the piece's number. It
 * marks visited cells in a shared scratch grid and adds one per newly reached cell. The cell total
 * is then integer-divided by the piece's triangle count. Both the scratch grid and the work stack
 * are static and reused across calls.
 */
package com.elriren.icemasterquest.screen.main.play.util;

import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.dto.LevelStructDTO;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class Utils
{	
	/**
	 * The scratch grid is indexed [x][y]. It is reallocated only when the level size changes;
	 * otherwise it is zeroed at each call.
	 */
	private static int [][] tmpArray;
	/**
	 * A LIFO work stack. Taking from the end makes the fill depth-first.
	 */
	private static List<Point> findPoints = new ArrayList<Point>();
	
	public static int findComboCount(LevelStructDTO levelStructDTO,BasePrimitive primitive, int itemX, int itemY)
	{
		findPoints.clear();
		int[][] structArray = levelStructDTO.levelStructure;
		int comboCount = 1;

		if (tmpArray == null || 
				!(tmpArray.length == levelStructDTO.width && 
				(tmpArray[0].length == levelStructDTO.height)))
		{
			// Array.newInstance with the dimensions {width, height} yields an int[width][height],
			// matching the structArray[x][y] indexing below.
			int[] rowCol = {levelStructDTO.width, levelStructDTO.height};
			tmpArray = (int [][]) Array.newInstance(int.class, rowCol);
		}
		else
		{
			for (int i = 0; i < levelStructDTO.width; i++)
			{
				for (int j = 0; j < levelStructDTO.height; j++)
				{
					tmpArray[i][j] = 0;
				}
			}
		}
		
		int primitiveNumber = primitive.getPrimitiveNumber();
		
		findPoints.add(new Point(itemX, itemY));
		
		// flood fill over adjacent cells holding the same primitive
		while (findPoints.size() > 0)
		{
			// Pops the last pushed point. Each neighbour is marked before it is pushed, so no cell
			// is pushed twice from a neighbour check.
			Point point = findPoints.get(findPoints.size() - 1);
			findPoints.remove(findPoints.size() - 1);
			
			if (point.x > 0 && structArray[point.x - 1][point.y] == primitiveNumber &&
					tmpArray[point.x - 1][point.y] == 0)
			{
				comboCount++;
				findPoints.add(new Point(point.x - 1, point.y));
				tmpArray[point.x - 1][point.y] = 1;
			}
			if (point.x + 1 < levelStructDTO.width && structArray[point.x + 1][point.y] == primitiveNumber &&
					tmpArray[point.x + 1][point.y] == 0)
			{
				comboCount++;
				findPoints.add(new Point(point.x + 1, point.y));
				tmpArray[point.x + 1][point.y] = 1;
			}
			if (point.y > 0 && structArray[point.x][point.y - 1] == primitiveNumber &&
					tmpArray[point.x][point.y - 1] == 0)
			{
				comboCount++;
				findPoints.add(new Point(point.x, point.y - 1));
				tmpArray[point.x][point.y - 1] = 1;
			}
			if (point.y + 1 < levelStructDTO.height && structArray[point.x][point.y + 1] == primitiveNumber &&
					tmpArray[point.x][point.y + 1] == 0)
			{
				comboCount++;
				findPoints.add(new Point(point.x, point.y + 1));
				tmpArray[point.x][point.y + 1] = 1;
			}
		}
		
		if (primitiveNumber == 4) comboCount--;

		// Integer division turns cells into whole pieces. For example, 7 counted cells over 2
		// triangles gives 3.
		return comboCount / primitive.getTrianglesCount();
	}
}
