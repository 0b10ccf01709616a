package com.android.launcher3;

import android.app.Fragment;

/**
 * The launcher's fragments.
 */
public class BaseFragment extends Fragment {
}
