/*
 * Passes each platform location update to a callback, unchanged in both mode branches. Provider
 * enable, disable and status events are ignored.
 */
package app.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import callback.Callback;
import tracking.LocationReceiver;

public final class LocationChangeListener implements LocationListener {

   public final int mode;
   public final Callback listener;

   /**
    * The receiver is stored as a Callback, so LocationReceiver must be usable as one.
    */
   public LocationChangeListener(int mode, LocationReceiver listener) {
      this.mode = mode;
      this.listener = listener;
   }

   @Override
   public final void onLocationChanged(Location location) {
      final int mode = this.mode;
      final Callback listener = this.listener;

      switch (mode) {
         case 0: {
            listener.invoke(location);
         } break;
         default: {
            listener.invoke(location);
         }
      }
   }

   @Override
   public final void onProviderDisabled(String provider) {
   }

   @Override
   public final void onProviderEnabled(String provider) {
   }

   @Override
   public final void onStatusChanged(String provider, int status, Bundle extras) {
   }
}
