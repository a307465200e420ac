/*
 * Plain mutable holder for a rotate area's size limits and position.
 */
package com.elriren.icemasterquest.dto;

public class RotateAreaDTO {
    
    public float maxHeight;
    public float maxWidth;
    
    public float x;
    public float y;
}
