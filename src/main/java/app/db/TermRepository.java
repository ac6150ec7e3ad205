package app.db;

import android.util.Base64;

import app.prefetch.TermStore;
import app.storage.SyncEntryStore;
import app.util.CoreUtils;
import com.dorrolix.sv.db.TermDb;
import config.AppSettings;
import defaults.EnumDefaults;
import lookup.LookupTable;
import app.result.Failure;
import app.result.Result;
import app.result.Success;
import app.entry.SyncEntry;
import text.StringConcat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class TermRepository {
	public final AppSettings settings;
	public final TermStore store;
	public final EnumDefaults cipher;
	public final LookupTable digest = new LookupTable();

	public TermRepository(AppSettings settings, TermStore store, EnumDefaults cipher) {
		this.settings = settings;
		this.store = store;
		this.cipher = cipher;
	}

	public final Result<java.util.List<SyncEntry>> getAllTerms() {
		Object o;
		try {
			SyncEntryStore entryStore = ((TermDb) this.store.dbHolder.database).auxCache;
			// A null auxCache throws here. Like any other error, it comes back as a failure Result
			// and is never thrown.
			o = entryStore.query(Integer.MAX_VALUE);
		} catch (Throwable th) {
			o = new kotlin.Result.Failure(th);
		}
		return (Result<java.util.List<SyncEntry>>) CoreUtils.toResult(o);
	}

	public final Result<SyncEntry> saveEntry(SyncEntry entry) {
		Object inserted;
		try {
			inserted = this.store.dbHolder.daoFor(SyncEntry.KEY).insert(entry);
		} catch (Throwable th) {
			inserted = new kotlin.Result.Failure(th);
		}
		Result result = CoreUtils.toResult(inserted);
		Result result2;
		if (result instanceof Failure) {
			result2 = new Failure(((Failure) result).error);
		} else if (result instanceof Success) {
			((Number) ((Success) result).value).longValue();
			result2 = new Success(entry);
		} else {
			// Only Failure and Success are expected. Any other Result type throws.
			throw new kotlin.NoWhenBranchMatchedException();
		}
		return result2;
	}

	public final String hashToken(String str) {
		try {
			// The algorithm name is read from the lookup table and also passed to StringConcat.concat
			// together with the input.
			String algorithm = CoreUtils.lookupString("getter", this.digest);
			byte[] digest = MessageDigest.getInstance(algorithm).digest(StringConcat.concat(str, algorithm).getBytes(StandardCharsets.UTF_8));
			// A null cipher throws before anything is encoded.
			if (this.cipher == null) {
				throw null;
			}
			// With Base64.NO_WRAP the encoded digest has no line breaks.
			return Base64.encodeToString(digest, Base64.NO_WRAP);
		} catch (Throwable th) {
			// Any failure, such as an unknown algorithm name, is rethrown unchanged. The return
			// after it is never reached.
			sneakyThrow(th);
			return null;
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Sends entries of one status and encounter to the terms server. The server is not part of this
	 * build, so the send fails.
	 */
	public final Result submitEntries(int status, java.util.List termIds, long encounter, Integer activeTermId, java.util.List names) {
		return new Failure(new java.io.IOException("terms server not available"));
	}

	/**
	 * Fetches the terms status from the server, which is not part of this build: the fetch fails.
	 */
	public final Result<app.cache.CachedItem> fetchStatus() {
		return new Failure(new java.io.IOException("terms server not available"));
	}
}
