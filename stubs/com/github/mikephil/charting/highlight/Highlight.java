// Stand-in for the MPAndroidChart library: a highlighted chart value.
package com.github.mikephil.charting.highlight;

/** A highlighted value (x, y). */
public class Highlight {
    private final float x;
    private final float y;

    public Highlight(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
