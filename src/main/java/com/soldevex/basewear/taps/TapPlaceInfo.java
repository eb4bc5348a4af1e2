/*
 * Result of a tap match: whether a region was hit and, if so, which renderer owns that region.
 */
package com.soldevex.basewear.taps;

public class TapPlaceInfo<Renderer> {
    private boolean matchFound;
    private Renderer responsibleRenderer;

    /**
     * Used for misses; responsibleRenderer stays null.
     */
    public TapPlaceInfo(boolean matchFound) {
        this.matchFound = matchFound;
    }
    public TapPlaceInfo(boolean matchFound, Renderer responsibleRenderer) {
        this.matchFound = matchFound;
        this.responsibleRenderer = responsibleRenderer;
    }
    public Renderer getResponsibleRenderer()
    {
        return responsibleRenderer;
    }
    public boolean isMatchFound()
    {
        return matchFound;
    }
}
