/*
 * Suspension state for TokenRepository.loadEntry. It keeps an untyped bridge value and the last
 * resumed result between suspensions, and sets the sign bit of state on every resume.
 */
package app.scan;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
	public Object bridge;
	public Object value;
	public int state;
	public final TokenRepository owner;

	public ResultContinuation(TokenRepository tokenRepository, Continuation continuation) {
		super(continuation);
		this.owner = tokenRepository;
	}

	/**
	 * Same resume pattern, re-entering loadEntry with this continuation.
	 */
	public final Object invokeSuspend(Object obj) {
		this.value = obj;
		this.state |= Integer.MIN_VALUE;
		return this.owner.loadEntry(this);
	}
}
