// Stand-in for the Wear OS watch-face framework (com.google.android.support:wearable is not served):
// only the members that WatchFace calls. It keeps the values that the builder is given.
package android.support.wearable.watchface;

import android.content.Context;

/**
 * Keeps what the builder is given but has no getters, so the values can't be read back, unlike the
 * library's WatchFaceStyle, which exposes each setting.
 */
public class WatchFaceStyle {
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;

    private final int backgroundVisibility;
    private final int cardPeekMode;
    private final int ambientPeekMode;
    private final boolean showSystemUiTime;

    private WatchFaceStyle(Builder builder) {
        backgroundVisibility = builder.backgroundVisibility;
        cardPeekMode = builder.cardPeekMode;
        ambientPeekMode = builder.ambientPeekMode;
        showSystemUiTime = builder.showSystemUiTime;
    }

    public static class Builder {
        private int backgroundVisibility;
        private int cardPeekMode;
        private int ambientPeekMode;
        private boolean showSystemUiTime;

        public Builder(Context context) {
        }

        public Builder setBackgroundVisibility(int backgroundVisibility) {
            this.backgroundVisibility = backgroundVisibility;
            return this;
        }

        public Builder setCardPeekMode(int cardPeekMode) {
            this.cardPeekMode = cardPeekMode;
            return this;
        }

        public Builder setAmbientPeekMode(int ambientPeekMode) {
            this.ambientPeekMode = ambientPeekMode;
            return this;
        }

        public Builder setShowSystemUiTime(boolean showSystemUiTime) {
            this.showSystemUiTime = showSystemUiTime;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(this);
        }
    }
}
