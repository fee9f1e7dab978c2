/*
 * Looks up every view once in the constructor. After that, each setter fills one part and turns it
 * visible. No setter ever hides a part again, so a part shown once stays shown for the dialog's
 * life. The left, middle and right buttons share one helper. The list accepts either an array or a
 * List with an item-click listener. setSysAlert only changes the window type, so it has to run
 * before the dialog is shown to take effect.
 */
package com.ai.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.assispoor.R;

import java.util.Arrays;
import java.util.List;

/**
 * The app's general dialog: a title, an optional list of choices and up to three buttons
 * (left and right together, or one middle button). Parts not set stay hidden.
 */
public class DialogNormal extends Dialog {

    private TextView tvTitle;
    private ListView lvItems;
    private Button btnLeft;
    private Button btnMiddle;
    private Button btnRight;

    /**
     * requestWindowFeature must come before setContentView, or the window throws. The lookups
     * after it expect the layout to contain each of these ids.
     */
    public DialogNormal(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_normal);
        tvTitle = (TextView) findViewById(R.id.dn_title);
        lvItems = (ListView) findViewById(R.id.dn_list);
        btnLeft = (Button) findViewById(R.id.dn_left);
        btnMiddle = (Button) findViewById(R.id.dn_middle);
        btnRight = (Button) findViewById(R.id.dn_right);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setLeftBtn(String text, View.OnClickListener listener) {
        setButton(btnLeft, text, listener);
    }

    public void setMiddleBtn(String text, View.OnClickListener listener) {
        setButton(btnMiddle, text, listener);
    }

    /**
     * Resolves the string resource through the dialog's own context, then behaves like the String
     * overload.
     */
    public void setMiddleBtn(int textId, View.OnClickListener listener) {
        setButton(btnMiddle, getContext().getString(textId), listener);
    }

    public void setRightBtn(String text, View.OnClickListener listener) {
        setButton(btnRight, text, listener);
    }

    public void setListViews(String[] items, AdapterView.OnItemClickListener listener) {
        // Arrays.asList wraps the array without copying it, so the adapter reads the caller's
        // array directly.
        setListViews(Arrays.asList(items), listener);
    }

    public void setListViews(List<String> items, AdapterView.OnItemClickListener listener) {
        // Wrapping the context in the light theme makes the simple_list_item_1 rows take that
        // theme's text look rather than the dialog's.
        lvItems.setAdapter(new ArrayAdapter<String>(new ContextThemeWrapper(getContext(), android.R.style.Theme_Light), android.R.layout.simple_list_item_1, items));
        lvItems.setOnItemClickListener(listener);
        lvItems.setVisibility(View.VISIBLE);
    }

    /** Shows the dialog above other apps (system alert window), e.g. when no activity is in front. */
    public void setSysAlert() {
        // From Android O, app overlay windows must use TYPE_APPLICATION_OVERLAY; older releases
        // use TYPE_SYSTEM_ALERT. Both types need the overlay permission.
        getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    /**
     * A null listener still makes the button visible; clicking it then does nothing, and the
     * dialog is not dismissed.
     */
    private void setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
