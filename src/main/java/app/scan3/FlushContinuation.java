package app.scan3;

import te.e_2;

public final class FlushContinuation extends ve.c_2 {
	public TokenRepository bridge;
	public pf.d_2 sink;
	public Object value;
	public int state;
	public final TokenRepository owner;

	public FlushContinuation(TokenRepository tokenRepository, e_2 continuation) {
		super(continuation);
		this.owner = tokenRepository;
	}

	public final Object l(Object obj) {
		this.value = obj;
		this.state |= Integer.MIN_VALUE;
		// Re-enters readFlag with this continuation after marking it resumed.
		return this.owner.readFlag(this);
	}
}
