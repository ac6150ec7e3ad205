/*
 * Base activity that receives sighting notifications only while in the foreground. onCreate builds
 * the receiver, onResume registers it with LocalBroadcastManager for the SIGHTING action, and
 * onPause unregisters it, so each registration is paired with a removal.
 */
package consent;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import receiver.InitBroadcastReceiver;

public abstract class NotifyingActivity
    extends FragmentActivity
{

    public InitBroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The receiver is assigned before super.onCreate, so it is already set during that call.
        this.receiver = new InitBroadcastReceiver(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);

        bm.registerReceiver(receiver, new IntentFilter("com.t11.skyview.notification.SIGHTING"));

        super.onResume();
    }

    @Override
    public void onPause()
    {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);

        bm.unregisterReceiver(receiver);

        super.onPause();
    }


}
