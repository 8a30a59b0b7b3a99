/*
 * Builds and shows an AlertDialog directly from the constructor, with one, two or three buttons
 * depending on the overload. Each dialog is made non-cancelable, so the back key or a tap outside
 * won't close it and the user must press a button, whose listener receives the click.
 */
package com.raldarix.suave.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MyAlertDialog {

	AlertDialog.Builder dialog;

	String title;
	Context context;
	String mesg, positveText, negativeText, neutralText;

	public MyAlertDialog(Context context, String title, String mesg,
			String neutralButton, DialogInterface.OnClickListener listner) {
		dialog = new AlertDialog.Builder(context);
		dialog.setTitle(title);
		dialog.setMessage(mesg);
		dialog.setNeutralButton(neutralButton, listner);
		// The dialog returned by create() is not kept. show() builds its own dialog from the
		// builder, which is why setCancelable after this call still applies to the dialog that
		// appears.
		dialog.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * The listeners come in a different order from the texts: positive, neutral, negative
	 * listeners follow positive, negative, neutral texts.
	 */
	public MyAlertDialog(Context context, String title, String mesg,
			String positveText, String negativeText, String neutralText,
			DialogInterface.OnClickListener positiveListner,
			DialogInterface.OnClickListener neutralListner,
			DialogInterface.OnClickListener negativeListner) {
		dialog = new AlertDialog.Builder(context);
		dialog.setTitle(title);
		dialog.setMessage(mesg);
		dialog.setPositiveButton(positveText, positiveListner);
		dialog.setNeutralButton(neutralText, neutralListner);
		dialog.setNegativeButton(negativeText, negativeListner);
		dialog.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	public MyAlertDialog(Context context, String title, String mesg,
			String positveText, String negativeText,
			DialogInterface.OnClickListener positiveListner,
			DialogInterface.OnClickListener negativeListner) {
		dialog = new AlertDialog.Builder(context);
		dialog.setTitle(title);
		dialog.setMessage(mesg);
		dialog.setPositiveButton(positveText, positiveListner);
		dialog.setNegativeButton(negativeText, negativeListner);
		dialog.create();
		dialog.setCancelable(false);
		dialog.show();
	}

}
