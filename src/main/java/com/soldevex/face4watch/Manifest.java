/*
 * Holds a permission name as a constant, referenced as Manifest.permission.C2D_MESSAGE.
 */
package com.soldevex.face4watch;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.soldevex.rugged2.permission.C2D_MESSAGE";
    }
}
