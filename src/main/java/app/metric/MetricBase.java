/*
 * getFactory is final and returns getState, so a metric row's kind marker is chosen only by
 * overriding getState.
 */
package app.metric;

import app.level.Rank;
import campaign.CampaignModel;
import state.MetricState;

/**
 * A metric row: its kind marker is its state.
 */
public abstract class MetricBase extends CampaignModel {

    public abstract MetricState getState();

    public abstract long getSize();

    public abstract MetricKey getKey();

    public abstract Rank getPayload();

    public abstract String getUrl();

    public abstract long getLastAccess();

    @Override
    public final MetricState getFactory() {
        return getState();
    }
}
