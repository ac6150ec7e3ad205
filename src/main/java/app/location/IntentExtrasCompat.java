/*
 * Reads typed parcelable extras from an intent through the getParcelableExtra and
 * getParcelableArrayExtra overloads that take a Class. Each returns null when the key is absent.
 */
package app.location;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.Location;

public abstract class IntentExtrasCompat {

   public static Object getLocationExtra(Intent intent) {
      return intent.getParcelableExtra("location", Location.class);
   }

   public static Object[]getLocationsExtra(Intent intent) {
      return intent.getParcelableArrayExtra("locations", Location.class);
   }

   public static Object getBluetoothDeviceExtra(Intent intent) {
      return intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
   }
}
