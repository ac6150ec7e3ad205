/*
 * Suspension state for TokenRepository.loadToken. It keeps the repository, a pending Function0
 * operation and a Mutex across suspension, and sets the sign bit of state when it resumes.
 */
package app.scan;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.sync.Mutex;

public final class StartContinuation extends ContinuationImpl {
	public TokenRepository bridge;
	public Function0 operation;
	public Mutex sink;
	public Object value;
	public int state;
	public final TokenRepository owner;

	public StartContinuation(TokenRepository tokenRepository, Continuation continuation) {
		super(continuation);
		this.owner = tokenRepository;
	}

	public final Object invokeSuspend(Object obj) {
		this.value = obj;
		this.state |= Integer.MIN_VALUE;
		// Resumes loadToken with a null first argument; this continuation carries the state.
		return this.owner.loadToken(null, this);
	}
}
