/*
 * Declares an empty marker interface with no methods for types to implement.
 */
package pop.media.xplayer.xplayer.VideoPlayer;

public interface Playable {
}
