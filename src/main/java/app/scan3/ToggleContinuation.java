package app.scan3;

import te.e_2;

public final class ToggleContinuation extends ve.c_2 {
	public TokenRepository bridge;
	public pf.d_2 sink;
	public boolean enabled;
	public Object value;
	public int state;
	public final TokenRepository owner;

	public ToggleContinuation(TokenRepository tokenRepository, e_2 continuation) {
		super(continuation);
		this.owner = tokenRepository;
	}

	public final Object l(Object obj) {
		this.value = obj;
		this.state |= Integer.MIN_VALUE;
		// Re-enters setFlag with this continuation; the argument passed is always false.
		return this.owner.setFlag(false, this);
	}
}
