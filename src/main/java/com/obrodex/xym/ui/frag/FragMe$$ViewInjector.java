/*
 * Binds FragMe's update-tip text view and attaches click handlers to five rows that call feedback,
 * accountInfo, update, babyInfo and gotoNotify on the fragment. DebouncingOnClickListener
 * suppresses rapid repeat clicks before calling doClick.
 */
package com.obrodex.xym.ui.frag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

// Generated code from Butter Knife. Do not modify!
public class FragMe$$ViewInjector<T extends FragMe> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_update_tip, "field 'tvUpdateTip'");
    target.tvUpdateTip = finder.castView(view, R.id.tv_update_tip, "field 'tvUpdateTip'");
    // Handlers capture target, which is why it is final; each view must exist, or findRequiredView
    // fails naming the method.
    view = finder.findRequiredView(source, R.id.tv_feedback, "method 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.feedback();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account_info, "method 'accountInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.accountInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_update, "method 'update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.update();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_baby_info, "method 'babyInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.babyInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_notify, "method 'gotoNotify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoNotify();
      }
    });
  }

  /**
   * Listeners are not removed here, so the views keep a reference to the fragment until they are
   * discarded.
   */
  @Override public void reset(T target) {
    target.tvUpdateTip = null;
  }
}
