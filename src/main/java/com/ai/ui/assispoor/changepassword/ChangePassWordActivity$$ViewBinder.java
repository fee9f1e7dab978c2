/*
 * Wires ChangePassWordActivity's four view fields and its commite handler to the views of the
 * bound layout, using ButterKnife's finder.
 */
package com.ai.ui.assispoor.changepassword;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.assispoor.R;

public class ChangePassWordActivity$$ViewBinder<T extends com.ai.ui.assispoor.changepassword.ChangePassWordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and cast to the field's type; findRequiredView throws with the
   * given description if an id is absent, so the layout must contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_login_name, "field 'tv_login_name'");
    target.tv_login_name = finder.castView(view, R.id.tv_login_name, "field 'tv_login_name'");
    view = finder.findRequiredView(source, R.id.edv_old_password, "field 'edv_old_password'");
    target.edv_old_password = finder.castView(view, R.id.edv_old_password, "field 'edv_old_password'");
    view = finder.findRequiredView(source, R.id.edv_new_password, "field 'edv_new_password'");
    target.edv_new_password = finder.castView(view, R.id.edv_new_password, "field 'edv_new_password'");
    view = finder.findRequiredView(source, R.id.edv_confirm_new_password, "field 'edv_confirm_new_password'");
    target.edv_confirm_new_password = finder.castView(view, R.id.edv_confirm_new_password, "field 'edv_confirm_new_password'");
    view = finder.findRequiredView(source, R.id.btn_commite, "method 'commite'");
    // The debouncing listener ignores repeat taps that arrive before the previous click is
    // handled, so quick double taps call commite once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commite(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.tv_login_name = null;
    target.edv_old_password = null;
    target.edv_new_password = null;
    target.edv_confirm_new_password = null;
  }
}
