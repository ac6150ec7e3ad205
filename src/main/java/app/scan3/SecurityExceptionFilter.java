package app.scan3;

public final class SecurityExceptionFilter extends bf.h_2 implements af.l_2 {
	public static final SecurityExceptionFilter INSTANCE = new SecurityExceptionFilter(1);

	public SecurityExceptionFilter(int arity) {
		super(arity);
	}

	public final Object i(Object obj) {
		Throwable th = (Throwable) obj;
		// True only for SecurityException and its subclasses; any other throwable gives false.
		return th instanceof SecurityException;
	}
}
