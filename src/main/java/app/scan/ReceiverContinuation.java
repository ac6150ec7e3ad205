/*
 * Suspension state for TokenRepository.refreshCredentials. It keeps the repository, an
 * OwnedAddress and the latest resumed value between suspension points, with the sign bit of state
 * set on each resume.
 */
package app.scan;

import app.wire.OwnedAddress;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReceiverContinuation extends ContinuationImpl {
	public TokenRepository bridge;
	public OwnedAddress session;
	public Object value;
	public int state;
	public final TokenRepository owner;

	public ReceiverContinuation(TokenRepository tokenRepository, Continuation continuation) {
		super(continuation);
		this.owner = tokenRepository;
	}

	/**
	 * Stores the resumed value, marks resumption and re-enters refreshCredentials with this
	 * object.
	 */
	public final Object invokeSuspend(Object obj) {
		this.value = obj;
		this.state |= Integer.MIN_VALUE;
		return this.owner.refreshCredentials(this);
	}
}
