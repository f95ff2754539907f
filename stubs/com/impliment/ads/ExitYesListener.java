// Stand-in for the ads helper library's exit "Yes": dismisses the dialog and closes the activity.
package com.impliment.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class ExitYesListener implements DialogInterface.OnClickListener {

	private final Dialog dialog;
	private final Context context;

	public ExitYesListener(AdsHelper adsHelper, Dialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface which, int button) {
		dialog.dismiss();
		((Activity) context).finish();
	}
}
