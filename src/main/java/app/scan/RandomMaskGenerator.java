/*
 * Builds a string shaped like a random UUID with all its hex characters masked, which always gives
 * the 36-character pattern 00000000-0000-0000-0000-000000000000.
 */
package app.scan;

import java.util.ArrayList;
import java.util.UUID;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RandomMaskGenerator extends Lambda implements Function0 {
	public static final RandomMaskGenerator INSTANCE = new RandomMaskGenerator(0);

	public RandomMaskGenerator(int arity) {
		super(arity);
	}

	public final Object invoke() {
		String uuid = UUID.randomUUID().toString();
		ArrayList arrayList = new ArrayList(uuid.length());
		// Keeps the UUID's separators and turns every letter or digit into '0'.
		for (int index = 0; index < uuid.length(); index++) {
			char charAt = uuid.charAt(index);
			arrayList.add(Character.isLetterOrDigit(charAt) ? "0" : Character.valueOf(charAt));
		}
		// Empty separator, prefix and postfix glue the characters back together; the limit of -1
		// disables truncation, so the "..." marker is never appended.
		return CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null);
	}
}
