/*
 * Binds the ten views of one row in the full vaccine list, where a row is either a date header or
 * a single dose entry. Each required lookup finds a view by id in the source and casts it to the
 * matching field's type, throwing if the id is missing or the class does not match. The holder
 * hides one of the two containers bound here depending on the row kind, but both must exist in the
 * layout because every lookup is required. Reset drops every reference so a discarded row view is
 * not kept alive by its holder.
 */
package com.obrodex.xym.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

public class  FragVaccineHistory$VaccineFullViewHolder$$ViewInjector<T extends com.obrodex.xym.ui.frag.FragVaccineHistory.VaccineFullViewHolder>  implements  ButterKnife.Injector<T>{
    @Override
public void inject(final  ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookup order has no effect on the result; each id is found independently within the same
        // row view.
        view = finder.findRequiredView(source, R.id.iv_ok, "field 'ivOK'");
        target.ivOK = finder.castView(view, R.id.iv_ok, "field 'ivOK'");
        view = finder.findRequiredView(source, R.id.tv_vaccine_name, "field 'name'");
        target.name = finder.castView(view, R.id.tv_vaccine_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.tv_should_vaccinated, "field 'tvShouldVaccinated'");
        target.tvShouldVaccinated = finder.castView(view, R.id.tv_should_vaccinated, "field 'tvShouldVaccinated'");
        view = finder.findRequiredView(source, R.id.iv_indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.iv_indicator, "field 'indicator'");
        // The date container and the vaccinate container are the two alternative bodies of the
        // row; both are bound here even though only one is shown at a time.
        view = finder.findRequiredView(source, R.id.ll_date_container, "field 'dateContainer'");
        target.dateContainer = finder.castView(view, R.id.ll_date_container, "field 'dateContainer'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'date'");
        target.date = finder.castView(view, R.id.tv_date, "field 'date'");
        view = finder.findRequiredView(source, R.id.tv_vaccine_does, "field 'does'");
        target.does = finder.castView(view, R.id.tv_vaccine_does, "field 'does'");
        view = finder.findRequiredView(source, R.id.tv_week, "field 'week'");
        target.week = finder.castView(view, R.id.tv_week, "field 'week'");
        view = finder.findRequiredView(source, R.id.tv_book_cost, "field 'cost'");
        target.cost = finder.castView(view, R.id.tv_book_cost, "field 'cost'");
        view = finder.findRequiredView(source, R.id.ll_vaccinate_container, "field 'vaccinateContainer'");
        target.vaccinateContainer = finder.castView(view, R.id.ll_vaccinate_container, "field 'vaccinateContainer'");
        }

    /**
     * Nulls the same ten fields that inject filled, leaving the holder unusable until inject runs
     * again.
     */
    @Override
    public void reset(T target) {
        target.ivOK = null;
        target.name = null;
        target.tvShouldVaccinated = null;
        target.indicator = null;
        target.dateContainer = null;
        target.date = null;
        target.does = null;
        target.week = null;
        target.cost = null;
        target.vaccinateContainer = null;
        }
        }
