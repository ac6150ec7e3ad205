package app.scan3;

import te.e_2;

public final class ResultContinuation extends ve.c_2 {
	public Object bridge;
	public Object value;
	public int state;
	public final TokenRepository owner;

	public ResultContinuation(TokenRepository tokenRepository, e_2 continuation) {
		super(continuation);
		this.owner = tokenRepository;
	}

	/**
	 * Same resume pattern, re-entering loadEntry with this continuation.
	 */
	public final Object l(Object obj) {
		this.value = obj;
		this.state |= Integer.MIN_VALUE;
		return this.owner.loadEntry(this);
	}
}
