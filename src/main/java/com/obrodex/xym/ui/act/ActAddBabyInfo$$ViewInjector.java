/*
 * Binds the add-baby screen's views and clicks. inject finds each required view by id in the
 * source, casts it to its field's type, stores it on the target, and then attaches debounced
 * listeners that call the target's handlers. Five views become fields and five carry listeners,
 * while submit and the location picker get a listener only. reset nulls the five fields but leaves
 * the listeners on the views.
 */
package com.obrodex.xym.ui.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActAddBabyInfo$$ViewInjector<T extends ActAddBabyInfo> implements ButterKnife.Injector<T> {
    
        @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            // A missing id makes the lookup fail with the quoted description, so every view bound
            // here must exist in the layout before inject runs.
            view = finder.findRequiredView(source, R.id.edit_baby_nick, "field 'editBabyNick'");
        target.editBabyNick = finder.castView(view, R.id.edit_baby_nick, "field 'editBabyNick'");
        view = finder.findRequiredView(source, R.id.btn_gender_girl, "field 'btnGenderGirl' and method 'changeGenderGirl'");
        // Stored without castView because the field is declared as View, which is the type the
        // lookup already returns.
        target.btnGenderGirl = view;
        view.setOnClickListener(
                    new DebouncingOnClickListener() {
                      @Override public void doClick(View view) {
                        // The clicked button is passed through, so the handler works on the view
                        // that was tapped.
                        target.changeGenderGirl(view);
                      }
                    });
        view = finder.findRequiredView(source, R.id.btn_gender_boy, "field 'btnGenderBoy' and method 'changeGenderBoy'");
        target.btnGenderBoy = view;
        view.setOnClickListener(
                    new DebouncingOnClickListener() {
                      @Override public void doClick(View view) {
                        target.changeGenderBoy(view);
                      }
                    });
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.tv_baby_birthday, "field 'tvBabyBirthday' and method 'selectBirthday'");
        target.tvBabyBirthday = finder.castView(view, R.id.tv_baby_birthday, "field 'tvBabyBirthday'");
        view.setOnClickListener(
                    new DebouncingOnClickListener() {
                      @Override public void doClick(View view) {
                        // castParam casts the clicked View to the TextView that selectBirthday
                        // takes, and fails with the method name and argument index if it is not
                        // one.
                        target.selectBirthday(
                            finder.<TextView>castParam(view, "doClick", 0, "selectBirthday", 0));
                      }
                    });
        view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        view.setOnClickListener(
                    new DebouncingOnClickListener() {
                      @Override public void doClick(View view) {
                        target.submit();
                      }
                    });
        view = finder.findRequiredView(source, R.id.tv_select_location, "method 'selectLoaction'");
        view.setOnClickListener(
                    new DebouncingOnClickListener() {
                      @Override public void doClick(View view) {
                        target.selectLoaction();
                      }
                    });
        }

        @Override public void reset(T target) {
            target.editBabyNick = null;
            target.btnGenderGirl = null;
            target.btnGenderBoy = null;
            target.tvLocation = null;
            target.tvBabyBirthday = null;
        }
    }
