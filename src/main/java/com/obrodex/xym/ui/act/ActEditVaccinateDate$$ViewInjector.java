package com.obrodex.xym.ui.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;

public class ActEditVaccinateDate$$ViewInjector<T extends ActEditVaccinateDate> implements ButterKnife.Injector<T>{

	@Override
	public void inject(ButterKnife.Finder paramFinder, final T target, Object paramObject) {
		View localView = (View)paramFinder.findRequiredView(paramObject, R.id.btn_next, "field 'btnNext' and method 'next'");
	    target.btnNext = localView;
	    localView.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View view) {
				target.next();
			}
	    });
	    
	    // R.id.pager
	    localView = (View)paramFinder.findRequiredView(paramObject, R.id.pager, "field 'pager'");
	    target.pager = ((JazzyViewPager)paramFinder.castView(localView, R.id.pager, "field 'pager'"));
	    localView = (View)paramFinder.findRequiredView(paramObject, R.id.btn_pre, "field 'btnPre' and method 'pre'");
	    target.btnPre = localView;
	    localView.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View view) {
				target.pre();
			}
	    });
	    // R.id.tv_month
	    localView = (View)paramFinder.findRequiredView(paramObject, R.id.tv_month, "field 'tvMonth'");
	    target.tvMonth = ((TextView)paramFinder.castView(localView, R.id.tv_month, "field 'tvMonth'"));
	    // R.id.tv_cancel cancel
	    localView = (View)paramFinder.findRequiredView(paramObject, R.id.tv_cancel, "method 'cancel'");
	    localView.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View view) {
				target.cancel();
			}
	    });
	    
	    // R.id.tv_confirm confirm
	    localView = (View)paramFinder.findRequiredView(paramObject, R.id.tv_confirm, "method 'confirm'");
	    localView.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View view) {
				target.confirm();
			}
	    });
	}
	
	@Override
	public void reset(T target){
		target.btnNext = null;
	    target.pager = null;
	    target.btnPre = null;
	    target.tvMonth = null;
	}
}
