/*
 * Connects an ActivityExcel to its layout: bind finds the page number, page up, page down and
 * total-count views in the source by id, casts each one and stores it in the matching target
 * field, and findRequiredView fails if one is absent; unbind sets the same four fields back to
 * null.
 */
package com.ai.ui.assispoor.reportforms;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ai.assispoor.R;

public class ActivityExcel$$ViewBinder<T extends ActivityExcel> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.page_no, "field 'pageNo'");
    target.pageNo = finder.castView(view, R.id.page_no, "field 'pageNo'");
    view = finder.findRequiredView(source, R.id.page_up, "field 'pageUp'");
    target.pageUp = finder.castView(view, R.id.page_up, "field 'pageUp'");
    view = finder.findRequiredView(source, R.id.page_down, "field 'pageDown'");
    target.pageDown = finder.castView(view, R.id.page_down, "field 'pageDown'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
  }

  @Override
  public void unbind(T target) {
    target.pageNo = null;
    target.pageUp = null;
    target.pageDown = null;
    target.tvTotal = null;
  }
}
