/*
 * Binds the views of PersonCenterActivity's layout to the activity's fields and sends clicks on
 * nine rows to its single onClick(View), looking each view up in source through the Finder. bind
 * must run before the fields are read, and unbind clears the six view fields again.
 * findRequiredView fails when an id is absent from the layout, and the quoted text names the field
 * or method in that failure.
 */
package com.ai.ui.assispoor.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.assispoor.R;
import com.ai.widget.CircleImageView;

public class PersonCenterActivity$$ViewBinder<T extends com.ai.ui.assispoor.person.PersonCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener attaches to whichever view was
    // fetched just before it; the lookup and setOnClickListener pairs must stay together.
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.image_update, "field 'imageUpdate'");
    target.imageUpdate = finder.castView(view, R.id.image_update, "field 'imageUpdate'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate'");
    target.tvUpdate = finder.castView(view, R.id.tv_update, "field 'tvUpdate'");
    // rl_update is both a bound field and a click source, so its description names both the field
    // and the method.
    view = finder.findRequiredView(source, R.id.rl_update, "field 'rl_update' and method 'onClick'");
    target.rl_update = finder.castView(view, R.id.rl_update, "field 'rl_update'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // reset, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_current_version, "field 'tv_current_version'");
    target.tv_current_version = finder.castView(view, R.id.tv_current_version, "field 'tv_current_version'");
    // From here on the rows get no field, only a listener. They are reached solely through
    // target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_quite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_collection, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_react, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_personal, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clean_cache, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_change_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_change_tel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six fields are nulled. The listeners set in bind stay on their views and still
   * reference target.
   */
  @Override
  public void unbind(T target) {
    target.iv_head = null;
    target.imageUpdate = null;
    target.tvUpdate = null;
    target.rl_update = null;
    target.tv_name = null;
    target.tv_current_version = null;
  }
}
