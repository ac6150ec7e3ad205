package scan;

/**
 * Gives the SDK's sync components their scans.
 */
public interface ScanProvider {
}
