/*
 * Tests the app's own video player: a tapped row or its play button starts VideoViewActivity with
 * a queue of VideoItems, which plays through the shared MediaPlayer. Each test registers fake
 * media lengths with ShadowMediaPlayer, then advances the main looper's clock to make playback
 * progress, completions and errors happen. Assertions read the player's data source, playing state
 * and position, the on-screen controls, toasts, and the stream volume.
 */
package pop.media.xplayer.xplayer.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import pop.media.xplayer.xplayer.AppTest;
import pop.media.xplayer.xplayer.MainActivity;
import pop.media.xplayer.xplayer.R;
import pop.media.xplayer.xplayer.model.VideoItem;

public final class PlayerTest extends AppTest {
    /**
     * The player the activity plays through, taken from MediaPlayerHolder, so tests can inspect
     * what it opened and where it stands.
     */
    private final MediaPlayer player = MediaPlayerHolder.getInstance().mediaPlayer;

    /** The host's part: the media the player can open, with their lengths. */
    @Before
    public void registerMedia() {
        // Lengths are in milliseconds: 95 s, 5 s and 60 s; the idle times in the tests are chosen
        // just past these.
        media(beach, 95000);
        media(mountain, 5000);
        media(cat, 60000);
    }

    private static void media(File file, int duration) {
        // The second MediaInfo argument is a zero preparation delay, so a prepare on one of these
        // paths finishes on the next looper idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    private static void idleFor(int milliseconds) {
        // Advances the looper's simulated clock, running every task due within that span, such as
        // playback completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    /** Taps a row of the main list with the app's own player on, and starts the player it asks for. */
    private static ActivityController<VideoViewActivity> play(int position) throws InterruptedException {
        MainActivity main = start(3);
        tap(main, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<VideoViewActivity> controller = Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
        // Idling after setup lets the player's preparation and start, posted to the looper, run
        // before callers assert.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private void assertPlaying(File video) {
        assertEquals(DataSource.toDataSource(video.getPath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    @Test
    public void playButtonPlaysThatRowsVideo() throws Exception {
        MainActivity main = start(3);
        row(main, 1).findViewById(R.id.playbu).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ArrayList<VideoItem> queued = (ArrayList<VideoItem>) intent.getSerializableExtra("EXTRA_VIDEOS");
        // The queue starts at the tapped row, mountain, carrying its 5000 ms length.
        assertEquals(5000, queued.get(0).duration);
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertPlaying(mountain);
        assertEquals("mountain", text(activity.findViewById(R.id.controls), R.id.title));
        // 5000 ms shown as minutes and seconds gives "00:05".
        assertEquals("00:05", text(activity.findViewById(R.id.controls), R.id.total));
    }

    @Test
    public void completionPlaysTheNextVideoAndTheLastFinishes() throws Exception {
        ActivityController<VideoViewActivity> controller = play(1);
        assertPlaying(mountain);
        // 5100 ms passes mountain's 5000 ms end, so its completion has moved the queue on to cat.
        idleFor(5100);
        assertPlaying(cat);
        // 60100 ms passes cat's 60000 ms end; cat is the last queued, so the activity finishes
        // instead of playing on.
        idleFor(60100);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aVideoThatCannotBeOpenedIsToldAndSkipped() throws Exception {
        // Opening mountain's path now throws, so the player must show the toast and carry on with
        // the next row.
        ShadowMediaPlayer.addException(DataSource.toDataSource(mountain.getPath()), new IOException("unreadable"));
        play(1);
        assertEquals("Cannot play this video", ShadowToast.getTextOfLatestToast());
        assertPlaying(cat);
    }

    /** Touches down on the first point, moves through the others and lifts on the last. */
    private static void swipe(View view, float... xy) {
        long now = SystemClock.uptimeMillis();
        // Index of the final x; for six values last is 4, giving one DOWN at index 0, MOVEs at 2
        // and 4, and UP at 4.
        int last = xy.length - 2;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i <= last; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
        // The idle lets any work the gesture posted, such as a seek, run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipesSeekAndSetTheVolume() throws Exception {
        View video = play(0).get().findViewById(R.id.video);
        swipe(video, 10, 100, 120, 100, 410, 100);
        // The swipe begins past 100 pixels, at 120; 290 pixels on from there: 29 seconds on.
        assertEquals(29, player.getCurrentPosition() / 1000);

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A known starting volume of 5 makes the expected 8 after the upward swipe exact.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        swipe(video, 100, 400, 100, 290, 100, 140);
        // 150 pixels up from where the swipe began: three steps louder.
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void positionSavedOnLeavingIsWhereTheVideoStartsAgain() throws Exception {
        ActivityController<VideoViewActivity> first = play(0);
        idleFor(7000);
        // Pausing, stopping and destroying takes the activity through the steps of leaving, after
        // 7000 ms of playback.
        first.pause().stop().destroy();

        play(0);
        assertPlaying(beach);
        // The same row played again resumes at the saved 7000 ms, not at zero.
        assertEquals(7000, player.getCurrentPosition());
    }
}
