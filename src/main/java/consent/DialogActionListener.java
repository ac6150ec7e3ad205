/*
 * Button handler for a dialog: kind 0 dismisses it, and every other kind cancels it, which on
 * Android also runs the dialog's cancel listener.
 */
package consent;

import android.content.DialogInterface;

public final class DialogActionListener
    implements DialogInterface.OnClickListener
{
    public final int      kind;
    public final Object   target;

    public DialogActionListener(int kind, Object target)
    {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch(kind)
        {
            case 0:
            {
                dialog.dismiss();
            } break;

            default:
            {
                dialog.cancel();
            } break;
        }
    }
}
