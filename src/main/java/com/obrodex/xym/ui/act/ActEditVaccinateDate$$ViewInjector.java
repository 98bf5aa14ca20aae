/*
 * Binds an ActEditVaccinateDate's views from the given source through the finder. btnNext, pager,
 * btnPre and tvMonth are looked up by id and stored on the target. Debounced click listeners call
 * next, pre, cancel and confirm. findRequiredView insists that each id be present, and its
 * description text names the field or method involved. reset clears only the stored fields and
 * leaves the listeners in place.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActEditVaccinateDate$$ViewInjector<T extends ActEditVaccinateDate> implements ButterKnife.Injector<T>{

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
	    target.btnNext = view;
	    view.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View view) {
				target.next();
			}
	    });
	    
	    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
	    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
	    view = finder.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'pre'");
	    target.btnPre = view;
	    view.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View view) {
				target.pre();
			}
	    });
	    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
	    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
	    // tv_cancel and tv_confirm are never stored on the target and only get a click listener,
	    // so reset has nothing to clear for them.
	    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
	    view.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View view) {
				target.cancel();
			}
	    });
	    
	    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
	    view.setOnClickListener(new DebouncingOnClickListener(){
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
