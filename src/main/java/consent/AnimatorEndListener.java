/*
 * Runs a finishing action when an Android animation ends, chosen by the kind fixed at
 * construction. Kind 0 removes MainActivity's splash view from the RelativeLayout passed as
 * payload and clears the field. Every other kind shows the status text held in payload on a
 * StatusViewHolder.
 */
package consent;

import android.view.View;
import android.widget.RelativeLayout;

import com.t11.skyview.MainActivity;

import ui.StatusViewHolder;

public final class AnimatorEndListener
    extends android.animation.AnimatorListenerAdapter
{
    public final int          kind;
    public final Object       target;
    public final Object       payload;

    public AnimatorEndListener(int kind, Object target, Object payload)
    {
        this.kind   = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onAnimationEnd(android.animation.Animator animation)
    {
        // The target and payload must have the types the chosen branch casts to, or onAnimationEnd
        // throws ClassCastException.
        switch(kind)
        {
            default:
            {
                String statusMsg = (String)this.payload;
                StatusViewHolder holder = (StatusViewHolder)this.target;

                holder.views.statusText.setVisibility(View.VISIBLE);
                holder.views.statusText.setText(statusMsg);
            } break;

            case 0:
            {
                MainActivity main = (MainActivity)this.target;

                RelativeLayout layout = (RelativeLayout)this.payload;

                layout.removeView(main.splashView);
                main.splashView = null;
            } break;
        }
    }
}
