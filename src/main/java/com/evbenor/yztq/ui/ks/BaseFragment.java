/*
 * Base fragment that inflates getLayoutId in onCreateView, calls initView from onActivityCreated
 * once the view exists, and calls releaseViews after super.onDestroyView.
 */
package com.evbenor.yztq.ui.ks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied.
        return View.inflate(getActivity(), getLayoutId(), null);
    }

    public abstract int getLayoutId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    public abstract void initView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    public abstract void releaseViews();
}
