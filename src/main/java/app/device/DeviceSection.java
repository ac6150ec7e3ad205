package app.device;

/**
 * The device part of a diagnostics report, its values in order; TruthHelper.buildReport leaves them unset.
 */
public final class DeviceSection {
    public final String[] values;

    public DeviceSection(String... values) {
        this.values = values;
    }
}
