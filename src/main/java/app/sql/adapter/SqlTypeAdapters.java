package app.sql.adapter;

import factory.TypeAdapterFactory;

/**
 * Holds the type adapter factories for the SQL types {@code Date},
 * {@code Time} and {@code Timestamp}; they are set only when java.sql is available.
 */
public abstract class SqlTypeAdapters {

    // Get SQL type date support if available.
    static {
        boolean sqlTypesSupported;
        try {
            // Probes for java.sql, which some runtimes lack. A missing class marks SQL types as
            // unsupported.
            Class.forName("java.sql.Date");
            sqlTypesSupported = true;
        } catch (ClassNotFoundException ex) {
            sqlTypesSupported = false;
        }
        // Static blocks run in textual order, so this flag is set before the block below reads it.
        SQL_TYPES_AVAILABLE = sqlTypesSupported;
    }

    public static final boolean SQL_TYPES_AVAILABLE;
    public static TypeAdapterFactory DATE_FACTORY;
    public static TypeAdapterFactory TIME_FACTORY;
    public static TypeAdapterFactory TIMESTAMP_FACTORY;

    static {
        // When java.sql is absent, all three factories stay null, and callers must check before
        // use.
        if (SQL_TYPES_AVAILABLE) {
            DATE_FACTORY = SqlDateAdapter.FACTORY;
            TIME_FACTORY = SqlTimeAdapter.FACTORY;
            TIMESTAMP_FACTORY = SqlTimestampAdapter.FACTORY;
        } else {
            DATE_FACTORY = null;
            TIME_FACTORY = null;
            TIMESTAMP_FACTORY = null;
        }
    }
}
