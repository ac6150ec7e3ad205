package app.db2;

import fn.Producer;
import keys.KeyFactory;
import lambdas.LambdaBase;

public final class DumpKey extends LambdaBase implements Producer {
	/**
	 * Holds no state, so one shared instance is reused.
	 */
	public static final DumpKey INSTANCE = new DumpKey(0);

	public DumpKey(int i) {
		super(i);
	}

	@Override
	public final Object getKey() {
		return KeyFactory.of("dump");
	}
}
