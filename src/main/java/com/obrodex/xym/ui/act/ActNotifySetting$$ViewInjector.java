/*
 * Binds ActNotifySetting's two time labels and two switches by id, and wires three clickable views
 * to the activity's vaccianteToday, vaccinateBefore and save methods through
 * DebouncingOnClickListener. reset clears only the four view fields; the click listeners stay
 * attached to the views.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActNotifySetting$$ViewInjector<T extends ActNotifySetting> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_vaccinate_pre_day, "field 'tvVaccinatePreDay'");
    target.tvVaccinatePreDay = finder.castView(view, R.id.tv_vaccinate_pre_day, "field 'tvVaccinatePreDay'");
    view = finder.findRequiredView(source, R.id.sb_before, "field 'sbBefore'");
    target.sbBefore = finder.castView(view, R.id.sb_before, "field 'sbBefore'");
    view = finder.findRequiredView(source, R.id.tv_vaccinate_today, "field 'tvVaccinateToday'");
    target.tvVaccinateToday = finder.castView(view, R.id.tv_vaccinate_today, "field 'tvVaccinateToday'");
    view = finder.findRequiredView(source, R.id.sb_after, "field 'sbAfter'");
    target.sbAfter = finder.castView(view, R.id.sb_after, "field 'sbAfter'");
    // The whole on-the-day row, not just its label, opens that row's time picker.
    view = finder.findRequiredView(source, R.id.ll_vaccinate_today, "method 'vaccianteToday'");
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a rapid
    // double tap calls the target method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.vaccianteToday();
        }
      });
    // The day-before row opens the picker for the day-before time.
    view = finder.findRequiredView(source, R.id.ll_vaccinate_before, "method 'vaccinateBefore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.vaccinateBefore();
        }
      });
    // The save button sends the current switch and time values to the server.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.save();
        }
      });
  }

  @Override public void reset(T target) {
    target.tvVaccinatePreDay = null;
    target.sbBefore = null;
    target.tvVaccinateToday = null;
    target.sbAfter = null;
  }
}
