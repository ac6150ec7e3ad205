package app.scan;

import app.belrilor.TruthHelper;
import app.sensor.WifiLocationSource;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
	public WifiLocationSource bridge;
	public TruthHelper session;
	public long timestamp;
	public Object result;
	public int state;
	public final WifiLocationSource owner;

	public StateContinuation(WifiLocationSource wifiLocationSource, Continuation continuation) {
		super(continuation);
		this.owner = wifiLocationSource;
	}

	/**
	 * Saves the resumed value, then re-enters fetchWifiFix with this same object so its saved
	 * fields carry over.
	 */
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Flags the state machine as resumed before re-entering it.
		this.state |= Integer.MIN_VALUE;
		return this.owner.fetchWifiFix(this);
	}
}
