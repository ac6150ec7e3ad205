/*
 * Wraps a SharedPreferences.Editor so that every key passes through PrefsCipher.encrypt with the
 * stored prefix before reaching the wrapped editor. Boolean and numeric puts turn the value into
 * text with String.valueOf and store it with putString. String sets are encrypted element by
 * element, and remove encrypts its key so it hits the same entry a put wrote. clear and commit go
 * straight to the wrapped editor.
 */
package security.prefs;

import android.content.SharedPreferences;

import crypto.PrefsCipher;

import java.util.ArrayList;
import java.util.Set;

import kotlin.NotImplementedError;

import kotlin.collections.CollectionsKt;

/**
 * Editor that encrypts both key and value with the prefix fixed when it was created. Every
 * primitive is stored as an encrypted string, so it can only be read back through
 * SecurePreferences. Each edit returns this editor, so chained edits are encrypted too.
 */
public final class SecureEditor implements SharedPreferences.Editor {
    public final PrefsCipher cipher;
    public final SharedPreferences.Editor editor;
    /**
     * Passed to every encrypt call. SecurePreferences.edit supplies the same prefix it uses for
     * reading, which keeps encrypted keys matching between writes and reads.
     */
    public final String prefix;

    public SecureEditor(SharedPreferences.Editor editor, PrefsCipher cipher, String prefix) {
        this.editor = editor;
        this.cipher = cipher;
        this.prefix = prefix;
    }

    @Override
    public final void apply() {
        // Writing works only through commit(); apply() always throws NotImplementedError.
        throw new NotImplementedError();
    }

    @Override
    public final SharedPreferences.Editor clear() {
        // Removes every entry of the wrapped preferences on commit, including entries not written
        // through this class.
        this.editor.clear();
        return this;
    }

    @Override
    public final boolean commit() {
        // Returns the wrapped editor's result, which is true when the values reached persistent
        // storage.
        return this.editor.commit();
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        // String.valueOf never returns null for a primitive, so the null branch below is never
        // taken here. For example, true is stored as the encryption of "true".
        String valueOf = String.valueOf(value);
        String encryptedKey = this.cipher.encrypt(this.prefix, key);
        PrefsCipher prefsCipher = this.cipher;
        String keyPrefix = this.prefix;
        this.editor.putString(encryptedKey, valueOf != null ? prefsCipher.encrypt(keyPrefix, valueOf) : null);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putFloat(String key, float value) {
        // Float text such as "1.5" for 1.5f is what getFloat later parses back.
        String valueOf = String.valueOf(value);
        String encryptedKey = this.cipher.encrypt(this.prefix, key);
        PrefsCipher prefsCipher = this.cipher;
        String keyPrefix = this.prefix;
        this.editor.putString(encryptedKey, valueOf != null ? prefsCipher.encrypt(keyPrefix, valueOf) : null);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putInt(String key, int value) {
        String valueOf = String.valueOf(value);
        String encryptedKey = this.cipher.encrypt(this.prefix, key);
        PrefsCipher prefsCipher = this.cipher;
        String keyPrefix = this.prefix;
        this.editor.putString(encryptedKey, valueOf != null ? prefsCipher.encrypt(keyPrefix, valueOf) : null);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putLong(String key, long value) {
        // The stored text carries no type marker. A value like "42" written here could also be
        // read back with getInt.
        String valueOf = String.valueOf(value);
        String encryptedKey = this.cipher.encrypt(this.prefix, key);
        PrefsCipher prefsCipher = this.cipher;
        String keyPrefix = this.prefix;
        this.editor.putString(encryptedKey, valueOf != null ? prefsCipher.encrypt(keyPrefix, valueOf) : null);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putString(String key, String value) {
        String encryptedKey = this.cipher.encrypt(this.prefix, key);
        PrefsCipher prefsCipher = this.cipher;
        String keyPrefix = this.prefix;
        // A null value is passed through unencrypted. On Android's editor, putString with null
        // removes the entry.
        this.editor.putString(encryptedKey, value != null ? prefsCipher.encrypt(keyPrefix, value) : null);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        String encryptedKey = this.cipher.encrypt(this.prefix, key);
        PrefsCipher prefsCipher = this.cipher;
        String keyPrefix = this.prefix;
        if (values != null) {
            // collectionSizeOrDefault gives the set's size, so the list is presized. The caller's
            // set is never modified; a new set is built from the encrypted elements.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(values, 10));
            for (String value : values) {
                arrayList.add(prefsCipher.encrypt(keyPrefix, value));
            }
            values = CollectionsKt.toSet(arrayList);
        }
        // A null set reaches the wrapped editor unchanged.
        this.editor.putStringSet(encryptedKey, values);
        return this;
    }

    @Override
    public final SharedPreferences.Editor remove(String key) {
        // The key is encrypted exactly as the puts encrypt it; otherwise the entry written earlier
        // would not be found.
        this.editor.remove(this.cipher.encrypt(this.prefix, key));
        return this;
    }
}
