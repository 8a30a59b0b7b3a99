/*
 * Keeps at most one indeterminate progress dialog in a static field. Showing a new one cancels the
 * previous one first, and any exception thrown while showing or cancelling is swallowed.
 */
package com.raldarix.suave.helper;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
	public static ProgressDialog dialog;

	public static void showLoadingDialog(Context context, String message) {
		try {
			cancelLoadingDialog();
			dialog = new ProgressDialog(context);
			dialog.setTitle(null);
			dialog.setMessage(message);
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.show();
		} catch (Exception ex) {

		}
	}

	public static void cancelLoadingDialog() {
		if (dialog != null) {
			try {
				dialog.cancel();
				// The reference is cleared only after cancel() returns; if cancel() throws, the
				// old reference stays in the field.
				dialog = null;
			} catch (Exception ex) {

			}
		}
	}

}
