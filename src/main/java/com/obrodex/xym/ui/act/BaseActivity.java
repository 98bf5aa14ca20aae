package com.obrodex.xym.ui.act;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiClient;
import com.obrodex.xym.api.IApiService;

/**
 * Subclasses supply a layout id and a setup hook; the base class sets the layout, injects the
 * views, then calls the hook.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected BaseActivity act;
    protected IApiService api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        api = ApiClient.getInstance().getService();
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        setUpViews();
    }

    protected abstract int getLayoutId();

    protected abstract void setUpViews();

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toastNetworkError() {
        toast(getString(R.string.network_error));
    }
}
