/*
 * Screen with layout id 0 and an empty setup step.
 */
package com.obrodex.xym.ui.act;

public class ActArticles extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void setUpViews() {

    }
}
