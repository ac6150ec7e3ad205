package app.scan3;

import te.e_2;

public final class StartContinuation extends ve.c_2 {
	public TokenRepository bridge;
	public af.a_2 operation;
	public pf.d_2 sink;
	public Object value;
	public int state;
	public final TokenRepository owner;

	public StartContinuation(TokenRepository tokenRepository, e_2 continuation) {
		super(continuation);
		this.owner = tokenRepository;
	}

	public final Object l(Object obj) {
		this.value = obj;
		this.state |= Integer.MIN_VALUE;
		// Resumes loadToken with a null first argument; this continuation carries the state.
		return this.owner.loadToken(null, this);
	}
}
