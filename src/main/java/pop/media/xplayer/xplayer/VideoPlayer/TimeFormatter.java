/*
 * Two static helpers turn milliseconds into clock strings. formatTime leaves hours unpadded and
 * shows 00:00 outside one day, while formatDuration pads every field.
 */
package pop.media.xplayer.xplayer.VideoPlayer;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TimeFormatter {

	public static List<Integer> history = new ArrayList<>();
	
	public static String formatTime(int milleSeconds) {
		// Zero, negative, or a full day or more all render as 00:00.
		if (milleSeconds <= 0 || milleSeconds >= 24 * 60 * 60 * 1000) return "00:00";
		int seconds = milleSeconds / 1000;
		int s = seconds % 60;
		int m = (seconds / 60) % 60;
		// 3,725,000 ms gives 1:02:05, and 65,000 ms gives 01:05 because the hour part is dropped
		// when it is 0.
		int h = (seconds / 60 / 60);
		StringBuilder stringBuilder = new StringBuilder();
		Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
		if (h > 0) {
			return formatter.format("%d:%02d:%02d", h, m, s).toString();
		} else {
			return formatter.format("%02d:%02d", m, s).toString();
		}		
	}

	public static String formatDuration(long duration) {
		long hours = TimeUnit.MILLISECONDS.toHours(duration);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
		long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);

		if (hours > 0) {
			// Subtracting whole hours and whole minutes leaves the remainders: 3,725,000 ms gives
			// 1 h, 62-60=2 min, 3725-3720=5 s, so 01:02:05.
			return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes - TimeUnit.HOURS.toMinutes(hours), seconds - TimeUnit.MINUTES.toSeconds(minutes));
		} else {
			return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds - TimeUnit.MINUTES.toSeconds(minutes));
		}
	}
}
