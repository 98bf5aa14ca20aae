/*
 * Binds the five views of one row in the collapsed dose list, each found by id in the row view and
 * cast to its field type, and nulls them on reset. A missing id or a view of the wrong class makes
 * inject throw.
 */
package com.obrodex.xym.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

public class  FragVaccineHistory$VaccineShortViewHolder$$ViewInjector<T extends com.obrodex.xym.ui.frag.FragVaccineHistory.VaccineShortViewHolder>  implements  ButterKnife.Injector<T>{
    @Override
public void inject(final  ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_does, "field 'does'");
        target.does = finder.castView(view, R.id.tv_does, "field 'does'");
        view = finder.findRequiredView(source, R.id.iv_q, "field 'ivQ'");
        target.ivQ = finder.castView(view, R.id.iv_q, "field 'ivQ'");
        view = finder.findRequiredView(source, R.id.tv_cost_private, "field 'costPrivate'");
        target.costPrivate = finder.castView(view, R.id.tv_cost_private, "field 'costPrivate'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
        target.name = finder.castView(view, R.id.tv_name, "field 'name'");
        // The container is bound into the field named root; the holder does not read it when
        // binding.
        view = finder.findRequiredView(source, R.id.ll_container, "field 'root'");
        target.root = finder.castView(view, R.id.ll_container, "field 'root'");
        }

    /**
     * After reset the holder must be re-injected before bind is called again.
     */
    @Override
    public void reset(T target) {
        target.does = null;
        target.ivQ = null;
        target.costPrivate = null;
        target.name = null;
        target.root = null;
        }
        }
