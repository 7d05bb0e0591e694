package com.obladex.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.obladex.net.api.AppContext;
import com.obladex.net.manager.JsonRequestManager;

/**
 * Base of the app's fragments, the counterpart of BaseFragmentActivity: subclasses keep their
 * inflated root in mView and send requests through jsonHelpManager.
 */
public class BaseFragment extends Fragment {

	/**
	 * The root view the subclass inflated in onCreateView.
	 */
	public View mView;

	public JsonRequestManager jsonHelpManager = AppContext.getInstance().jsonRequestManager;

	/**
	 * Looks the id up under mView. This is an unchecked cast: the caller's target type must match
	 * the real view.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T getView(int id) {
		return (T) mView.findViewById(id);
	}

	/**
	 * True while no root view has been inflated yet.
	 */
	protected boolean isViewNull() {
		return mView == null;
	}
}
