/*
 * Contract for reading and setting a floating-point scale value.
 */
package com.soldevex.basewear.scale;

public interface IScale {
    float getScale();

    void setScale(float scale);
}
