package defaults;

/**
 * Shared instance the enums hold as their lookup; it carries no state.
 */
public final class EnumDefaults {
}
