/*
 * Decides whether a settings preference change is accepted. With kind 0 it applies or clears
 * keep-screen-on on the settings activity's window and always accepts. Otherwise, enabling is
 * accepted only with camera permission; without it, a non-cancelable dialog is shown, and its
 * buttons are handled by PermissionDialogClickHandler, which reaches the dialog through
 * settingsFragment.alertDialog.
 */
package app.settings;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.t11.skyview.view.settings.SettingsFragment;
import com.t11.skyviewfree.R;

/**
 * kind 0 toggles keep-screen-on. Any other kind allows enabling its option only with camera
 * permission.
 */
public final class SettingsPreferenceChangeHandler
		implements Preference.OnPreferenceChangeListener {
	public final int kind;

	public final SettingsFragment settingsFragment;

	public SettingsPreferenceChangeHandler(SettingsFragment fragment, int kind) {
		super();
		this.kind = kind;
		this.settingsFragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// Both branches cast newValue to Boolean, so this listener suits only boolean preferences;
		// any other value type throws ClassCastException.
		switch (kind) {
			case 0:
				// Keep the screen on while the option is enabled
				if ((Boolean) newValue) {
					settingsFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} else {
					settingsFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
				return true;
			default:
				// Turning the option off is always accepted.
				if (!((Boolean) newValue).booleanValue()) {
					return true;
				}
				// The permission is checked at each toggle, so a grant made later in app settings
				// takes effect the next time the user enables the option.
				int cameraPermission = androidx.core.content.ContextCompat
						.checkSelfPermission(settingsFragment.getActivity(),
								Manifest.permission.CAMERA);

				if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
					View view = LayoutInflater
							.from(settingsFragment.getActivity())
							.inflate(R.layout.layout_toast_permission_needed,
									null);

					((TextView) view.findViewById(R.id.toastPermissionText))
							.setText(settingsFragment
									.getString(R.string.permission_camera));
					((Button) view
							.findViewById(R.id.toastPermissionSettingsButton))
							.setOnClickListener(new PermissionDialogClickHandler(
									this, 0));
					((Button) view
							.findViewById(R.id.toastPermissionCancelButton))
							.setOnClickListener(new PermissionDialogClickHandler(
									this, 1));
					AlertDialog.Builder builder = new AlertDialog.Builder(
							settingsFragment.getActivity());
					builder.setCancelable(false);
					builder.setView(view);

					// Stored on the fragment so both button handlers can dismiss it; each rejected
					// change replaces the previous dialog reference.
					settingsFragment.alertDialog = builder.create();
					settingsFragment.alertDialog.show();

					// Returning false rejects the change, so the option stays off until permission
					// is granted.
					return false;
				}
				return true;
		}
	}
}
