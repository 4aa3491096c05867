package com.telmeno.core.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragments the SDK hands to the app.
 */
public abstract class BaseFragment extends Fragment {
}
