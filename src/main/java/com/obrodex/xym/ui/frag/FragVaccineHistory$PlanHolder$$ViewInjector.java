/*
 * Fills the nine view fields of a timeline row holder from its inflated row view, using one
 * required lookup per resource id, then nulls them all on reset. Each lookup throws if the id is
 * absent, so the row layout must contain all nine. The string passed with each lookup names the
 * target field only for the error message. The cast step follows the field's declared type, so a
 * view whose class does not match its field fails here, during injection, rather than later in
 * binding.
 */
package com.obrodex.xym.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

public class  FragVaccineHistory$PlanHolder$$ViewInjector<T extends com.obrodex.xym.ui.frag.FragVaccineHistory.PlanHolder>  implements  ButterKnife.Injector<T>{
    @Override
public void inject(final  ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_short, "field 'lvShort'");
        target.lvShort = finder.castView(view, R.id.lv_short, "field 'lvShort'");
        view = finder.findRequiredView(source, R.id.tv_month_age, "field 'monthAge'");
        target.monthAge = finder.castView(view, R.id.tv_month_age, "field 'monthAge'");
        view = finder.findRequiredView(source, R.id.tv_month, "field 'month'");
        target.month = finder.castView(view, R.id.tv_month, "field 'month'");
        // No cast is needed because the field is declared as plain View, so any view type under
        // this id is accepted.
        view = finder.findRequiredView(source, R.id.iv_left_vertical_line, "field 'leftVerticalView'");
        target.leftVerticalView = view;
        view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayoutView'");
        target.topLayoutView = finder.castView(view, R.id.top_layout, "field 'topLayoutView'");
        view = finder.findRequiredView(source, R.id.plan_arraw, "field 'arraw'");
        target.arraw = finder.castView(view, R.id.plan_arraw, "field 'arraw'");
        view = finder.findRequiredView(source, R.id.tv_birth, "field 'time'");
        target.time = finder.castView(view, R.id.tv_birth, "field 'time'");
        // Also a plain View field, so the month container may be any layout class.
        view = finder.findRequiredView(source, R.id.ll_month_container, "field 'monthContainer'");
        target.monthContainer = view;
        view = finder.findRequiredView(source, R.id.lv_full, "field 'full'");
        target.full = finder.castView(view, R.id.lv_full, "field 'full'");
        }

    /**
     * Reset order does not matter: each field is simply dropped so the row view can be collected.
     */
    @Override
    public void reset(T target) {
        target.lvShort = null;
        target.monthAge = null;
        target.month = null;
        target.leftVerticalView = null;
        target.topLayoutView = null;
        target.arraw = null;
        target.time = null;
        target.monthContainer = null;
        target.full = null;
        }
        }
