/*
 * Lets VibratorService ask whether vibration is switched on before each buzz.
 */
package com.soldevex.basewear.services.vibration;

public interface IVibrationEnabled {
    boolean isVibrationEnabled();
}
