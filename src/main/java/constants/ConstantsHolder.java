/*
 * Static string constants used as pieces of key names. Each is a compile-time constant, so Java
 * copies its value into every class that reads it, and changing one means recompiling those
 * classes. INSTANCE is the only object and holds no state.
 */
package constants;

/**
 * The parts the SDK joins into its config key names. They are hidden values of the SDK and are
 * left empty here.
 */
public final class ConstantsHolder {
    public static final ConstantsHolder INSTANCE = new ConstantsHolder();

    public static final String categoryName = "";
    public static final String typeName = "";
    public static final String secondaryName = "";
    public static final String sessionSeparator = "";
    public static final String suffixName = "";
    public static final String providerName = "";
    public static final String labelName = "";
    public static final String headerName = "";
    public static final String hostName = "";
    public static final String userName = "";
    public static final String regionName = "";
    public static final String versionName = "";
    public static final String footerName = "";
    public static final String separator = "";
}
