package stubs.device;

import android.media.MediaPlayer;

import java.io.IOException;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stands in for the device's media decoder behind MediaPlayer: any sound it is given plays as a
 * short clip (200 ms), where Robolectric would refuse a source nobody described to it.
 */
@Implements(MediaPlayer.class)
public class ShadowShortSoundMediaPlayer extends ShadowMediaPlayer {

    @Override
    public void setDataSource(DataSource dataSource) throws IOException {
        if (getMediaInfo(dataSource) == null) {
            addMediaInfo(dataSource, new MediaInfo(200, 0));
        }
        super.setDataSource(dataSource);
    }
}
