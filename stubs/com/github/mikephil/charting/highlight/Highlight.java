// Stand-in for the MPAndroidChart library: a highlighted chart value, only as a type here.
package com.github.mikephil.charting.highlight;

/** A highlighted value; the marker gets it with the entry. */
public class Highlight {
}
