package observers;

/**
 * Marks a screen that shows the sightings list. SightingsEngine keeps such screens in its
 * listeners list; they read the engine's sightings themselves.
 */
public interface SightingsListener {
}
