/*
 * Key wrapping one int whose equality and hash depend solely on that value; toString defers to
 * KeyBase.
 */
package app.value;

import app.model.KeyBase;
import time.clock.Keyed;

public final class IntKey extends KeyBase implements Keyed {
	public final int value;

	public IntKey(int value) {
		this.value = value;
	}

	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof IntKey)) return false;
		IntKey intKey = (IntKey) obj;
		return this.value == intKey.value;
	}

	public final int hashCode() {
		return Integer.hashCode(this.value);
	}

	public final String toString() {
		return super.toString();
	}
}
