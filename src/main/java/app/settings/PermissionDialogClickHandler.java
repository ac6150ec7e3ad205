/*
 * Click listener for a settings screen's permission dialog. Kind 0 first opens the app's system
 * settings; every kind then dismisses the alert dialog held by the owner's settingsFragment.
 */
package app.settings;

import android.view.View;

import com.t11.skyview.MainActivity;

public final class PermissionDialogClickHandler implements
		View.OnClickListener {
	public final int kind;

	public final SettingsPreferenceChangeHandler owner;

	public PermissionDialogClickHandler(
			SettingsPreferenceChangeHandler handler, int kind) {
		super();
		this.kind = kind;
		this.owner = handler;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
		case 0:
			MainActivity.openAppSettings(owner.settingsFragment.getActivity());
			// falls through to dismiss the dialog
		default:
			owner.settingsFragment.alertDialog.dismiss();
			break;
		}
	}
}
