/*
 * Binds the appointment screen's views. inject looks up twelve required views by id, casts each to
 * its field's type and stores it on the target. It then puts debounced click listeners on the
 * hospital and vaccination rows, which call gotoHospital and gotoZhici. reset sets the same twelve
 * fields back to null; the two rows have no fields, and their listeners stay on the views.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActAppointment$$ViewInjector<T extends ActAppointment> implements ButterKnife.Injector<T> {
    
        @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            // A missing id makes the lookup fail with the quoted field description, so the layout
            // must contain every one of these views.
            view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'");
        target.tvHospital = finder.castView(view, R.id.tv_hospital, "field 'tvHospital'");
        view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
        target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
        view = finder.findRequiredView(source, R.id.tv_does, "field 'tvDoes'");
        target.tvDoes = finder.castView(view, R.id.tv_does, "field 'tvDoes'");
        view = finder.findRequiredView(source, R.id.tv_yuyue, "field 'tvYuyue'");
        target.tvYuyue = finder.castView(view, R.id.tv_yuyue, "field 'tvYuyue'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_book_person, "field 'tvBookPerson'");
        target.tvBookPerson = finder.castView(view, R.id.tv_book_person, "field 'tvBookPerson'");
        // The two panels are cast to ViewGroup to match their field types; setUpViews shows one
        // and hides the other.
        view = finder.findRequiredView(source, R.id.ll_appointment, "field 'appointmentView'");
        target.appointmentView = finder.castView(view, R.id.ll_appointment, "field 'appointmentView'");
        view = finder.findRequiredView(source, R.id.ll_complete_vaccinate, "field 'completeVaccinateView'");
        target.completeVaccinateView = finder.castView(view, R.id.ll_complete_vaccinate, "field 'completeVaccinateView'");
        view = finder.findRequiredView(source, R.id.tv_vaccinate_person, "field 'tvVaccinatePersons'");
        target.tvVaccinatePersons = finder.castView(view, R.id.tv_vaccinate_person, "field 'tvVaccinatePersons'");
        view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
        target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
        view = finder.findRequiredView(source, R.id.tv_vaccine_name, "field 'tvVaccineName'");
        target.tvVaccineName = finder.castView(view, R.id.tv_vaccine_name, "field 'tvVaccineName'");
        view = finder.findRequiredView(source, R.id.tv_no_hospital_tip, "field 'tvNoHospitalTip'");
        target.tvNoHospitalTip = finder.castView(view, R.id.tv_no_hospital_tip, "field 'tvNoHospitalTip'");
        // These rows are wired only for clicks, so nothing for them is stored on the target or
        // cleared in reset.
        view = finder.findRequiredView(source, R.id.ll_hospital, "method 'gotoHospital'");
        view.setOnClickListener(
                    new DebouncingOnClickListener() {
                      // Debouncing ignores a click that comes right after another, so a fast
                      // double tap triggers the handler once.
                      @Override public void doClick(View view) {
                        target.gotoHospital();
                      }
                    });
        view = finder.findRequiredView(source, R.id.ll_vaccinate, "method 'gotoZhici'");
        view.setOnClickListener(
                    new DebouncingOnClickListener() {
                      @Override public void doClick(View view) {
                        target.gotoZhici();
                      }
                    });
        }

        /**
         * Clears exactly the twelve fields inject set, leaving the views' listeners in place.
         */
        @Override public void reset(T target) {
            target.tvHospital = null;
            target.tvWeek = null;
            target.tvDoes = null;
            target.tvYuyue = null;
            target.tvDate = null;
            target.tvBookPerson = null;
            target.appointmentView = null;
            target.completeVaccinateView = null;
            target.tvVaccinatePersons = null;
            target.tvDay = null;
            target.tvVaccineName = null;
            target.tvNoHospitalTip = null;
        }
    }
