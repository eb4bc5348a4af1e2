/*
 * Checks unscaled tap coordinates against one renderer's regions; the result must not be null.
 */
package com.soldevex.basewear.taps;

public interface IRendererTapPlaces<Renderer> {
    TapPlaceInfo<Renderer> matchTap(int scaledX, int scaledY);
}
