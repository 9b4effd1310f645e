package com.norrilia;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

/**
 * Base of the Home tab fragments, with the same progress dialog calls as BaseActivity.
 */
public class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
        }
        progressDialog.show();
    }

    /**
     * Safe to call when the dialog was never shown or is already closed, and from a background
     * thread.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
