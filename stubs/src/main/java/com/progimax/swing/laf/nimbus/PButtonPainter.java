/*
 * Stand-in for the vendor's Nimbus button painter: only its shared alpha ratio, which the colour
 * chooser edits and saves (-0.25 to 0.15, 0 by default).
 */
package com.progimax.swing.laf.nimbus;

public class PButtonPainter {

    public static float ratio = 0f;

    private PButtonPainter() {
    }
}
