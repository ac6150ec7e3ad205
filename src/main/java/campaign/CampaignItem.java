package campaign;

/**
 * A row handed to a DAO's update; each DAO casts it to its own entity type.
 */
public interface CampaignItem {
}
