/*
 * Copies each of the ten annotated view fields of UserInfoActivity from the layout into the
 * activity, and clears them again. bind looks up each view by its resource id in source, casts it
 * to the field's type and assigns it; unbind sets the same ten fields back to null.
 */
package com.ai.ui.assispoor.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ai.assispoor.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids fails here, with the quoted
   * field name as the description in that failure. Each pair of lines stands alone, so their order
   * does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_pic_iv, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.head_pic_iv, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_user_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_user_documentNumber, "field 'tvDocumentNumber'");
    target.tvDocumentNumber = finder.castView(view, R.id.tv_user_documentNumber, "field 'tvDocumentNumber'");
    view = finder.findRequiredView(source, R.id.tv_user_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_user_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_user_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_user_sex, "field 'tv_user_sex'");
    target.tv_user_sex = finder.castView(view, R.id.tv_user_sex, "field 'tv_user_sex'");
    view = finder.findRequiredView(source, R.id.tv_user_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_user_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tv_user_sector, "field 'tvSector'");
    target.tvSector = finder.castView(view, R.id.tv_user_sector, "field 'tvSector'");
    view = finder.findRequiredView(source, R.id.tv_user_leader_name, "field 'tv_user_leader_name'");
    target.tv_user_leader_name = finder.castView(view, R.id.tv_user_leader_name, "field 'tv_user_leader_name'");
    view = finder.findRequiredView(source, R.id.tv_user_job, "field 'tvJob'");
    target.tvJob = finder.castView(view, R.id.tv_user_job, "field 'tvJob'");
  }

  /**
   * Drops the activity's references to the views so it no longer holds them after unbinding; the
   * views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvDocumentNumber = null;
    target.tvBirthday = null;
    target.tvPhone = null;
    target.tv_user_sex = null;
    target.tvUnit = null;
    target.tvSector = null;
    target.tv_user_leader_name = null;
    target.tvJob = null;
  }
}
