package app.scan3;

import app.wire.OwnedAddress;
import te.e_2;

public final class ReceiverContinuation extends ve.c_2 {
	public TokenRepository bridge;
	public OwnedAddress session;
	public Object value;
	public int state;
	public final TokenRepository owner;

	public ReceiverContinuation(TokenRepository tokenRepository, e_2 continuation) {
		super(continuation);
		this.owner = tokenRepository;
	}

	/**
	 * Stores the resumed value, marks resumption and re-enters refreshCredentials with this
	 * object.
	 */
	public final Object l(Object obj) {
		this.value = obj;
		this.state |= Integer.MIN_VALUE;
		return this.owner.refreshCredentials(this);
	}
}
