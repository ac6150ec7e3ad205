/*
 * SharedPreferences view over a wrapped SharedPreferences whose keys and values are stored
 * encrypted with a PrefsCipher built from the app's package name. The prefix used for every
 * encrypt and decrypt comes from keyProvider, a lazy value built from an m0_2 given this instance
 * and reused after first use. Reads here and writes through the SecureEditor from edit therefore
 * share one prefix. Typed getters decrypt the stored string and parse it. Change listeners go
 * straight to the wrapped preferences.
 */
package security.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.m0_2;

import crypto.PrefsCipher;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import kotlin.NotImplementedError;
import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import app.util.CoreUtils;

public final class SecurePreferences implements SharedPreferences {
    public final PrefsCipher cipher;
    public final Context context;
    public final SharedPreferences delegate;
    public final Lazy keyProvider;
    public final String prefsName;

    /**
     * The cipher is created eagerly, so construction can fail with NoSuchAlgorithmException. The
     * prefix stays unresolved until the first read or edit.
     */
    public SecurePreferences(SharedPreferences sharedPreferences, String name, Context appContext) throws NoSuchAlgorithmException {
        this.delegate = sharedPreferences;
        this.prefsName = name;
        this.context = appContext;
        m0_2 prefixSource = new m0_2(5, this);
        this.keyProvider = LazyKt.lazy(prefixSource);
        this.cipher = new PrefsCipher(appContext.getPackageName());
    }

    /**
     * Looks up the entry under the encrypted key and returns defValue when it is missing.
     * Otherwise it decrypts the stored text with the same prefix.
     */
    public final String getDecryptedString(String key, String defValue) {
        Lazy provider = this.keyProvider;
        String prefix = (String) provider.getValue();
        PrefsCipher prefsCipher = this.cipher;
        String encryptedKey = prefsCipher.encrypt(prefix, key);
        String string = this.delegate.getString(encryptedKey, null);
        if (string == null) {
            return defValue;
        }
        String decrypted = prefsCipher.decrypt((String) provider.getValue(), string);
        // An entry that decrypts to the text "null" is removed and read as absent
        if (CoreUtils.equalsSafe(decrypted, "null")) {
            // commit is synchronous, so the removal is written before returning. getString hands
            // this null to its caller, while the typed getters fall back to their default.
            this.delegate.edit().remove(encryptedKey).commit();
            return null;
        }
        return decrypted;
    }

    @Override
    public final boolean contains(String key) {
        String prefix = (String) this.keyProvider.getValue();
        // Checks only the encrypted key, so it reports true even for an entry that a later read
        // would treat as absent and remove.
        return this.delegate.contains(this.cipher.encrypt(prefix, key));
    }

    @Override
    public final SharedPreferences.Editor edit() {
        // Each call takes a fresh editor from the wrapped preferences and pairs it with the
        // current prefix.
        SharedPreferences.Editor edit = this.delegate.edit();
        String prefix = (String) this.keyProvider.getValue();
        PrefsCipher prefsCipher = this.cipher;
        return new SecureEditor(edit, prefsCipher, prefix);
    }

    @Override
    public final Map<String, ?> getAll() {
        // Always throws NotImplementedError, so entries can only be read by their plain key.
        throw new NotImplementedError();
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        String decryptedString = getDecryptedString(key, String.valueOf(defValue));
        // Boolean.parseBoolean returns true only for "true", ignoring case; any other text gives
        // false.
        return decryptedString != null ? Boolean.parseBoolean(decryptedString) : defValue;
    }

    @Override
    public final float getFloat(String key, float defValue) {
        String decryptedString = getDecryptedString(key, String.valueOf(defValue));
        return decryptedString != null ? Float.parseFloat(decryptedString) : defValue;
    }

    @Override
    public final int getInt(String key, int defValue) {
        // The default travels as text when the key is missing. Example: getInt("k", 7) gets "7"
        // back and parses 7. Text that is not an int, such as "1.5" from putFloat, makes parseInt
        // throw NumberFormatException.
        String decryptedString = getDecryptedString(key, String.valueOf(defValue));
        return decryptedString != null ? Integer.parseInt(decryptedString) : defValue;
    }

    @Override
    public final long getLong(String key, long defValue) {
        String decryptedString = getDecryptedString(key, String.valueOf(defValue));
        return decryptedString != null ? Long.parseLong(decryptedString) : defValue;
    }

    @Override
    public final String getString(String key, String defValue) {
        return getDecryptedString(key, defValue);
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defValues) {
        Lazy provider = this.keyProvider;
        String prefix = (String) provider.getValue();
        PrefsCipher prefsCipher = this.cipher;
        String encryptedKey = prefsCipher.encrypt(prefix, key);
        Set<String> stringSet = this.delegate.getStringSet(encryptedKey, null);
        if (stringSet == null) {
            // A missing set returns defValues as given, without decrypting it.
            return defValues;
        }
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(stringSet, 10));
        for (String value : stringSet) {
            // Each element is decrypted with the same prefix. Unlike string reads, no element is
            // checked for "null" or removed.
            arrayList.add(prefsCipher.decrypt((String) provider.getValue(), value));
        }
        return CollectionsKt.toSet(arrayList);
    }

    @Override
    public final void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The listener is attached to the wrapped preferences, so it is told the encrypted keys,
        // not the plain ones passed to this class.
        this.delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
