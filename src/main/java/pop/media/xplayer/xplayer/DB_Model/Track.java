/*
 * Holds one video's fields as strings and carries them between screens as a Parcelable.
 * writeToParcel writes the twelve fields in a fixed order, and the private Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package pop.media.xplayer.xplayer.DB_Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video as the lists record it; it travels between screens as a Parcelable extra.
 */
public final class Track implements Parcelable {
    public String id;
    public String title;
    public String path;
    public String type;
    public String duration;
    public String date;
    public String dateAdded;
    public String bucketId;
    public String bucketName;
    public String categoryId;
    public String categoryName;
    public String resolution;

    public Track() {
    }

    /**
     * Reads must match writeToParcel field for field. A field added to only one side, or at a
     * different place, shifts every later field into the wrong variable.
     */
    private Track(Parcel in) {
        id = in.readString();
        title = in.readString();
        path = in.readString();
        type = in.readString();
        duration = in.readString();
        date = in.readString();
        dateAdded = in.readString();
        bucketId = in.readString();
        bucketName = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        resolution = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(title);
        out.writeString(path);
        out.writeString(type);
        out.writeString(duration);
        out.writeString(date);
        out.writeString(dateAdded);
        out.writeString(bucketId);
        out.writeString(bucketName);
        out.writeString(categoryId);
        out.writeString(categoryName);
        out.writeString(resolution);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR to rebuild a Track, for example when
     * getParcelableExtra is called, and it is the only way in to the private constructor.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
}
