/*
 * Binds FragArticles.lv to the R.id.lv view on inject and nulls it on reset; findRequiredView
 * fails, naming the field, if the layout lacks that view.
 */
package com.obrodex.xym.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

// Generated code from Butter Knife. Do not modify!
public class FragArticles$$ViewInjector<T extends FragArticles> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void reset(T target) {
    target.lv = null;
  }
}
