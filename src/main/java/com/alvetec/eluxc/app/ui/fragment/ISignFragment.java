/*
 * Shows a sign-up screen with three styled instruction rows and a sign-up button, inflating and
 * binding its layout once. Each time the fragment resumes, onResume reads the stored login and the
 * first stored user. It shows the alredylayout marker for any user type other than COMMONUSER.
 * signClick then uses that marker's visibility to either show a toast or open the Sign page, and
 * it sends logged-out users to login.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.db.UserDatabase;
import com.alvetec.eluxc.app.entity.UserInfo;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.utils.UIHelper;

public class ISignFragment extends BaseFragment implements
		OnPageChangeListener, OnClickListener {

	private View root;
	private Context mContext;
	@Bind(R.id.sign_layout)
	public View sign_layout;
	@Bind(R.id.fl_alredy)
	public View alredylayout;
	@Bind(R.id.instr_txt_row1)
	public TextView row1Tv;
	@Bind(R.id.instr_txt_row2)
	public TextView row2Tv;
	@Bind(R.id.instr_txt_row3)
	public TextView row3Tv;
	private UserDatabase db;
	UserInfo userInfo = null;
	private SharedPreferences sharedPreferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Setup runs only for the first view. Later calls reuse root, so the row text is recolored
		// only once.
		if (null == root) {
			root = inflater.inflate(R.layout.fragment_isign, container, false);
			ButterKnife.bind(this, root);
			mContext = this.getActivity();
			sharedPreferences = AppConfig.getSharedPreferences(mContext);
			initActionBar();
			initToData();
		}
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
		setTextColor(row1Tv, row1Tv.getText().toString());
		setTextColor(row2Tv, row2Tv.getText().toString());
		setTextColor(row3Tv, row3Tv.getText().toString());
		sign_layout.setOnClickListener(this);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_layout:
			signClick();
			break;
		default:
			break;
		}
	}

	// 报名点击
	private void signClick() {
		if (!sharedPreferences.getString("userId", "").equals("")) {// 验证是否登录
			// This visibility is set in onResume, so the check reflects the user read on the last
			// resume.
			if (alredylayout.getVisibility() == View.VISIBLE) {
				Toast.makeText(mContext, "您已报过名", Toast.LENGTH_SHORT).show();
			} else {
				UIHelper.showSimpleBack(mContext, SimpleBackPage.Sign);
			}
		} else {

			UIHelper.showLoginActivity(mContext);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a userId saved or cleared elsewhere is picked up when the
		// fragment returns. A logged-out user always sees the marker hidden.
		if (!sharedPreferences.getString("userId", "").equals("")) {// 验证是否登录
			setAlredySignData();
		} else {
			alredylayout.setVisibility(View.GONE);
		}
	}

	private void setAlredySignData() {
		db = new UserDatabase(mContext);
		db.createTable();
		// The first row of the query is taken as the current user, so at least one row is
		// expected. A null row leaves the visibility unchanged.
		userInfo = db.query().get(0);
		if (null != userInfo) {
			if (userInfo.getPublicUserType().equals("COMMONUSER")) {// 是普通用户
				alredylayout.setVisibility(View.GONE);
			} else {// 不是普通用户
				alredylayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setTextColor(TextView tv, String message) {
		// Characters 0–4 get black_80 and characters 5–15 get black_60. For a 20-character row,
		// characters 16–19 keep the view's own color. The text must be at least 16 characters long
		// for the second span's end to be valid.
		SpannableString styledText = new SpannableString(message);
		styledText.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.black_80)), 0, 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.black_60)), 5, 16,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(styledText);

	}

}
