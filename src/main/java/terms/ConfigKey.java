package terms;

import state.MetricState;

/**
 * Kind marker of the rows one of the term database's stores keeps; TaskDispatcher.getDao picks the
 * store by it.
 */
public abstract class ConfigKey extends MetricState {
}
