/*
 * Static formatting and preference helpers, plus a Runnable that saves a track through TrackStore.
 * No helper keeps state between calls.
 */
package pop.media.xplayer.xplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import pop.media.xplayer.xplayer.DB_Model.Track;
import pop.media.xplayer.xplayer.Database.TrackStore;

public final class Helpers
{


    public static String formatBoldResource( Context context, int id )
    {
        return "<b>" + context.getString(id) + "</b>";
    }

    public static String formatDate( long timestamp )
    {
        // The timestamp is in seconds and is scaled to milliseconds. It is formatted in UTC so the
        // date does not shift with the device zone; for example, 86400 gives 1970-01-02.
        Date date = new Date( timestamp * 1000L );
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd", Locale.getDefault() );
        simpleDateFormat.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
        return simpleDateFormat.format( date );
    }

    public static boolean canHandleIntent( Context context, Intent intent )
    {
        return context.getPackageManager().queryIntentActivities( intent, 0 ).size() > 0;
    }

    public static int getActivityPrefInt( Activity activity, String param )
    {
        // Activity.getPreferences uses a file private to that activity, so values set from another
        // activity are not seen. Absent keys read as 0.
        return activity.getPreferences( Activity.MODE_PRIVATE ).getInt( param, 0 );
    }

    public static void setActivityPrefInt( Activity activity, String param, int val )
    {
        // commit writes synchronously, blocking the caller until the preferences are stored.
        activity.getPreferences( Activity.MODE_PRIVATE ).edit().putInt( param, val ).commit();
    }

    public static String formatSize( long size )
    {
        if( size < 1024L )
            return size + " B";
        double val = size;
        // The exponent picks the unit: 1536 gives exp 1, unit K and "1.5 KB"; 3145728 gives exp 2
        // and "3.0 MB".
        int exp = (int)(Math.log( val ) / Math.log( 1024D ));
        String sizeString = String.valueOf( "KMGTPE".charAt( exp - 1 ) );
        double result = val / Math.pow( 1024D, exp );
        return String.format( "%.1f %sB", result, sizeString );
    }

    public static String formatDuration( long duration )
    {
        StringBuilder stringBuilder = new StringBuilder();
        // Duration is taken as whole seconds. For example, 3725 gives 1:02:05 and 65 gives 01:05.
        // Minutes and seconds are zero-padded below ten, and hours appear only when nonzero.
        int totalSecs = (int)duration;
        int hours = totalSecs / 3600;
        int minutes = (totalSecs % 3600) / 60;
        int seconds = totalSecs % 60;
        if( hours > 0 ) {
            stringBuilder.append( String.valueOf( hours ) );
            stringBuilder.append( ":" );
        }
        String s = String.valueOf( minutes );
        if( minutes < 10 ) {
            s = "0" + s;
        }
        stringBuilder.append( s );
        stringBuilder.append( ":" );
        s = String.valueOf( seconds );
        if( seconds < 10 ) {
            s = "0" + s;
        }
        stringBuilder.append( s );
        return stringBuilder.toString();
    }

    public static final class AddUpdateFavourite implements Runnable {

        final Context context;
        final Track track;

        public AddUpdateFavourite(Context context, Track track) {
            this.context = context;
            this.track = track;
        }

        @Override
        public final void run()
        {
            // Any Exception from saveTrack is printed and dropped, so run returns normally and the
            // posting thread sees no failure.
            try {
                TrackStore.saveTrack( context, track );
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
        }
    }
}
