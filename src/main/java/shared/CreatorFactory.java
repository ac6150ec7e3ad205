/*
 * Switches on kind, but kind 26 and every other value share one branch, so each instance restores
 * BodyInfo objects whatever its kind.
 */
package shared;

import android.os.Parcel;
import android.os.Parcelable;

import com.t11.skyview.scene.BodyInfo;

/**
 * Shared Parcelable.Creator. Kind 26 restores a BodyInfo.
 */
public final class CreatorFactory implements Parcelable.Creator {

    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (this.kind) {
            case 26:
            default:
                // Reads from the parcel's current position, so the fields must be read in the same
                // order in which BodyInfo wrote them.
                return new BodyInfo(source, 0);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 26:
            default:
                // Returns a BodyInfo array rather than Object[] so the array has the right element
                // type. Its slots start null.
                return new BodyInfo[size];
        }
    }
}
