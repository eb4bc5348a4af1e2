/*
 * Lists the drawing modes with fixed integer codes, and converts a code back to its mode.
 */
package com.soldevex.face4watch.renderers;

public enum  Renderer {
    Unknown(0),
    NotConnected(1),
    WatchFaceActive(2),
    WatchFaceAmbient(3);

    private int index;

    Renderer(int index){
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Any code other than 1, 2 or 3 falls to Unknown, so get(0) and get(7) both give Unknown;
     * get(getIndex()) returns the same constant.
     */
    public static Renderer get(int index){
        Renderer renderer = Unknown;

        switch (index){
            case 1:
                renderer = NotConnected;
                break;

            case 2:
                renderer = WatchFaceActive;
                break;

            case 3:
                renderer = WatchFaceAmbient;
                break;
        }

        return renderer;
    }
}
