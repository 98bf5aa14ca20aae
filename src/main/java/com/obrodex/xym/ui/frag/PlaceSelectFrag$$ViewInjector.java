/*
 * Binds the place picker's views and click handlers onto a PlaceSelectFrag and clears the bound
 * fields again on reset. inject looks up each id in source through the finder and stores the view
 * in the target's package-visible field. It also gives three views click listeners that call the
 * target's cancel or confirm.
 */
package com.obrodex.xym.ui.frag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class PlaceSelectFrag$$ViewInjector<T extends PlaceSelectFrag> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wheel_province, "field 'wheelProvince'");
    target.wheelProvince = finder.castView(view, R.id.wheel_province, "field 'wheelProvince'");
    view = finder.findRequiredView(source, R.id.wheel_area, "field 'wheelArea'");
    target.wheelArea = finder.castView(view, R.id.wheel_area, "field 'wheelArea'");
    // The root view is both stored as bgView and made a click target, so a tap on the backdrop
    // cancels just as the cancel text does.
    view = finder.findRequiredView(source, R.id.root, "field 'bgView' and method 'cancel'");
    target.bgView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap does not call cancel twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.wheel_city, "field 'wheelCity'");
    target.wheelCity = finder.castView(view, R.id.wheel_city, "field 'wheelCity'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentView'");
    target.contentView = view;
    // tv_cancel and tv_confirm are only wired to methods and no field keeps them, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confirm();
        }
      });
  }

  @Override public void reset(T target) {
    target.wheelProvince = null;
    target.wheelArea = null;
    target.bgView = null;
    target.wheelCity = null;
    target.contentView = null;
  }
}
