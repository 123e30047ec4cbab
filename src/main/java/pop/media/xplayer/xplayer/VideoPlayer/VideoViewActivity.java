/*
 * Plays the VideoItem list from EXTRA_VIDEOS, starting at EXTRA_POSITION, on the MediaPlayer
 * shared through MediaPlayerHolder, which calls back through the Listener methods. play resets the
 * player and prepares the current item asynchronously; onPrepared seeks to the position Prefs
 * holds for that path and starts. onCompletion and onError both call next, which finishes the
 * activity after the last item. The prepared flag guards seeks and play while the player sits
 * between reset and prepare. Surface callbacks attach and detach the display, and onPause saves
 * the position.
 */
package pop.media.xplayer.xplayer.VideoPlayer;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import pop.media.xplayer.xplayer.R;
import pop.media.xplayer.xplayer.model.VideoItem;
import pop.media.xplayer.xplayer.util.Prefs;

/**
 * Plays EXTRA_VIDEOS from EXTRA_POSITION on through MediaPlayerHolder, with controls, swipe seeking
 * and volume, and the position saved and resumed per video.
 */
public final class VideoViewActivity extends Activity implements MediaPlayerHolder.Listener, SurfaceHolder.Callback {
    /**
     * The player is shared, so onDestroy resets it only while this activity is still the holder's
     * listener.
     */
    private final MediaPlayerHolder holder = MediaPlayerHolder.getInstance();
    private final MediaPlayer player = holder.mediaPlayer;
    private final Handler handler = new Handler();
    /**
     * Reposts itself every 500 ms. start posts it; pause, play and onDestroy remove it.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            showTime(player.getCurrentPosition());
            handler.postDelayed(this, 500);
        }
    };

    private ArrayList<VideoItem> videos;
    /**
     * Index into videos of the current item; next increments it before each use.
     */
    private int position;
    /**
     * True from onPrepared until the next play, completion or error. Seeks, position saves and the
     * play button act only while it is true.
     */
    private boolean prepared;
    /**
     * Kept so play can attach the display when the surface already exists; otherwise
     * surfaceCreated attaches it later.
     */
    private SurfaceHolder surface;
    private VideoSurfaceView surfaceView;
    private View controls;
    private TextView title;
    private TextView current;
    private TextView total;
    private Button playPause;
    private SeekBar seekBar;
    private VerticalSeekBar volumeBar;
    private AudioManager audio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        // EXTRA_VIDEOS must hold an ArrayList of VideoItem; a missing list makes next throw on
        // size().
        videos = (ArrayList<VideoItem>) getIntent().getSerializableExtra("EXTRA_VIDEOS");
        position = getIntent().getIntExtra("EXTRA_POSITION", 0);
        controls = findViewById(R.id.controls);
        title = (TextView) findViewById(R.id.title);
        current = (TextView) findViewById(R.id.current);
        total = (TextView) findViewById(R.id.total);
        playPause = (Button) findViewById(R.id.playPause);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        volumeBar = (VerticalSeekBar) findViewById(R.id.volume);
        audio = (AudioManager) getSystemService(AUDIO_SERVICE);

        FrameLayout video = (FrameLayout) findViewById(R.id.video);
        // Added in code, wrapped and centred; onVideoSizeChanged requests a new layout once the
        // video size is known.
        surfaceView = new VideoSurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        video.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        video.setOnTouchListener(new SwipeGestureListener() {
            private int startPosition;
            private int startVolume;
            // -1 means no horizontal swipe is under way, so onSwipeEnd seeks only after one.
            private int seekTarget = -1;

            @Override
            public void onTap() {
                controls.setVisibility(controls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSwipeStart(int direction) {
                if (direction == Direction.LEFT || direction == Direction.RIGHT) {
                    // An unprepared player has no position, so the seek counts from 0.
                    startPosition = prepared ? player.getCurrentPosition() : 0;
                } else {
                    startVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumeBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSwipeMove(int direction, float distance) {
                if (direction == Direction.LEFT || direction == Direction.RIGHT) {
                    // 100 ms of video for each pixel swiped.
                    int offset = (int) (distance * 100);
                    // Clamped to 0 up to the seekBar max, which onPrepared sets to the duration. A
                    // 12-pixel swipe right from 30000 ms gives an offset of 1200 and a target of
                    // 31200 ms.
                    seekTarget = Math.max(0, Math.min(seekBar.getMax(),
                            direction == Direction.RIGHT ? startPosition + offset : startPosition - offset));
                    // Only the time display follows the finger; the real seek waits for
                    // onSwipeEnd.
                    showTime(seekTarget);
                } else {
                    // One volume step for each 50 pixels swiped.
                    int steps = (int) (distance / 50);
                    // A 120-pixel swipe up from volume 5 gives 2 steps, so 7; setVolume clamps the
                    // result.
                    setVolume(direction == Direction.UP ? startVolume + steps : startVolume - steps);
                }
            }

            @Override
            public void onSwipeEnd() {
                // A vertical swipe leaves seekTarget at -1, so it never seeks.
                if (seekTarget >= 0 && prepared) {
                    player.seekTo(seekTarget);
                }
                seekTarget = -1;
                volumeBar.setVisibility(View.GONE);
            }
        });

        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before onPrepared neither branch runs, so the button does nothing.
                if (player.isPlaying()) {
                    pause();
                } else if (prepared) {
                    start();
                }
            }
        });
        SeekBar.OnSeekBarChangeListener drag = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // VerticalSeekBar sets its progress itself while dragged, so it never says fromUser.
                if (bar == volumeBar) {
                    // Any change of the volume bar's progress sets the stream volume.
                    setVolume(progress);
                } else if (fromUser && prepared) {
                    // Only a user drag seeks; the ticker's setProgress every 500 ms passes
                    // fromUser false.
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        // Max and progress are set before the listener is attached, so these first values do not
        // call setVolume.
        volumeBar.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekBar.setOnSeekBarChangeListener(drag);
        volumeBar.setOnSeekBarChangeListener(drag);

        // Registered before next, so the callbacks from the first prepare reach this activity.
        holder.listener = this;
        // next() plays the item at EXTRA_POSITION, or finishes when there is none.
        position--;
        next();
    }

    /**
     * Resetting stops any earlier item. prepared stays false and the ticker stays off until
     * onPrepared.
     */
    private void play() {
        VideoItem item = videos.get(position);
        prepared = false;
        handler.removeCallbacks(ticker);
        title.setText(item.title);
        player.reset();
        try {
            player.setDataSource(item.path);
            // Before surfaceCreated there is no surface; surfaceCreated attaches it when it
            // arrives.
            if (surface != null) {
                player.setDisplay(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            // Any failure while setting up the source is handled like a player error: a toast,
            // then the next item.
            onError(0, 0);
        }
    }

    private void next() {
        // With 3 videos and position 2, the increment gives 3, which is not below the size, so the
        // activity finishes.
        if (++position < videos.size()) {
            play();
        } else {
            finish();
        }
    }

    private void start() {
        player.start();
        playPause.setText(R.string.pause);
        handler.post(ticker);
    }

    private void pause() {
        player.pause();
        playPause.setText(R.string.play);
        handler.removeCallbacks(ticker);
    }

    private void showTime(int milliseconds) {
        seekBar.setProgress(milliseconds);
        current.setText(TimeFormatter.formatTime(milliseconds));
    }

    private void setVolume(int volume) {
        // With a stream maximum of 15, a request for 17 sets 15 and a request for -2 sets 0.
        volume = Math.max(0, Math.min(volumeBar.getMax(), volume));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        volumeBar.setProgress(volume);
    }

    @Override
    public void onPrepared() {
        prepared = true;
        int duration = player.getDuration();
        seekBar.setMax(duration);
        total.setText(TimeFormatter.formatTime(duration));
        // Resumes at the value Prefs holds under this video's path. A video last saved with
        // progress 0 starts from the beginning.
        player.seekTo(Prefs.getPrefInt(this, videos.get(position).path));
        start();
    }

    @Override
    public void onCompletion() {
        // A video watched to its end starts from the beginning next time.
        VideoItem item = videos.get(position);
        // Progress 0 is what makes the next start begin at the beginning.
        item.progress = 0;
        Prefs.saveProgress(this, item);
        // Cleared before next, so nothing seeks the finished player while the next item prepares.
        prepared = false;
        next();
    }

    @Override
    public void onError(int what, int extra) {
        Toast.makeText(this, R.string.msg_cannot_play, Toast.LENGTH_SHORT).show();
        prepared = false;
        next();
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // A max of 60000 and 25 percent buffered give a secondary progress of 15000.
        seekBar.setSecondaryProgress(seekBar.getMax() * percent / 100);
    }

    @Override
    public void onSeekComplete() {
        // Updates the time after every seek, including onPrepared's resume seek and seeks made
        // while paused.
        showTime(player.getCurrentPosition());
    }

    @Override
    public void onVideoSizeChanged() {
        surfaceView.requestLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Stored for play, and attached now in case a prepare is already under way.
        surface = surfaceHolder;
        player.setDisplay(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so play never attaches a surface that is gone.
        surface = null;
        player.setDisplay(null);
    }

    /**
     * Leaving the screen keeps the position for the next start of the same video.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // An unprepared player has no position worth saving.
        if (prepared) {
            VideoItem item = videos.get(position);
            item.progress = player.getCurrentPosition();
            Prefs.saveProgress(this, item);
            // pause also stops the ticker.
            pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(ticker);
        // Another player screen may have made itself the shared holder's listener since; only the
        // listener still registered resets the player.
        if (holder.listener == this) {
            holder.listener = null;
            player.reset();
        }
    }
}
