/*
 * Plain mutable holder for fire size limits, position and refresh time.
 */
package com.elriren.icemasterquest.dto;

public class FireDTO {
    
    public float maxHeight;
    public float maxWidth;
    
    public float x;
    public float y;
    
    public float fireRefreshTime;
}
