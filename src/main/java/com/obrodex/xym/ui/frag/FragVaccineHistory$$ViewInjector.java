/*
 * Binds the fragment's two required views, the scroll list and the empty-state group, by resource
 * id, casting each to its field's type, and nulls both on reset. ButterKnife's findRequiredView
 * throws if the layout lacks either id.
 */
package com.obrodex.xym.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

public class  FragVaccineHistory$$ViewInjector<T extends com.obrodex.xym.ui.frag.FragVaccineHistory>  implements  ButterKnife.Injector<T>{
    @Override
public void inject(final  ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.scroll_listview, "field 'scrollViewList'");
        target.scrollViewList = finder.castView(view, R.id.scroll_listview, "field 'scrollViewList'");
        view = finder.findRequiredView(source, R.id.fl_empty, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.fl_empty, "field 'emptyView'");
        }

    /**
     * Clearing the fields lets the old view hierarchy be released while the fragment object lives
     * on, and must come before the next inject.
     */
    @Override
    public void reset(T target) {
        target.scrollViewList = null;
        target.emptyView = null;
        }
        }
