package app.db2;

import fn.Producer;
import keys.KeyFactory;
import lambdas.LambdaBase;

public final class ExtendedDataKey extends LambdaBase implements Producer {
	/**
	 * Holds no state, so one shared instance is reused.
	 */
	public static final ExtendedDataKey INSTANCE = new ExtendedDataKey(0);

	public ExtendedDataKey(int i) {
		super(i);
	}

	@Override
	public final Object getKey() {
		return KeyFactory.of("extended_data");
	}
}
