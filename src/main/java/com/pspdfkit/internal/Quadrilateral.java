package com.pspdfkit.internal;

/**
 * A quadrilateral: four corners (a,b), (c,d), (e,f), (g,h) as left-top, right-top, left-bottom,
 * right-bottom.
 */
public final class Quadrilateral {
    public final float a, b, c, d, e, f, g, h;

    public Quadrilateral(float a, float b, float c, float d, float e, float f, float g, float h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
