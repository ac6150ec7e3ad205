/*
 * Turns a Play services location batch into a list for a callback and drops entries according to
 * mode. The callback fires only when at least one location remains.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.Collection;

import callback.Callback;
import kotlin.collections.CollectionsKt;
import collections.ListUtils;
import tracking.LocationReceiver;
import app.util.CoreUtils;

public final class LocationResultCallback extends LocationCallback {
   public final int mode;
   public final Callback listener;

   public LocationResultCallback(int mode, LocationReceiver listener) {
      this.mode = mode;
      this.listener = listener;
   }


   @Override
   public final void onLocationResult(LocationResult result) {
      // Starts empty, so a null result leads to no callback.
      Collection locations = CollectionsKt.emptyList();
      final int mode = this.mode;
      final Callback listener = this.listener;

      switch (mode) {
         case 0: {
            if (result != null) {
               // Mode 0 copies the batch and keeps only entries that CoreUtils.isMockLocation does
               // not flag, and null entries fail the null check and are dropped too. For example,
               // three locations with two flagged as mock give a one-item list, and if all are
               // flagged nothing is sent.
               ArrayList<Location> allLocations = ListUtils.toArrayList(result.getLocations());

               ArrayList<Location> nonMockLocations = new ArrayList<>();
               locations = nonMockLocations;

               for (Location location : allLocations) {
                  if (CoreUtils.isMockLocation(location)) {
                     location = null;
                  }
                  if (location != null) {
                     nonMockLocations.add(location);
                  }
               }
            }
            if (!locations.isEmpty()) {
               listener.invoke(locations);
            }
         } break;
         default: {
            if (result != null) {
               // Other modes leave the choice of entries to CoreUtils.filterValidLocations.
               locations = CoreUtils.filterValidLocations(
                     ListUtils.toArrayList(result.getLocations())
               );
            }
            if (!locations.isEmpty()) {
               listener.invoke(locations);
            }
         }
      }
   }
}
