package com.dorromex.baselib.base;

import androidx.fragment.app.Fragment;

/**
 * Base of this version's tab fragments.
 */
public class BaseFragment extends Fragment {
}
