/*
 * Checks LocationSource's provider choice against Robolectric's shadow LocationManager, whose
 * enabled flags the test sets directly. The source is built with NullFusedLocationApi and a
 * LocationGateway over the same application.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.LocationManager;

import app.config.NullFusedLocationApi;
import app.runtime.LocationGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The provider the location source picks for a request's accuracy. */
@RunWith(RobolectricTestRunner.class)
public class LocationSourceTest {

    @Test
    public void highAccuracyTakesGpsBeforeThePassiveProvider() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.PASSIVE_PROVIDER, true);
        // The gateway is given the same application whose LocationManager shadow was configured
        // above.
        LocationSource source = new LocationSource(new NullFusedLocationApi(), new LocationGateway(app));
        // With the network provider off, accuracy 100 picks GPS while GPS is enabled.
        assertEquals(LocationManager.GPS_PROVIDER, source.selectProvider(100));
        // With GPS turned off, the same accuracy falls to the passive provider, because the
        // network provider is still disabled.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertEquals(LocationManager.PASSIVE_PROVIDER, source.selectProvider(100));
    }
}
