package app.scan;

/**
 * Defines three shared instances, PRIMARY, SECONDARY and FALLBACK, and adds no fields of its own.
 */
public final class ServiceType extends ServiceTypeBase {
    public static final ServiceType PRIMARY = new ServiceType();
    public static final ServiceType SECONDARY = new ServiceType();
    public static final ServiceType FALLBACK = new ServiceType();
}
