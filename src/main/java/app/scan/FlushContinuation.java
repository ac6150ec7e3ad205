/*
 * Suspension state for TokenRepository.readFlag. It keeps the repository and a Mutex across a
 * suspension, and on resume it stores the value, sets the sign bit of state and calls readFlag
 * again with itself.
 */
package app.scan;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class FlushContinuation extends ContinuationImpl {
	public TokenRepository bridge;
	public Mutex sink;
	public Object value;
	public int state;
	public final TokenRepository owner;

	public FlushContinuation(TokenRepository tokenRepository, Continuation continuation) {
		super(continuation);
		this.owner = tokenRepository;
	}

	public final Object invokeSuspend(Object obj) {
		this.value = obj;
		this.state |= Integer.MIN_VALUE;
		// Re-enters readFlag with this continuation after marking it resumed.
		return this.owner.readFlag(this);
	}
}
