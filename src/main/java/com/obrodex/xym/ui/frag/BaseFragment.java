/*
 * Base for the app's fragments: onCreateView takes the shared API service into api, inflates the
 * subclass's layout without attaching it, binds annotated views, then calls setUpView, so
 * subclasses can use both api and their bound views there.
 */
package com.obrodex.xym.ui.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obrodex.xym.api.ApiClient;
import com.obrodex.xym.api.IApiService;

public abstract class BaseFragment extends Fragment {
    protected IApiService api;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        api = ApiClient.getInstance().getService();
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding must come before setUpView, or subclass view fields are still null inside it.
        ButterKnife.inject(this, view);
        setUpView();
        return view;

    }

    protected abstract int getLayoutId();

    protected abstract void setUpView();

    protected boolean isUseRobobinding() {
        return false;
    }
}
