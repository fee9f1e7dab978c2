/*
 * Wires ChangeTelActivity's three view fields and its commite handler to the bound layout through
 * ButterKnife's finder.
 */
package com.ai.ui.assispoor.changepassword;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.assispoor.R;

public class ChangeTelActivity$$ViewBinder<T extends com.ai.ui.assispoor.changepassword.ChangeTelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the given description if an id is absent, so the layout needs all
   * four ids, including btn_commite.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_login_name, "field 'tv_login_name'");
    target.tv_login_name = finder.castView(view, R.id.tv_login_name, "field 'tv_login_name'");
    view = finder.findRequiredView(source, R.id.edv_old_password, "field 'edv_old_password'");
    target.edv_old_password = finder.castView(view, R.id.edv_old_password, "field 'edv_old_password'");
    view = finder.findRequiredView(source, R.id.et_new_tel, "field 'et_new_tel'");
    target.et_new_tel = finder.castView(view, R.id.et_new_tel, "field 'et_new_tel'");
    view = finder.findRequiredView(source, R.id.btn_commite, "method 'commite'");
    // Debounced so that quick repeat taps on the button call commite once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commite(p0);
      }
    });
  }

  /**
   * Clears the view fields only; the button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.tv_login_name = null;
    target.edv_old_password = null;
    target.et_new_tel = null;
  }
}
