/*
 * Shows the current user's invite code, read from the local user database, and lets it be copied
 * to the clipboard. onCreateView inflates the layout and binds the views, then initData chooses
 * between the code layout and the no-code layout, and initClick attaches the listeners. Both of
 * those depend on the views already being bound.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.db.UserDatabase;
import com.alvetec.eluxc.app.entity.UserInfo;
import com.alvetec.eluxc.app.utils.TLog;

public class RecommendCodeFragment extends Fragment {

	@Bind(R.id.code_copy)
	public TextView copyTv;
	@Bind(R.id.code_recommend)
	public TextView recommendTv;
	Context mContext;
	UserDatabase userDatabase;
	@Bind(R.id.ll_code)
    View haveCodeLayout;
	@Bind(R.id.ll_no_code)
	View noCodeLayout;
	private View root;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_recommendcode, container,
				false);
		mContext = getActivity();
		ButterKnife.bind(this, root);
		initData();
		initClick();
		return root;
	}
	private void initData() {
	    userDatabase = new UserDatabase(mContext);
	    userDatabase.createTable();
      
        // Takes the first stored user as the current one.
        UserInfo user  = userDatabase.query().get(0);
		
		String code = user.getInviteCode();
		// A null or empty code shows the no-code layout and hides the copy button, so copying is
		// only reachable when a code is displayed.
		if(code!=null && !"".equals(code)){
		haveCodeLayout.setVisibility(View.VISIBLE);
        noCodeLayout.setVisibility(View.GONE);
		copyTv.setVisibility(View.VISIBLE);
        // The u tags make Html.fromHtml render the code underlined.
        recommendTv.setText(Html.fromHtml("<u>" +code + "</u>"));
		}else{
		noCodeLayout.setVisibility(View.VISIBLE);
		haveCodeLayout.setVisibility(View.GONE);
		copyTv.setVisibility(View.GONE);
		}
	}
	private void initClick() {
		copyTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TLog.error("recommend" + recommendTv.getText().toString());
						// Copies the displayed text, which is just the code because fromHtml drops
						// the tags and keeps only the text.
						copy(recommendTv.getText().toString(), mContext);
						Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
					}
				});
		recommendTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
}


	public static void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// trim removes surrounding whitespace before the text is placed on the clipboard.
		cmb.setText(content.trim());
	}
}
