/*
 * Binds ActAccount's views. inject finds each required view by id in the source and stores the
 * nickname and phone text views in the activity's fields. It also attaches click listeners that
 * forward to the activity's logout, nick, phone and changePwd methods. reset clears only the two
 * stored fields. The quoted descriptions appear in the error ButterKnife raises when a required
 * view is missing.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActAccount$$ViewInjector<T extends com.obrodex.xym.ui.act.ActAccount> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls logout
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.logout();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_nick, "method 'nick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.nick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_phone, "method 'phone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.phone();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_change_pwd, "method 'changePwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changePwd();
        }
      });
  }

  @Override public void reset(T target) {
    target.tvNick = null;
    target.tvPhone = null;
  }
}
