package pop.media.xplayer.xplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore.Video;
import android.view.View;
import android.widget.AbsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The start, doing the host's part only: registers the media provider stand-in, adds a row for
 * each file under -Dvideos, starts MainActivity, prints the titles it lists and writes
 * target/screenshot.png. Run: mvn -q test -Dtest=AppStart -Dvideos=DIR
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class AppStart {

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // After 1000 rounds of idling and a 10 ms sleep it gives up without failing; the final
        // idle runs in every case.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        MediaStoreStub.register();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(new File(System.getProperty("videos", ".")).toPath())) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        for (Path path : files) {
            File file = path.toFile();
            String name = file.getName();
            String title = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            MediaStoreStub.add(RuntimeEnvironment.getApplication(), file, title, 0, file.length(), file.lastModified() / 1000);
        }

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        final AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
        idleUntil(() -> list.getCount() == files.size());
        for (int i = 0; i < list.getCount(); i++) {
            Cursor row = (Cursor) list.getItemAtPosition(i);
            System.out.println(row.getString(row.getColumnIndex(Video.Media.TITLE)));
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
