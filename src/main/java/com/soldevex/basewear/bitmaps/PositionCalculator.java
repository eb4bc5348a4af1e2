package com.soldevex.basewear.bitmaps;

import com.soldevex.basewear.scale.IScale;

/**
 * Turns a coordinate of the 480 px layout into one of this screen, reading the scale on each call.
 */
public class PositionCalculator {
    private final IScale scale;

    public PositionCalculator(IScale scale) {
        this.scale = scale;
    }

    public float getPosition(int position) {
        return position * scale.getScale();
    }
}
