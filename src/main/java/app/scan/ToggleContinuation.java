/*
 * Suspension state for TokenRepository.setFlag. It keeps the repository, a Mutex and the enabled
 * flag across suspension, and invokeSuspend stores the resumed value and sets the sign bit of
 * state before handing itself back to setFlag.
 */
package app.scan;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class ToggleContinuation extends ContinuationImpl {
	public TokenRepository bridge;
	public Mutex sink;
	public boolean enabled;
	public Object value;
	public int state;
	public final TokenRepository owner;

	public ToggleContinuation(TokenRepository tokenRepository, Continuation continuation) {
		super(continuation);
		this.owner = tokenRepository;
	}

	public final Object invokeSuspend(Object obj) {
		this.value = obj;
		this.state |= Integer.MIN_VALUE;
		// Re-enters setFlag with this continuation; the argument passed is always false.
		return this.owner.setFlag(false, this);
	}
}
