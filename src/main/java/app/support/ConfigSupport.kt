package app.support

import android.content.Context

/*
 * The SDK's hidden inputs. Neither is decoded or read here: the config blob stays hidden, and the
 * key material is named by a hidden constant. Each call fails.
 */

fun decodeBelriLorConfig(blob: String): Any =
    throw IllegalStateException("config blob is hidden and not decoded")

fun readKeyMaterial(context: Context, name: String): String =
    throw IllegalStateException("key material is hidden and not read")
