/*
 * Makes the prepared MediaPlayer loop, so the preview restarts by itself when it ends.
 */
package storefront;

import android.media.MediaPlayer;

/**
 * Loops the product's preview video once it is prepared.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer player) {
        player.setLooping(true);
    }
}
