package unnamed;

/**
 * Marker interface that declares nothing beyond MarkerBase.
 */
public interface ContentMarker extends MarkerBase {}
