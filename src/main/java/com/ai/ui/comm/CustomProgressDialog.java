/*
 * A plain Dialog whose only content is a ProgressBar; createDialog builds it, and callers show and
 * dismiss it around their work.
 */
package com.ai.ui.comm;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setContentView(new ProgressBar(context));
        return dialog;
    }
}
