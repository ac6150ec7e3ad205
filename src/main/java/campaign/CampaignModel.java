/*
 * Each subclass supplies both values, and the class itself holds no fields.
 */
package campaign;

import state.MetricState;

/**
 * A row of one of the term database's tables: its creation time and the marker of its kind.
 */
public abstract class CampaignModel {

    public abstract long getCreatedAt();

    public abstract MetricState getFactory();
}
