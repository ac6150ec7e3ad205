package query;

/**
 * Marker interface of the main screen; it declares no members.
 */
public interface RoomQueryHelper {
}
