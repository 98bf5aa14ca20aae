package com.obrodex.xym.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

public class ActEditVaccinateDate$Holder$$ViewInjector<T extends ActEditVaccinateDate.Holder> implements ButterKnife.Injector<T>{
	
	@Override
	public void inject(ButterKnife.Finder paramFinder, final T target, Object paramObject) {
		View localView = (View)paramFinder.findRequiredView(paramObject, R.id.tv_day, "field 'day'");
	    target.day = ((TextView)paramFinder.castView(localView, R.id.tv_day, "field 'day'"));
	    localView = (View)paramFinder.findRequiredView(paramObject, R.id.tv_week, "");
	    target.week = ((TextView)paramFinder.castView(localView, R.id.tv_week, ""));
	    localView = (View)paramFinder.findRequiredView(paramObject, R.id.tv_next_week, "field 'nextWeek'");
	    target.nextWeek = ((TextView)paramFinder.castView(localView, R.id.tv_next_week, "field 'nextWeek'"));
	    localView = (View)paramFinder.findRequiredView(paramObject, R.id.tv_pre_week, "");
	    target.preWeek = ((TextView)paramFinder.castView(localView, R.id.tv_pre_week, ""));
	    localView = (View)paramFinder.findRequiredView(paramObject, R.id.iv, "field 'iv'");
	    target.iv = ((ImageView)paramFinder.castView(localView, R.id.iv, "field 'iv'"));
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
