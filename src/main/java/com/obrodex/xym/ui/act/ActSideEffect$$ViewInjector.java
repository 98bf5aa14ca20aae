/*
 * Binds ActSideEffect's image, text field and type label to its fields by id, and makes three
 * layout areas click targets for upload, showSideEffect and submit. A missing required id stops
 * injection with an error naming the field or method.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActSideEffect$$ViewInjector<T extends ActSideEffect> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_upload, "field 'ivUpload'");
    target.ivUpload = finder.castView(view, R.id.iv_upload, "field 'ivUpload'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.tv_side_effect_type, "field 'tvSideEffectType'");
    target.tvSideEffectType = finder.castView(view, R.id.tv_side_effect_type, "field 'tvSideEffectType'");
    // The upload area, not the image inside it, takes the tap that opens photo selection.
    view = finder.findRequiredView(source, R.id.ll_upload, "method 'upload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.upload();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_side_effect, "method 'showSideEffect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showSideEffect();
      }
    });
    // Debounced, so a fast double tap sends one report rather than two.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.ivUpload = null;
    target.editContent = null;
    target.tvSideEffectType = null;
  }
}
