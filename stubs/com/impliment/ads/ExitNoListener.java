// Stand-in for the ads helper library's exit "No": dismisses the dialog.
package com.impliment.ads;

import android.app.Dialog;
import android.content.DialogInterface;

public class ExitNoListener implements DialogInterface.OnClickListener {

	private final Dialog dialog;

	public ExitNoListener(AdsHelper adsHelper, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface which, int button) {
		dialog.dismiss();
	}
}
