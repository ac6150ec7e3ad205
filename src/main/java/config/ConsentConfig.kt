/*
 * An immutable pair of codes, from which collectionEnabled is derived once at construction.
 */
package config

/**
 * The consent config the sync side hands back: the jurisdiction and consent codes it holds, and
 * whether location data may be collected under them (only with consent accepted).
 */
class ConsentConfig(
    @JvmField val jurisdictionCode: Int,
    @JvmField val consentCode: Int,
) {
    /**
     * True only for consent code 2; every other code gives false.
     */
    @JvmField val collectionEnabled: Boolean = consentCode == 2
}
