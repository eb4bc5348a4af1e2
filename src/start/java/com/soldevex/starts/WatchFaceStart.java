package com.soldevex.starts;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.soldevex.base.settings.SettingsHelper;
import com.soldevex.basewear.settings.WearSettingsOption;
import com.soldevex.face4watch.WatchFace;
import com.soldevex.face4watch.renderers.Renderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The watch face start: hosts WatchFace as the Wear OS framework would and draws its frames to
 * target/screens/. Run: mvn -B test-compile exec:exec@watch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceStart {

    @Test
    public void drawFaces() throws Exception {
        WatchFace service = Robolectric.setupService(WatchFace.class);
        CanvasWatchFaceService.Engine engine = service.onCreateEngine();
        engine.onCreate(null);
        engine.onVisibilityChanged(true);
        save(engine, 480, "watch_active_480.png");

        engine.onAmbientModeChanged(true);
        save(engine, 480, "watch_ambient_480.png");

        // The data layer is not here: connecting fails and the face shows why.
        for (int i = 0; i < 100 && SettingsHelper.get(WearSettingsOption.currentRenderer) != Renderer.NotConnected.getIndex(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        save(engine, 480, "watch_not_connected_480.png");

        // The scale follows the first frame's width, so the round 320 px screen gets its own engine.
        CanvasWatchFaceService.Engine small = service.onCreateEngine();
        small.onCreate(null);
        small.onVisibilityChanged(true);
        small.onAmbientModeChanged(false);
        save(small, 320, "watch_active_320.png");
    }

    private static void save(CanvasWatchFaceService.Engine engine, int size, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        engine.onDraw(new Canvas(bitmap), new Rect(0, 0, size, size));
        File directory = new File("target/screens");
        directory.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(directory, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screens/" + name);
    }
}
