package com.melnorex.mp3cutter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A question with Yes and No and no title. No only closes the dialog.
 */
public class CustomDialog {

	/** Yes finishes the activity that asked, and with it the tabs that hold it. */
	public static final int EXIT = 1;

	Context context;

	public CustomDialog(Context context) {
		this.context = context;
	}

	public void showDialogWithoutTitle(final int action, String message) {
		new AlertDialog.Builder(context)
			.setMessage(message)
			.setPositiveButton(R.string.alert_yes_button,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (action == EXIT)
							((Activity) context).finish();
					}
				})
			.setNegativeButton(R.string.alert_no_button, null)
			.show();
	}
}
