/*
 * Shows a small dialog with the app's current version and a close icon. Each constructor sizes the
 * window to its content, onCreate inflates the layout, and only after that are the views looked up
 * and the close handler attached.
 */
package com.ai.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.data.GlobalStore;

public class DialogContactUs extends Dialog {
	private Context context;
	private ImageView ivClose;
	private TextView tv_version_name;
	
	public DialogContactUs(Context context) {
		super(context, R.style.CustomDialog1);
		this.context = context;
		this.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public DialogContactUs(Context context, int theme) {
		super(context, theme);
		this.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_contact_us);
        initializeReference();
	}

	private void initializeReference() {
		ivClose=(ImageView) findViewById(R.id.iv_close);
		tv_version_name=(TextView) findViewById(R.id.tv_version_name);
		// The label is built once when the dialog is created, so the version text stays as it was
		// at that moment for this instance.
		tv_version_name.setText("当前版本："+GlobalStore.getVersion());
		addListener();
	}

	private void addListener() {
		ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogContactUs.this.dismiss();
				
			}
		});
	}

}
