/*
 * Immutable value holding a map position, a zoom level, a tile size, a u0_2 scheme and a
 * timestamp. Two viewports are equal when all six fields match, and hashCode combines those same
 * six fields.
 */
package app.db;

import androidx.fragment.app.u0_2;
import app.util.CoreUtils;

public final class Viewport {
	public final double latitude;
	public final double longitude;
	public final int zoom;
	public final int tileSize;
	public final u0_2 scheme;
	public final long timestamp;

	public Viewport(double latitude, double longitude, int zoom, int tileSize, u0_2 tileScheme, long timestamp) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.zoom = zoom;
		this.tileSize = tileSize;
		this.scheme = tileScheme;
		this.timestamp = timestamp;
	}

	@Override
	public final int hashCode() {
		// Latitude's hash times 31 plus longitude's hash is folded through CoreUtils.combineHash
		// with zoom, then with tileSize. The scheme's hash is then added and the sum multiplied by
		// 31, and finally the timestamp's hash is added. A null scheme throws NullPointerException
		// here.
		return Long.hashCode(this.timestamp) + ((this.scheme.hashCode() + CoreUtils.combineHash(this.tileSize, CoreUtils.combineHash(this.zoom, (Double.hashCode(this.longitude) + (Double.hashCode(this.latitude) * 31)) * 31))) * 31);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Viewport)) {
			return false;
		}
		Viewport viewport = (Viewport) obj;
		if (!CoreUtils.doublesEqual(this.latitude, viewport.latitude)) {
			return false;
		}
		if (!CoreUtils.doublesEqual(this.longitude, viewport.longitude)) {
			return false;
		}
		if (this.zoom != viewport.zoom) {
			return false;
		}
		if (this.tileSize != viewport.tileSize) {
			return false;
		}
		if (!CoreUtils.equalsSafe(this.scheme, viewport.scheme)) {
			return false;
		}
		return this.timestamp == viewport.timestamp;
	}

	@Override
	public final String toString() {
		// Returns Object's default class-and-identity-hash string, not the field values.
		return super.toString();
	}
}
