/*
 * Fills an ArticleItemHolder's four view fields from one list row, called through
 * ButterKnife.inject in the holder's constructor, and nulls all four on reset.
 */
package com.obrodex.xym.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

// Generated code from Butter Knife. Do not modify!
public class FragArticles$ArticleItemHolder$$ViewInjector<T extends FragArticles.ArticleItemHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the row layout must contain tv_title, tv_summary, iv and
    // tv_time; the quoted text only labels the failure.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'summary'");
    target.summary = finder.castView(view, R.id.tv_summary, "field 'summary'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_time, "field 'time'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.summary = null;
    target.iv = null;
    target.time = null;
  }
}
