/*
 * Shows one announcement full screen, built from a JSON string in the ARG_ANNOUNCEMENT_JSON intent
 * extra. The layout string picks one of two layouts, and each hides the views it does not use. The
 * dismiss button is always shown; its colours depend on whether the announcement has an action,
 * and the call-to-action button gets its colours from the JSON and is shown only for some action
 * types. styleButton and scaleColor build the pressed and normal backgrounds. onResume hides the
 * system bars each time the screen returns.
 */
package com.t11.skyview.view.announcements;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.announcement.AnnouncementClickListener;

import com.t11.skyview.announcements.Announcement;
import com.t11.skyviewfree.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementActivity extends FragmentActivity {

    public static final int defaultValue = 0;

    public Announcement announcement;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        this.setContentView(R.layout.activity_announcement);

        // Read intent data (Announcement as json-String)
        String ARG_ANNOUNCEMENT_JSON = "ARG_ANNOUNCEMENT_JSON";
        // A missing extra gives null, which is turned into a NullPointerException with a clear
        // message just below.
        String jsonString = this.getIntent().getStringExtra(ARG_ANNOUNCEMENT_JSON);

        // Create Announcement object from json-String
        if (jsonString == null)
            throw new NullPointerException("'jsonString' may not be null.");
        Announcement ann = null;
        // On a JSONException only a log line is written, and announcement stays null.
        try {
            ann = Announcement.fromJson(new JSONObject(jsonString));
        } catch (JSONException e) {
            Log.e("Announcement", "Could not create Announcement from jsonString: " + e.getMessage());
        }
        this.announcement = ann;

        // Element references in the UI
        ImageView ui_iv = this.findViewById(R.id.ann_image_view);
        ImageView ui_fs_iv = this.findViewById(R.id.ann_fs_image_view);
        ImageView ui_buttons_background = this.findViewById(R.id.ann_buttons_bg);
        TextView ui_headline_tv = this.findViewById(R.id.ann_headline_text_view);
        TextView ui_text_tv = this.findViewById(R.id.ann_text_view);

        Button ui_cta_button = this.findViewById(R.id.ann_cta_button);
        Button ui_dismiss_button = this.findViewById(R.id.ann_dismiss_button);
        // The dismiss button gets listener index 0, and the call-to-action button gets index 1.
        ui_dismiss_button.setOnClickListener(new AnnouncementClickListener(this, 0));

        // Listener creation
        ui_cta_button.setOnClickListener(new AnnouncementClickListener(this, 1));

        // Get the layout type to be displayed
        Announcement.LayoutType layoutType = Announcement.LayoutType.Headline_Image_Text;
        if (this.announcement.content.layout != null) {

            // "announcement.layout.headline_image_text" maps to Headline_Image_Text and
            // "announcement.layout.fullscreen" maps to Fullscreen; null or any other string keeps
            // the default, Headline_Image_Text.
            layoutType = this.announcement.content.layout.equals("announcement.layout.headline_image_text")
                    ? Announcement.LayoutType.Headline_Image_Text
                    : this.announcement.content.layout.equals("announcement.layout.fullscreen")
                    ? Announcement.LayoutType.Fullscreen : layoutType;
        }

        // Content (layout type specific)...
        switch (layoutType) {

            // This layout uses the headline, text and small image, so the fullscreen image and the
            // button background strip are hidden.
            case Headline_Image_Text:

                // Hide unused elements
                ui_fs_iv.setVisibility(View.GONE);
                ui_buttons_background.setVisibility(View.GONE);

                // Set content
                ui_headline_tv.setText(this.announcement.content.headline);
                ui_text_tv.setText(this.announcement.content.text);

                // Set image
                ui_iv.setImageBitmap(this.announcement.getImage(this));
                break;

            // Only the fullscreen image is kept, together with the button background strip, so the
            // buttons stay readable over the picture.
            case Fullscreen:

                // Hide unused elements
                ui_headline_tv.setVisibility(View.GONE);
                ui_iv.setVisibility(View.GONE);
                ui_text_tv.setVisibility(View.GONE);

                // Set image
                ui_fs_iv.setImageBitmap(this.announcement.getImage(this));
                break;
        }

        String actionTitle_Dismiss = this.announcement.action.dismissTitle;
        // A null or empty dismiss title falls back to a string resource, so the button is never
        // blank.
        if (actionTitle_Dismiss == null || actionTitle_Dismiss.isEmpty())
            actionTitle_Dismiss = getString(R.string.ann_action_dismiss_title_fallback);
        ui_dismiss_button.setText(actionTitle_Dismiss);

        // Styling the dismiss button
        int foregroundWhenNoCta = getResources().getColor(R.color.teLightGrey),
            backgroundWhenNoCta = getResources().getColor(R.color.transparent),
            highlightWhenNoCta = getResources().getColor(R.color.teDarkGrey);
        // With no action, the dismiss button is the only button, so it turns solid dark grey with
        // off-white text, and its pressed colour is that grey brightened by 1.75; otherwise it
        // stays transparent with light grey text and dark grey when pressed.
        if (this.announcement.getActionType() == Announcement.ActionType.NoAction) {

            backgroundWhenNoCta = getResources().getColor(R.color.teDarkGrey);
            foregroundWhenNoCta = getResources().getColor(R.color.teOffWhite);
            highlightWhenNoCta = AnnouncementActivity.scaleColor(backgroundWhenNoCta, 1.75f);
        }
        AnnouncementActivity.styleButton(
            ui_dismiss_button,
            foregroundWhenNoCta,
            backgroundWhenNoCta,
            highlightWhenNoCta
        );

        // Styling the CTA button
        if (this.announcement.getActionType() != Announcement.ActionType.NoAction) {

            int foregroundColor = getResources().getColor(R.color.teOffWhite);
            int backgroundColor = getResources().getColor(R.color.teAccentColor);
            // Color.parseColor throws on a null or malformed string, and catching every Exception
            // keeps the resource default for that colour.
            try {

                foregroundColor = Color.parseColor(this.announcement.action.foregroundColor);

            } catch (Exception ignored) {
            }
            try {

                backgroundColor = Color.parseColor(this.announcement.action.backgroundColor);

            } catch (Exception ignored) {
            }
            // The pressed colour is the background at half intensity; for example, background
            // #FF4080C0 gives red 64×0.5=32, green 128×0.5=64 and blue 192×0.5=96, which is
            // #FF204060.
            int highlightColor = AnnouncementActivity.scaleColor(backgroundColor, 0.5f);

            AnnouncementActivity.styleButton(ui_cta_button, foregroundColor, backgroundColor, highlightColor);
        }

        // Show the CTA button only for action types that carry one
        String ctaText = this.announcement.action.title;
        // The choice depends on the enum's declaration order: ordinals 1 to 4 show the button with
        // the action title, and every other ordinal hides it, so reordering ActionType changes
        // which announcements get a button.
        switch (this.announcement.getActionType().ordinal()) {

            case 1:
            case 2:
            case 3:
            case 4:
                ui_cta_button.setText(ctaText);
                break;

            default:
                ui_cta_button.setVisibility(View.GONE);
        }

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final void onResume() {

        // Set immersive ui flags to hide the system bars
        View decorView = this.getWindow().getDecorView();
        // Sticky immersive mode hides the status and navigation bars, which come back only briefly
        // after a swipe; the LAYOUT flags let content draw behind them without resizing. They are
        // set again on every resume.
        int uiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiFlags);

        super.onResume();
    }

    // Utility
    public static void styleButton(Button button, int foregroundColor, int backgroundColor, int highlightColor) {

        // GradientDrawable corner radii are in pixels, and the eight values are x and y pairs for
        // the four corners.
        int radius = 5;
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

        // Get the drawables
        GradientDrawable drawableBase = new GradientDrawable();
        drawableBase.setShape(GradientDrawable.RECTANGLE);
        drawableBase.setCornerRadii(radii);
        // Modify the configuration
        drawableBase.setColor(backgroundColor);

        GradientDrawable drawablePressed = new GradientDrawable();
        drawablePressed.setShape(GradientDrawable.RECTANGLE);
        drawablePressed.setCornerRadii(radii);
        // Modify the configuration
        drawablePressed.setColor(highlightColor);

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state that matches, and the empty state set matches
        // everything, so it has to be added after the pressed state or the pressed look would
        // never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
        drawable.addState(new int[]{}, drawableBase);

        // Apply the colors to the button
        button.setBackground(drawable);
        button.setTextColor(foregroundColor);
    }
    /**
     * Keeps alpha, multiplies each colour channel by factor, rounds, and caps it at 255; for
     * example, #FF404040 with factor 1.75 gives 64×1.75=112, which is #FF707070, and a channel of
     * 200 would give 350, capped to 255.
     */
    public static int scaleColor(int color, float factor) {

        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a,
            Math.min(r, 255),
            Math.min(g, 255),
            Math.min(b, 255));
    }
}
