/*
 * Shows a banner slider and six tiles, inflating its layout once and reusing it whenever the view
 * is recreated. On first inflation it binds the views, registers with the default EventBus and
 * builds a presenter. The presenter's slider fetch answers through events: ArrayObject events fill
 * the slider, and EventErrorMessage events tagged FROM_MAIN put the error layout into its error
 * state until a tap retries. The booking and car tiles need a saved userId and then pick a dialog
 * or page from the first stored user's type. The bus registration is undone in onDestroy.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.db.UserDatabase;
import com.alvetec.eluxc.app.entity.ArrayObject;
import com.alvetec.eluxc.app.entity.EventErrorMessage;
import com.alvetec.eluxc.app.entity.MainBannerInfo;
import com.alvetec.eluxc.app.entity.UserInfo;
import com.alvetec.eluxc.app.ui.activity.MainActivity;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.ui.presenter.IMainPresenter;
import com.alvetec.eluxc.app.ui.presenter.IMainPresenterIml;
import com.alvetec.eluxc.app.ui.widget.CustomDialog;
import com.alvetec.eluxc.app.ui.widget.EmptyLayout;
import com.alvetec.eluxc.app.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class IMainFragment extends BaseFragment implements
		OnPageChangeListener, OnClickListener,
		BaseSliderView.OnSliderClickListener {

	/**
	 * Holds the last non-null user type read in initClick. It is only overwritten when the stored
	 * type is non-null, and the empty starting value matches no case.
	 */
	private String publishUserType = "";
	/**
	 * Inflated once and kept for the fragment's lifetime, so views, listeners and the bus
	 * registration survive view recreation.
	 */
	private View root;
	private SharedPreferences sharedPreferences;
	@Bind(R.id.slider)
	public SliderLayout mDemoSlider;

	@Bind(R.id.main_top_book)
	public View bookLayout;
	@Bind(R.id.main_top_car)
	public View carLayout;
	@Bind(R.id.main_top_preview)
	public View previewLayout;
	@Bind(R.id.main_bottom_problem)
	public View problemLayout;
	@Bind(R.id.main_bottom_learning)
	public View learningLayout;
	@Bind(R.id.main_bottom_phone)
	public View phoneLayout;
	// 加载错误显示
	@Bind(R.id.main_error_layout)
	public EmptyLayout mErrorLayout;

	Context mContext;
	IMainPresenter presenter;
	UserDatabase db;
	UserInfo info;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Binding, bus registration and setup run only on the first call. Later calls return the
		// same root, so register is not repeated.
		if (null == root) {
			root = inflater.inflate(R.layout.fragment_main, container, false);
			ButterKnife.bind(this, root);
			mContext = this.getActivity();
			EventBus.getDefault().register(this);

			sharedPreferences = AppConfig.getSharedPreferences(mContext);
			presenter = new IMainPresenterIml(mContext);
			initActionBar();
			initToData();
			initView();

		}
		// A view can have only one parent, so the cached root is detached from the container it
		// was last added to before being returned.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (null != parent) {
			parent.removeView(root);
		}
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initActionBar() {
	}

	public void initToData() {
		// The static flag lets only the first call that sees it true fetch the slider. Clearing it
		// makes later calls, including those from new fragment instances, skip the fetch.
		if (AppContext.isMainFirst) {
			initView();
			presenter.getSliderFromSever(mDemoSlider);
			AppContext.isMainFirst = false;
		}
	}

	private void initView() {
		previewLayout.setOnClickListener(this);
		carLayout.setOnClickListener(this);
		bookLayout.setOnClickListener(this);
		problemLayout.setOnClickListener(this);
		learningLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);

		// Tapping the error layout sets it to type 2 and repeats the slider request.
		mErrorLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mErrorLayout.setErrorType(2);
				presenter.getSliderFromSever(mDemoSlider);
			}
		});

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
		onTopClick(v);
	}

	/**
	 * 点击事件
	 * @param v
	 */
	private void onTopClick(View v) {
		// The problem, learning, phone and preview tiles act without a login check. The book tile,
		// the car tile and any other id go to initClick.
		switch (v.getId()) {
		case R.id.main_bottom_problem:// 常见问题问答
			UIHelper.showSimpleBack(mContext,SimpleBackPage.COMMENPROBLEM);
			break;
		case R.id.main_bottom_learning:// 学车指导
			UIHelper.showSimpleBack(mContext,SimpleBackPage.LEARNGUIDE);
			break;
		case R.id.main_bottom_phone:// 联系电话
			CustomDialog.showPhoneDialog(mContext);
			break;
		case R.id.main_top_preview:// 考试预测
			Bundle bundle = new Bundle();
			bundle.putInt("detail_id", 4);// 将ID传过去
			// setTitle changes the shared LEARNGUIDEDS constant, so this title stays until another
			// caller, such as onSliderClick, sets its own.
			SimpleBackPage.LEARNGUIDEDS.setTitle(R.string.learing_guide_title_4);
			UIHelper.showSimpleBack(mContext,SimpleBackPage.LEARNGUIDEDS,bundle);
			break;

		default:
			initClick(v);
			break;
		}

	}

	/**
	 * 初始化点击事件
	 */
	private void initClick(View v) {
		// -1 means no recognised user type. It reaches no case below, so the click does nothing.
		int publicType = -1;
		// An empty or absent userId counts as logged out and sends the user to the login screen.
		if (!"".equals(sharedPreferences.getString("userId", ""))) {

			// createTable is called before querying, and the first row of the query is then taken
			// as the current user, so at least one stored row is expected here.
			db = new UserDatabase(mContext);
			db.createTable();

			info = db.query().get(0);
			// 根据用户类型进行不同显示
			if (info.getPublicUserType() != null) {
				publishUserType = info.getPublicUserType();
			}
			// For example, a VIP user maps to 2 and opens APPOINTTIME from the book tile or
			// BOOKEXAM from the car tile. COMMONUSER gets the sign-up dialog and RESERVATION an
			// info dialog.
			switch (v.getId()) {
			case R.id.main_top_book:// 预约时间,预约考试
				switch (publishUserType) {
				case "COMMONUSER":
					publicType = 0;
					break;
				case "RESERVATION":
					publicType = 1;
					break;
				case "VIP":
					publicType = 2;
					break;
				default:
					break;
				}
				switch (publicType) {
				case 0:
					setSignDialog();
					break;
				case 1:
					CustomDialog.showDialog(mContext, mContext
							.getString(R.string.main_book_reservation_title),
							mContext
									.getString(R.string.main_book_reservation_ok),
							mContext
									.getString(R.string.main_book_reservation_cancel),
							 (new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The confirm action only closes the dialog held in
									// CustomDialog's static field.
									CustomDialog.dialog.cancel();
								}
							}));
					break;
				case 2:
					UIHelper.showSimpleBack(mContext, SimpleBackPage.APPOINTTIME);
					break;
				default:
					break;
				}
				break;
			case R.id.main_top_car:
				switch (publishUserType) {
				case "COMMONUSER":
					publicType = 0;
					break;
				case "RESERVATION":
					publicType = 1;
					break;
				case "VIP":
					publicType = 2;
					break;
				default:
					break;
				}
				switch (publicType) {
				case 0:
					setSignDialog();
					break;
				case 1:
					CustomDialog.showDialog(mContext, mContext
							.getString(R.string.main_book_reservation_title),
							mContext
									.getString(R.string.main_book_reservation_ok),
							mContext
									.getString(R.string.main_book_reservation_cancel),
							 (new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									CustomDialog.dialog.cancel();
								}
							}));
					break;
				case 2:
					UIHelper.showSimpleBack(mContext, SimpleBackPage.BOOKEXAM);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		} else {
			// 去登录页面UIHelper
			UIHelper.showLoginActivity(mContext);
		}
	}

	// 接收请求返回数据
	public void onEventMainThread(ArrayObject event) {
		// Only flag 0 is handled: the error layout is set to type 4 and the event's array is used
		// as banner data. Other flags are ignored.
		switch (event.getNumberFlag()) {
		case 0:
			mErrorLayout.setErrorType(4);
			getSilderData((ArrayList) event.getObjectArray());
			break;
		}
	}

	/**
	 * 传递滚动数据，并将图片根据延迟时间动态加载
	 * 
	 * @param arrayBanner
	 */
	public void getSilderData(ArrayList<MainBannerInfo> arrayBanner) {
		// A null or empty list leaves the slider untouched. addSlider appends, so slides from an
		// earlier call stay in place.
		if (null != arrayBanner && arrayBanner.size() > 0) {
			for (int i = 0; i < arrayBanner.size(); i++) {
				TextSliderView textSliderView = new TextSliderView(mContext);
				// initialize a SliderLayout
				textSliderView
						.image(arrayBanner.get(i).getImgUrl())
						.setScaleType(BaseSliderView.ScaleType.Fit)

						.setOnSliderClickListener(IMainFragment.this);

				// The bundle is attached before getBundle is used, and onSliderClick later reads
				// its id entry.
				textSliderView.bundle(new Bundle());
				textSliderView.getBundle().putString("type",
						arrayBanner.get(i).getTargetType());
				textSliderView.getBundle().putString("id",
						arrayBanner.get(i).getTargetSequenceNbr());

				mDemoSlider.addSlider(textSliderView);
			}
			mDemoSlider.setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
			mDemoSlider
					.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
			mDemoSlider.setCustomAnimation(new DescriptionAnimation());
			mDemoSlider.setVisibility( View.VISIBLE);
			// Cycling starts after a 4000 ms delay and then advances every 4000 ms.
			mDemoSlider.startAutoCycle(4000L, 4000L, true);
		}
	}

	public void onEventMainThread(EventErrorMessage event) {
		// Only errors tagged FROM_MAIN apply. The first true flag, checked in the order error
		// message, failure, timeout, triggers the error state, and only the message case also
		// shows a toast. With no flag set nothing happens.
		if ("FROM_MAIN".equals(event.getSignFrom())) {
			if (event.getIsHaveErrorMes()) {
				Toast.makeText(mContext, event.getErrorMessage(), Toast.LENGTH_SHORT).show();
				failtrueGetData();
			} else if (event.getFailtrue()) {
				failtrueGetData();
			} else if (event.getTimeout()) {
				failtrueGetData();
			}
		}
	}

	private void failtrueGetData() {

		// A GONE error layout is made visible. One that is INVISIBLE keeps that visibility, though
		// its type is still set to 1.
		if (mErrorLayout.getVisibility() == View.GONE) {
			mErrorLayout.setVisibility( View.VISIBLE);

		}
		if (mErrorLayout != null) {
			mErrorLayout.setErrorType(1);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here rather than in onDestroyView matches the root being kept across view
		// recreations.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		// Only slides whose bundle id is non-null and non-empty open a detail page. The type entry
		// is not read here.
		String id=slider.getBundle().getString("id");
		if(null!=id&&!id.equals("")) {
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			SimpleBackPage.LEARNGUIDEDS.setTitle(R.string.comment_news);
			UIHelper.showSimpleBack(mContext, SimpleBackPage.LEARNGUIDEDS, bundle);
		}
	}

	private void setSignDialog() {
		CustomDialog
				.showDialog(mContext,
						mContext.getString(R.string.main_book_commonuser_title),
						mContext.getString(R.string.main_book_commonuser_ok),
						mContext.getString(R.string.main_book_commonuser_cancel),
						(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// Confirming sets the static sign flag and relaunches MainActivity
								// with CLEAR_TOP and SINGLE_TOP, so an existing instance is
								// brought forward with the activities above it cleared. It then
								// closes the dialog.
								AppContext.isSign = true;

								Intent intent = new Intent(mContext, MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								mContext.startActivity(intent);
								CustomDialog.dialog.cancel();
							}
						}));
	}

}
