/*
 * A ProgressDialog subclass that only passes the context to its parent.
 */
package com.valvalio.view.progress;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProgressDialog extends ProgressDialog {
	public MyProgressDialog(Context context) {
		super(context);
	}
}
