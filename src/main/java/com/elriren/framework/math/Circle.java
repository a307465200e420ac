/*
 * Holds a circle as a center vector and a radius, both set at construction.
 */
package com.elriren.framework.math;

public class Circle {    
    public final Vector2 center = new Vector2();
    public float radius;   
    
    public Circle(float x, float y, float radius) {
        this.center.set(x, y);
        this.radius = radius;
    }
    
}
