/*
 * Fills an ActEditVaccinateDate.Holder with the five views of one calendar cell: day, week,
 * nextWeek, preWeek and iv. Each is looked up by id in the cell view and cast to the field's type.
 * reset sets the same five fields back to null.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

public class ActEditVaccinateDate$Holder$$ViewInjector<T extends ActEditVaccinateDate.Holder> implements ButterKnife.Injector<T>{
	
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view = finder.findRequiredView(source, R.id.tv_day, "field 'day'");
	    target.day = finder.castView(view, R.id.tv_day, "field 'day'");
	    view = finder.findRequiredView(source, R.id.tv_week, "");
	    target.week = finder.castView(view, R.id.tv_week, "");
	    view = finder.findRequiredView(source, R.id.tv_next_week, "field 'nextWeek'");
	    target.nextWeek = finder.castView(view, R.id.tv_next_week, "field 'nextWeek'");
	    view = finder.findRequiredView(source, R.id.tv_pre_week, "");
	    target.preWeek = finder.castView(view, R.id.tv_pre_week, "");
	    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
	    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
	}

	@Override
	public void reset(T target){
		target.day = null;
	    target.week = null;
	    target.nextWeek = null;
	    target.preWeek = null;
	    target.iv = null;
	}
}
