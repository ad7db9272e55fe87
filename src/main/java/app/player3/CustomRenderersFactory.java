package app.player3;

import android.content.Context;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DefaultRenderersFactory;

/**
 * The renderers of the Exo players: the library's defaults, tuned per decode flag by the caller.
 */
@UnstableApi
class CustomRenderersFactory extends DefaultRenderersFactory {

    CustomRenderersFactory(Context context) {
        super(context);
    }
}
