package app.scan3;

public final class CurrentTimeProvider extends bf.h_2 implements af.a_2 {
	public static final CurrentTimeProvider INSTANCE = new CurrentTimeProvider(0);

	public CurrentTimeProvider(int arity) {
		super(arity);
	}

	public final Object a() {
		// Wall-clock milliseconds boxed as a Long, read fresh on every call.
		return Long.valueOf(System.currentTimeMillis());
	}
}
