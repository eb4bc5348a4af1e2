/*
 * Ties tap handling to the Renderer type by giving the base tap helper an empty
 * renderer-to-tap-places map.
 */
package com.soldevex.face4watch.taps;

import com.soldevex.basewear.taps.BaseTapHelper;
import com.soldevex.basewear.taps.IRendererTapPlaces;
import com.soldevex.face4watch.renderers.Renderer;

import java.util.HashMap;

public class TapHelper extends BaseTapHelper<Renderer> {
    public TapHelper() {
        super(new HashMap<Renderer, IRendererTapPlaces<Renderer>>() {});
    }
}
