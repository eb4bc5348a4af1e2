/*
 * Lists the ambient drawing styles: one filled and two outline weights.
 */
package com.soldevex.face4watch.settings;

public enum AmbientFillType {
    Filled,
    MediumOutline,
    ThinOutline;
}
