/*
 * Holds one drawer per drawing mode and sends each frame to the drawer for the current Renderer.
 * init must run first, because it builds the drawers that render uses; isInitialized lets callers
 * check that.
 */
package com.soldevex.face4watch.renderers;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.soldevex.basewear.settings.GlobalSettings;
import com.soldevex.face4watch.drawers.ActiveDrawer;
import com.soldevex.face4watch.drawers.AmbientDrawer;
import com.soldevex.face4watch.drawers.NotConnectedDrawer;
import com.soldevex.face4watch.resources.ResourceStorage;
import com.soldevex.face4watch.settings.WearGlobalSettings;

import java.util.Calendar;

public class RendererChooser {

    private boolean isInitialized;

    private ActiveDrawer activeDrawer;
    private AmbientDrawer ambientDrawer;
    private NotConnectedDrawer notConnectedDrawer;

    /**
     * The active and ambient drawers get settings in two argument slots and are registered with
     * GlobalSettings; the not-connected drawer is neither. Calling init again builds and registers
     * new drawers.
     */
    public void init(WearGlobalSettings settings, Resources resources, ResourceStorage storage){

        activeDrawer = new ActiveDrawer(settings, resources, storage, settings);
        ambientDrawer = new AmbientDrawer(settings, resources, storage, settings);
        notConnectedDrawer = new NotConnectedDrawer(settings, resources, storage);
        GlobalSettings.register(activeDrawer);
        GlobalSettings.register(ambientDrawer);

        isInitialized = true;
    }

    /**
     * Unknown is drawn like WatchFaceAmbient, and NotConnected draws without the calendar. A null
     * currentRenderer throws NullPointerException at the switch, after the log line.
     */
    public void render(Canvas canvas, Rect bounds, Calendar calendar, Renderer currentRenderer){
        Log.d("CONERROR_RENDERER", "CURRENT RENDERER => " + currentRenderer);
        switch (currentRenderer){
            case WatchFaceAmbient:
                ambientDrawer.draw(canvas, bounds, calendar);
                break;

            case WatchFaceActive:
                activeDrawer.draw(canvas, bounds, calendar);
                break;

            case NotConnected:
                notConnectedDrawer.draw(canvas, bounds);
                break;

            case Unknown:
                ambientDrawer.draw(canvas, bounds, calendar);
                break;
        }
    }

    public boolean isInitialized(){
        return isInitialized;
    }
}
