/*
 * Maps a screen tap to the renderer that should handle it, using a table of tap regions for each
 * renderer that the subclass supplies.
 */
package com.soldevex.basewear.taps;

import com.soldevex.basewear.scale.IScale;

import java.util.Map;

public abstract class BaseTapHelper<Renderer extends Enum> {
    protected final Map<Renderer, IRendererTapPlaces<Renderer>> rendererTapPlacesMap;
    protected BaseTapHelper(Map<Renderer, IRendererTapPlaces<Renderer>> rendererTapPlacesMap)
    {
        this.rendererTapPlacesMap = rendererTapPlacesMap;
    }

    /**
     * Falls back to defaultRenderer when the current renderer has no table entry or none of its
     * regions match. Coordinates are divided by the scale before matching, so with a scale of 2 a
     * tap at (300, 100) is checked as (150, 50).
     */
    public Renderer findRendererForTap(int tapX, int tapY, Renderer currentRenderer, Renderer defaultRenderer, IScale scale)
    {
        Renderer tappedRenderer = defaultRenderer;
        if(rendererTapPlacesMap.containsKey(currentRenderer)) {
            int scaledTapX = Math.round(tapX / scale.getScale());
            int scaledTapY = Math.round(tapY  / scale.getScale());
            TapPlaceInfo<Renderer> matchedPlace = rendererTapPlacesMap.get(currentRenderer).matchTap(scaledTapX, scaledTapY);
            if (matchedPlace.isMatchFound()) {
                tappedRenderer = matchedPlace.getResponsibleRenderer();
            }
        }
        return tappedRenderer;
    }

}
