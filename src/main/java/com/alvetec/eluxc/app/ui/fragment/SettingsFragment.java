/*
 * Drives the settings screen: it shows the combined size of the app's storage directories, hides
 * the logout row unless a user id is saved, and routes row clicks to rating, cache clearing,
 * logout and a hidden host-change dialog. onCreateView binds the views, then initView attaches
 * listeners, then initData reads state. The debug row appears after a long press on the
 * clear-cache row or on the tenth tap on the notice row. Logging out and changing the host both
 * clear the saved user id and drop the user and address tables.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.AppManager;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.db.AddressDatabase;
import com.alvetec.eluxc.app.db.UserDatabase;
import com.alvetec.eluxc.app.ui.widget.CustomDialog;
import com.alvetec.eluxc.app.ui.widget.SelectSignOutPopupWindow;
import com.alvetec.eluxc.app.ui.widget.togglebutton.ToggleButton;
import com.alvetec.eluxc.app.utils.FileUtil;
import com.alvetec.eluxc.app.utils.MethodsCompat;
import com.alvetec.eluxc.app.utils.RegexCheckUtil;

import java.io.File;

import org.kymjs.kjframe.b.r;
import org.kymjs.kjframe.c.c;

/**
 * 设置界面
 */
public class SettingsFragment extends BaseFragment implements OnClickListener {
	@Bind(R.id.tv_cache_size)
	TextView mTvCacheSize;
	@Bind(R.id.ll_logout)
	View logoutLayout;
	@Bind(R.id.setting_notice_btn)
	ToggleButton noticeBtn;
	
	private Context mContext;
	private View root;
	private SharedPreferences sharedPreferences;
	private SelectSignOutPopupWindow signOutWindow;
	
	View event_view,line_debug;
	
	/**
	 * Binding must come before initView and initData, since both read the bound fields; mContext
	 * is only set inside initView, so initData also depends on running second.
	 */
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_settings, container, false);
		ButterKnife.bind(this, root);
		initView(root);
		initData();
		return root;
	}

	@Override
	public void initView(final View view) {
		mContext = getActivity();
		noticeBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
			}
		});
		view.findViewById(R.id.rl_notice).setOnClickListener(this);
		view.findViewById(R.id.rl_clean_cache).setOnClickListener(this);
		view.findViewById(R.id.ll_logout).setOnClickListener(this);
		view.findViewById(R.id.rl_good_evaluation).setOnClickListener(this);
		view.findViewById(R.id.rl_share_app).setOnClickListener(this);
		event_view = view.findViewById(R.id.rl_debug);
		event_view.setOnClickListener(this);
		line_debug = view.findViewById(R.id.line_debug);
		// 长按清除缓存显示调试入口
		view.findViewById(R.id.rl_clean_cache).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				line_debug.setVisibility(View.VISIBLE);
				event_view.setVisibility(View.VISIBLE);
				// Returning false leaves the long press unconsumed, so releasing it can still run
				// the row's click handling in onClick.
				return false;
			}
		});
	}

	@Override
	public void initData() {
		caculateCacheSize();
		// 登录之前不显示注销按钮，登录之后显示注销按钮
		sharedPreferences = AppConfig.getSharedPreferences(mContext);
		String userId = sharedPreferences.getString("userId", "");
		if (!userId.equals("")) {
			logoutLayout.setVisibility(View.VISIBLE);

		} else {
			logoutLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 计算缓存的大小
	 */
	private void caculateCacheSize() {
		// "0KB" doubles as the marker onClick compares against; a total of 0 bytes leaves it
		// unchanged, so tapping the clear-cache row then shows the no-cache toast instead of the
		// dialog.
		long fileSize = 0;
		String cacheSize = "0KB";
		File filesDir = getActivity().getFilesDir();
		File cacheDir = getActivity().getCacheDir();

		fileSize += FileUtil.getDirSize(filesDir);
		fileSize += FileUtil.getDirSize(cacheDir);
		// 2.2版本才有将应用缓存转移到sd卡的功能
		if (AppContext.isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
			File externalCacheDir = MethodsCompat
					.getExternalCacheDir(getActivity());
			fileSize += FileUtil.getDirSize(externalCacheDir);
			fileSize += FileUtil.getDirSize(new File(c.b() + File.separator + r.b));
		}
		if (fileSize > 0)
			cacheSize = FileUtil.formatFileSize(fileSize);
		mTvCacheSize.setText(cacheSize);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_notice:
			// 连续点击10次显示调试入口
			clickCount++;
			if (clickCount == 10) {
				line_debug.setVisibility(View.VISIBLE);
				event_view.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rl_clean_cache:
			if (!"0KB".equals(mTvCacheSize.getText()))
				onClickCleanCache();
			else
				Toast.makeText(mContext,
						mContext.getResources().getString(
								R.string.setting_no_cache),
						Toast.LENGTH_SHORT).show();
			break;
		case R.id.rl_good_evaluation:
			evluationApp();
			break;
		case R.id.rl_debug:
			showHostDialog();
			break;
		case R.id.ll_logout:
			ShowLogoutMenu();
			break;
		}
	}

	/**
	 * 应用评价
	 */
	private void evluationApp() {
		// The market: URI goes to whatever app claims it; when none does, startActivity throws
		// ActivityNotFoundException and a toast is shown instead.
		Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mContext, "Couldn't launch the market !",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 点击清除缓存
	 */
	private void onClickCleanCache() {
		CustomDialog.showDialog(getActivity(),
				mContext.getResources().getString(R.string.setting_comfirm_clear_cache),
				mTvCacheSize);
	}
	
	/**
	 * 点击退出时
	 */
	private void onClickExit() {
		AppContext.set("KEY_NOTIFICATION_DISABLE_WHEN_EXIT", false);
		AppManager.getAppManager().AppExit(getActivity());
		getActivity().finish();
	}
	
	/**
	 * Only the logout button inside the sign-out popup acts; every other id falls through to the
	 * empty default.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
        public void onClick(View v) {
            switch(v.getId()){
            case R.id.btn_logout:
            	logoutApp();
            	break;
            default:
            	break;
            }
        }
    };
    private void ShowLogoutMenu() {
		signOutWindow = new SelectSignOutPopupWindow(getActivity(), itemsOnClick);
		// The popup is anchored to the activity's R.id.layout view, not this fragment's root, at
		// the bottom centre with no offset.
		signOutWindow.showAtLocation(getActivity().findViewById(
				R.id.layout), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	int clickCount = 0;
    /**
     * Does nothing when no user id is stored; otherwise it clears the id, drops both tables,
     * dismisses the popup, hides the row and finishes the activity. signOutWindow is set only in
     * ShowLogoutMenu, where itemsOnClick is attached, so it is non-null here.
     */
    final void logoutApp() {
    	sharedPreferences = AppConfig.getSharedPreferences(mContext);
    	String userId = sharedPreferences.getString("userId", "");
		if (!userId.equals("")) {
			// 清除已保存的用户信息
			RegexCheckUtil.deletUserId(mContext);
			UserDatabase tool = new UserDatabase(mContext);
			tool.dropTable();
			
			AddressDatabase nDb = new AddressDatabase(mContext);
			nDb.dropTable();
			
			signOutWindow.dismiss();
			logoutLayout.setVisibility(View.GONE);
			AppContext.isOrderLoading = false;
			getActivity().finish();
		}
	}

    /**
     * 修改服务器ip测试接口
     */
    final void ChangeIp(EditText text,AlertDialog dialog) {
    	// Saved user data is wiped only when a user id is stored and the input is non-empty; an
    	// empty input leaves both storage and the dialog untouched.
    	sharedPreferences = AppConfig.getSharedPreferences(mContext);
    	String userId = sharedPreferences.getString("userId", "");
		if (!userId.equals("") && !text.getText().toString().equals("")) {
			// 清除已保存的用户信息
			RegexCheckUtil.deletUserId(mContext);
			UserDatabase tool = new UserDatabase(mContext);
			tool.dropTable();
			
			AddressDatabase nDb = new AddressDatabase(mContext);
			nDb.dropTable();
		}
		if(!text.getText().toString().equals("")) {
			RegexCheckUtil.saveHostUri(mContext, "http://" + text.getText().toString());
			AppManager.getAppManager().AppExit(mContext);
			dialog.cancel();
		}
	}
    
    private void showHostDialog(){
    	final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
    	dialog.show();
		dialog.setCanceledOnTouchOutside(false);

		Window window = dialog.getWindow();
		window.setBackgroundDrawableResource(R.drawable.dialog_round_bg);
		window.setContentView(R.layout.alertdialog_setting_host);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the host EditText,
		// which an AlertDialog without its own text field would otherwise block.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		final EditText text = (EditText) window.findViewById(R.id.host_et);
		Button identifyBtn = (Button) window.findViewById(R.id.ok_btn);
		identifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty host field ChangeIp does nothing, so the dialog stays open until
				// text is entered; tapping outside does not close it.
				ChangeIp(text,dialog);
			}
		});
    }
}
