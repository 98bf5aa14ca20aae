/*
 * Fills a notification row holder's title and created fields from the row view's tv_title and
 * tv_time ids; the ViewHolder constructor triggers it through ButterKnife.inject, and reset sets
 * both fields back to null.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

public class ActNotify$ViewHolder$$ViewInjector<T extends ActNotify.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'created'");
    target.created = finder.castView(view, R.id.tv_time, "field 'created'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
  }

  @Override public void reset(T target) {
    target.created = null;
    target.title = null;
  }
}
