/*
 * Dialog button handler that selects the sighting's body in the shared SceneViewController,
 * whichever button is pressed.
 */
package consent;

import android.content.DialogInterface;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.sightings.Sighting;

import receiver.InitBroadcastReceiver;

public final class SightingSelectListener
    implements android.content.DialogInterface.OnClickListener
{
    /**
     * Given at construction; its body is fetched only when a button is clicked.
     */
    public final Sighting sighting;
    public final InitBroadcastReceiver receiver;

    public SightingSelectListener(InitBroadcastReceiver receiver, Sighting sighting)
    {
        this.receiver = receiver; this.sighting = sighting;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        SceneViewController
            .getInstance()
            .selectBody(sighting.getBody())
            ;
    }
}
