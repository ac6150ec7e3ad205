/*
 * Renders a list of BodyInfo entries as two-line rows. The title is the body's short display name
 * and the subtitle its caption, both fetched from DBAccess by body id, and both lines are coloured
 * by whether DBAccess reports the body above the horizon. The constructor only hands its arguments
 * to ArrayAdapter. bodies, inflater and the three colours are public fields that must be assigned
 * before the list first draws, since getView reads them.
 */
package app.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.t11.skyview.database.DBAccess;
import com.t11.skyview.scene.BodyInfo;
import com.t11.skyviewfree.R;

import java.util.List;

public final class BodyListAdapter extends ArrayAdapter {
    /**
     * getView indexes this list by position, while ArrayAdapter's own list sets the row count, so
     * this one must be at least as long.
     */
    public List bodies;
    public BodyListRowHolder holder;
    public LayoutInflater inflater;
    public int aboveHorizonTitleColor;
    public int belowHorizonColor;
    public int aboveHorizonSubtitleColor;

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // A null view means no recycled row is available; otherwise the holder saved as the view's
        // tag spares repeated findViewById calls.
        if (view == null) {
            view = this.inflater.inflate(R.layout.layout_search_body_list_row, viewGroup, false);
            this.holder = new BodyListRowHolder();
            this.holder.title = (TextView)view.findViewById(R.id.searchBodyListRowTextView);
            this.holder.subtitle = (TextView)view.findViewById(R.id.searchBodyListRowSubtitleTextView);
            view.setTag(this.holder);
        } else {
            this.holder = (BodyListRowHolder)view.getTag();
        }
        BodyInfo bodyInfo = (BodyInfo)this.bodies.get(position);
        String caption = DBAccess.bodyCaptionTextForBodyID(bodyInfo.getBodyId());
        String displayShortName = DBAccess.getBodyForBodyID(bodyInfo.getBodyId()).getDisplayShortName();
        this.holder.title.setText(displayShortName);
        this.holder.subtitle.setText(caption);
        if (DBAccess.isBodyAboveHorizon(bodyInfo.getBodyId())) {
            this.holder.title.setTextColor(this.aboveHorizonTitleColor);
            this.holder.subtitle.setTextColor(this.aboveHorizonSubtitleColor);
            return view;
        }
        // Below the horizon, title and subtitle share one colour.
        this.holder.title.setTextColor(this.belowHorizonColor);
        this.holder.subtitle.setTextColor(this.belowHorizonColor);
        return view;
    }

    public BodyListAdapter(Context context, int resource, List bodies) {
        super(context, resource, bodies);
    }
}
