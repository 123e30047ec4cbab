/*
 * Serializable record describing one video. Only title, path, duration, width and progress are
 * public; the other fields are private and have no accessors.
 */
package pop.media.xplayer.xplayer.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public final class VideoItem
        implements Serializable
{

	private int     index             = 0;
	public String  title             = "";
	public String  path              = "";
	private String  artist            = "";
	private String  album             = "";
	private String  folder            = "";
	private String  displayName       = "";
	public long    duration          = 0;
	public int width             = 0;
	/**
	 * Prefs.saveProgress writes this value to the default preferences under the path key.
	 */
	public int progress          = 0;
	private Bitmap  cover             = null;
	private String  coverPath         = null;


}
