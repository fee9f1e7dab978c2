/*
 * Binds the activity's seven view fields by looking up each id in the source view and casting it
 * to the field's type, and sends clicks on the right icon and the two tab layouts to setOnClick.
 * bind must run before any of those fields is used. unbind sets every field back to null so the
 * views can be released once the activity is done.
 */
package com.ai.ui.assispoor.ledger;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.assispoor.R;

public class HelpChronicleH5Activity$$ViewBinder<T extends HelpChronicleH5Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so every id
    // bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_top_left, "field 'ivTopLeft'");
    target.ivTopLeft = finder.castView(view, R.id.iv_top_left, "field 'ivTopLeft'");
    view = finder.findRequiredView(source, R.id.tv_top_right, "field 'tvTopRight'");
    target.tvTopRight = finder.castView(view, R.id.tv_top_right, "field 'tvTopRight'");
    view = finder.findRequiredView(source, R.id.rl_my, "field 'rl_my' and method 'setOnClick'");
    target.rl_my = finder.castView(view, R.id.rl_my, "field 'rl_my'");
    // The debouncing listener ignores further clicks until handling of the first one has been
    // posted back, so a quick double tap calls setOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_house, "field 'rl_house' and method 'setOnClick'");
    target.rl_house = finder.castView(view, R.id.rl_house, "field 'rl_house'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.iv_top_right, "field 'ivTopRight' and method 'setOnClick'");
    target.ivTopRight = finder.castView(view, R.id.iv_top_right, "field 'ivTopRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivTopLeft = null;
    target.tvTopRight = null;
    target.rl_my = null;
    target.rl_house = null;
    target.webView = null;
    target.progressBar = null;
    target.ivTopRight = null;
  }
}
