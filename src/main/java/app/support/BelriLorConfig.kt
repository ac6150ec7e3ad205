package app.support

import android.content.Context

/**
 * The location-data SDK's config, carried in R.string.gt_config as a hidden blob.
 */
class BelriLorConfig

/**
 * The blob is hidden and no decoder is written: decoding always fails, so TruthHelper falls back
 * to the disabled store.
 */
fun decodeBelriLorConfig(blob: String): BelriLorConfig =
    throw IllegalStateException("gt_config is hidden and not decoded")

/**
 * The key material the term database's passphrase is derived from is hidden and not read here.
 */
fun readKeyMaterial(context: Context, name: String): String =
    throw IllegalStateException("key material is hidden and not read")
