package com.lorrarix.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorrarix.R;

/**
 * Modal progress dialogs: each method creates the dialog with its message (text or string resource),
 * shows it and returns it; callers keep it to cancel or dismiss it when their work ends.
 */
public final class DialogUtils {

	private DialogUtils() {
	}

	public static Dialog showProgressDialog(Context context, String message) {
		Dialog dialog = new Dialog(context, R.style.transparent_dialog);
		// Must come before setContentView, or Android throws when the feature is requested.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_simple, null);
		((TextView) view.findViewById(R.id.dialog_loading_tv)).setText(message);
		dialog.setContentView(view);
		// Back does not close it, so the caller must dismiss it on every path, including errors.
		dialog.setCancelable(false);
		// Shown at once, so context must be a running Activity. The returned dialog is already
		// visible.
		dialog.show();
		return dialog;
	}

	public static Dialog showProgressDialog(Context context, int res) {
		return showProgressDialog(context, context.getString(res));
	}

	/**
	 * An alias of showProgressDialog. Every show and create variant below behaves the same, so
	 * createProgressDialog also shows the dialog.
	 */
	public static Dialog showLoadingDialog(Context context, String message) {
		return showProgressDialog(context, message);
	}

	public static Dialog showLoadingDialog(Context context, int res) {
		return showProgressDialog(context, res);
	}

	public static Dialog showProgress(Context context, String message) {
		return showProgressDialog(context, message);
	}

	public static Dialog showProgress(Context context, int res) {
		return showProgressDialog(context, res);
	}

	public static Dialog showLoading(Context context, String message) {
		return showProgressDialog(context, message);
	}

	public static Dialog showLoading(Context context, int res) {
		return showProgressDialog(context, res);
	}

	public static Dialog createProgressDialog(Context context, String message) {
		return showProgressDialog(context, message);
	}

	public static Dialog createProgressDialog(Context context, int res) {
		return showProgressDialog(context, res);
	}

	public static Dialog showLoadingText(Context context, String message) {
		return showProgressDialog(context, message);
	}

	public static Dialog showProgressRes(Context context, int res) {
		return showProgressDialog(context, res);
	}

	/** A one-off message with an OK button. */
	public static void show(Context context, String message) {
		// Unlike the progress dialogs, this one can be cancelled and is not returned. OK only
		// closes it, and nothing is reported back.
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
