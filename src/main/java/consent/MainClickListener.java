/*
 * Button handler for MainActivity's permission dialog: kinds 0 and 2 open the app settings and
 * then dismiss the dialog, while every other kind only dismisses it.
 */
package consent;

import android.view.View;

import com.t11.skyview.MainActivity;

public final class MainClickListener
    implements View.OnClickListener
{
    public final int          kind;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        switch(kind)
        {
            // Opens the application settings...
            case 0:
            case 2:
            {
                MainActivity.openAppSettings(activity);
                // permissionDialog must not be null whenever this listener fires.
                activity.permissionDialog.dismiss();
            } break;

            default:
                activity.permissionDialog.dismiss();
                break;
        }

    }
}
