/*
 * Shows the frag_assistant layout and adds nothing beyond the base class.
 */
package com.obrodex.xym.ui.frag;

import com.obrodex.xym.R;

public class FragAssistant extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.frag_assistant;
    }

    @Override
    protected void setUpView() {
    }

}
