/*
 * Inflates fragment_iorder and binds it once, keeping the root so later onCreateView calls return
 * the same view. Its setup hooks and page-change callbacks have empty bodies, so it shows only the
 * static layout.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.base.BaseFragment;

public class IOrderFragment extends BaseFragment implements
		OnPageChangeListener {

	private Context mContext;
	private View root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (null == root) {
			root = inflater.inflate(R.layout.fragment_iorder, container, false);
			ButterKnife.bind(this, root);
			mContext = this.getActivity();
			initActionBar();
			initToData();
		}
		// The cached root is removed from its previous parent first, since a view can belong to
		// only one parent at a time.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (null != parent) {
			parent.removeView(root);
		}
		return root;
	}

	private void initActionBar() {

	}

	public void initToData() {
		initView();
	}

	private void initView() {
	
	}

	private void setupViewPager(ViewPager pager) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
