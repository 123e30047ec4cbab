package pop.media.xplayer.xplayer.loader;

/**
 * Holds no members; folder loading is done in FolderQuery$1.
 */
public final class FolderQuery
{
}
