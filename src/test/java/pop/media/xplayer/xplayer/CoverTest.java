/*
 * Checks that list rows get covers made from a video frame. With a frame registered only for
 * beach, beach's cover file appears in the app's covers directory under CoverLoader.coverFileName
 * and its row shows an image; mountain gets neither a file nor an image.
 */
package pop.media.xplayer.xplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import pop.media.xplayer.xplayer.util.CoverLoader;

/**
 * Native graphics mode makes Bitmap.createBitmap return a real bitmap.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class CoverTest extends AppTest {

    private File cover(File video) {
        // Looks in the app's covers directory under the name coverFileName gives for the video's
        // path.
        return new File(app.getDir("covers", 0), CoverLoader.coverFileName(video.getPath()));
    }

    @Test
    public void aRowGetsACoverMadeFromAFrameOfItsVideo() throws Exception {
        // The host's part: beach has a frame, mountain has none.
        ShadowMediaMetadataRetriever.addFrame(beach.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        MainActivity main = start(3);
        ImageView withFrame = (ImageView) row(main, 0).findViewById(R.id.thumbnail);
        ImageView withoutFrame = (ImageView) row(main, 1).findViewById(R.id.thumbnail);
        // Covers load in the background, so this waits for beach's image before the file checks.
        AppStart.idleUntil(() -> withFrame.getDrawable() != null);

        assertTrue(cover(beach).exists());
        assertNotNull(withFrame.getDrawable());
        // Without a frame, mountain gets no cover file and its image view stays empty.
        assertFalse(cover(mountain).exists());
        assertNull(withoutFrame.getDrawable());
    }
}
