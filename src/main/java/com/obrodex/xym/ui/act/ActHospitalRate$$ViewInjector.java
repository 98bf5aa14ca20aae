/*
 * Binds the three views ActHospitalRate reads. Each one is looked up by id in the given source and
 * cast to the type of its field.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

public class ActHospitalRate$$ViewInjector<T extends ActHospitalRate> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so a layout without any of these
    // ids fails here rather than later.
    view = finder.findRequiredView(source, R.id.tv_tip2, "field 'tvTip2'");
    target.tvTip2 = finder.castView(view, R.id.tv_tip2, "field 'tvTip2'");
    view = finder.findRequiredView(source, R.id.tv_tip1, "field 'tvTip1'");
    target.tvTip1 = finder.castView(view, R.id.tv_tip1, "field 'tvTip1'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Clears the same three fields so the activity no longer holds the views.
   */
  @Override public void reset(T target) {
    target.tvTip2 = null;
    target.tvTip1 = null;
    target.recyclerView = null;
  }
}
