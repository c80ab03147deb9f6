/*
 * Each constant bundles the label string resource, icon drawable and fragment class for one bottom
 * tab, and the three getters read them back.
 */
package com.alvetec.eluxc.app.ui.enumClass;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.fragment.IMainFragment;
import com.alvetec.eluxc.app.ui.fragment.IOrderFragment;
import com.alvetec.eluxc.app.ui.fragment.ISignFragment;
import com.alvetec.eluxc.app.ui.fragment.PersonFragment;

/**
 * 主页底部导航：首页、报名、订单、我的。
 * The name string is also the tab tag that MainActivity.onTabChanged switches on.
 */
public enum MainTab {

	HOME(R.string.main_tab_name_home, R.drawable.icon_home_default, IMainFragment.class),

	SIGN(R.string.main_tab_name_signUp, R.drawable.icon_sign_default, ISignFragment.class),

	ORDER(R.string.main_tab_name_order, R.drawable.icon_order_default, IOrderFragment.class),

	ME(R.string.main_tab_name_my, R.drawable.icon_me_default, PersonFragment.class);

	private int resName;
	private int resIcon;
	/**
	 * Class of the fragment for this tab. It is typed Class<?> so constants can hold different
	 * fragment types, and it is only stored here, never instantiated.
	 */
	private Class<?> clz;

	private MainTab(int resName, int resIcon, Class<?> clz) {
		this.resName = resName;
		this.resIcon = resIcon;
		this.clz = clz;
	}

	public int getResName() {
		return resName;
	}

	public int getResIcon() {
		return resIcon;
	}

	public Class<?> getClz() {
		return clz;
	}
}
