package com.elriren.icemasterquest.dto;

/**
 * One grid cell revealed by a level step: column x, row y (row 0 is the top) and the cell value
 * type, 1 for an upward and 2 for a downward triangle.
 */
public class TriangleDTO {

    public int x;
    public int y;
    public int type;
}
