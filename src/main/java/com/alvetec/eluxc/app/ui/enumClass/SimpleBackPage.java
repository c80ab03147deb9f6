/*
 * Maps each back page to an integer value, a string resource title and a fragment class, plus a
 * flag for whether the page needs login. getPageByValue turns a stored integer back into its page.
 * The setters change the shared enum constants themselves.
 */
package com.alvetec.eluxc.app.ui.enumClass;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.fragment.AboutUsFragment;
import com.alvetec.eluxc.app.ui.fragment.AppointTimeFragment;
import com.alvetec.eluxc.app.ui.fragment.BookExamFragment;
import com.alvetec.eluxc.app.ui.fragment.BookOwnFragment;
import com.alvetec.eluxc.app.ui.fragment.BookPlatFormFragment;
import com.alvetec.eluxc.app.ui.fragment.CommonProblemFragment;
import com.alvetec.eluxc.app.ui.fragment.ContentChooseFragment;
import com.alvetec.eluxc.app.ui.fragment.ErweiCodeFragment;
import com.alvetec.eluxc.app.ui.fragment.LearningGuideDsFragment;
import com.alvetec.eluxc.app.ui.fragment.LearningGuideFragment;
import com.alvetec.eluxc.app.ui.fragment.LearningRecordFragment;
import com.alvetec.eluxc.app.ui.fragment.PayResultFragment;
import com.alvetec.eluxc.app.ui.fragment.RecommendCodeFragment;
import com.alvetec.eluxc.app.ui.fragment.SettingsFragment;
import com.alvetec.eluxc.app.ui.fragment.SignContentFragment;
import com.alvetec.eluxc.app.ui.fragment.SignDsListFragment;
import com.alvetec.eluxc.app.ui.fragment.SuggestionFragment;
import com.alvetec.eluxc.app.ui.fragment.TakingWayFragment;

/**
 * one activity manage multi fragment back page
 */
public enum SimpleBackPage {
	/**
	 * Values run from 1 to 18 with none repeated, so getPageByValue resolves each one to exactly
	 * one constant. Entries built with the three-argument constructor keep needLogin false.
	 */
	ABOUTUS(1, R.string.setting_about_us,AboutUsFragment.class),
	SETTING(2, R.string.actionbar_title_setting,SettingsFragment.class),
	Sign(3, R.string.signcontent_title, SignContentFragment.class),
	ERWEICODE(4, R.string.person_erwei_code_title, ErweiCodeFragment.class,true),
	RECOMMENDCODE(5, R.string.person_recommend_code_title, RecommendCodeFragment.class,true),
	SUGGESTION(6, R.string.feedback, SuggestionFragment.class,true),
	TAKINGWAY(7, R.string.person_road_text, TakingWayFragment.class,true),
	LEARNRECORD(8, R.string.peoson_record_text, LearningRecordFragment.class,true),
	
	SIGNDS(9, R.string.person_sign_ds_list_title, SignDsListFragment.class,true),
	PAYRESULT(10, R.string.sign_pay_way_result_title, PayResultFragment.class),
	APPOINTTIME(11, R.string.appoint_time_title, AppointTimeFragment.class,true),
	BOOKEXAM(12, R.string.book_exam_title, BookExamFragment.class,true), 
	
	CONTENTCHOOSE(13,R.string.content_choose_title,ContentChooseFragment.class),
	
	BOOKOWN(14, R.string.book_exam_own_title, BookOwnFragment.class),
	BOOKPLATFORM(15, R.string.book_exam_platform_title, BookPlatFormFragment.class),
	LEARNGUIDE(16, R.string.learing_guide_title, LearningGuideFragment.class),
	/**
	 * This shares its title resource with LEARNGUIDE and differs only in fragment class and value.
	 */
	LEARNGUIDEDS(17, R.string.learing_guide_title,LearningGuideDsFragment.class),
	COMMENPROBLEM(18,R.string.common_problem_title,CommonProblemFragment.class)
	;

	/**
	 * value
	 */
	private int value;
	/**
	 * title
	 */
	private int title;
	/**
	 * clz
	 */
	private Class<?> clz;

	private SimpleBackPage(int value, int title, Class<?> clz) {
		this.value = value;
		this.title = title;
		this.clz = clz;
	}
	
	/**
	 * This initializer runs before either constructor body. The four-argument constructor can
	 * therefore overwrite it, and the three-argument one leaves it false.
	 */
	private boolean needLogin = false;
	
	private SimpleBackPage(int value, int title, Class<?> clz, boolean isLogin) {
		this.value = value;
		this.title = title;
		this.clz = clz;
		this.needLogin = isLogin;
	}
	 

	public boolean isNeedIsLogin() {
		return needLogin;
	}

	/**
	 * Enum constants are single shared instances, so this setter and the others below change the
	 * page for every caller for the rest of the process.
	 */
	public void setNeedIsLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}

	/**
	 * @return the title
	 */
	public int getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(int title) {
		this.title = title;
	}

	/**
	 * @return the clz
	 */
	public Class<?> getClz() {
		return clz;
	}

	/**
	 * @param clz
	 *            the clz to set
	 */
	public void setClz(Class<?> clz) {
		this.clz = clz;
	}

	/**
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * get page by value
	 */
	public static SimpleBackPage getPageByValue(int value) {
		// This is a linear scan over values(), which copies the constant array on each call. An
		// unmatched value falls through and returns null, so callers must check for it. For
		// example, 5 returns RECOMMENDCODE, while 0 or 19 return null.
		SimpleBackPage retPage = null;
		for (SimpleBackPage p : SimpleBackPage.values()) {
			if (p.getValue() == value) {
				retPage = p;
				break;
			}
		}
		return retPage;
	}
}
