/*
 * Binds rows of a sign list. The first row also shows a top header. Each row shows the user's
 * name, an underlined phone number that opens a phone dialog when tapped, two status icons chosen
 * by user type, and a direct or indirect relationship label.
 */
package com.alvetec.eluxc.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.entity.SignDsListInfo;
import com.alvetec.eluxc.app.ui.widget.CustomDialog;

public class SignDsListAdapter extends BGARecyclerViewAdapter<SignDsListInfo> {

	public SignDsListAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.item_list_sign_ds);
	}

    @Override
	public void setItemChildListener(BGAViewHolderHelper helper) {
	}

	@Override
	protected void fillData(BGAViewHolderHelper helper, final int position, final SignDsListInfo info) {
        // The header depends on position, so only the row at index 0 shows it, whatever data is
        // there.
        if (position == 0){
            helper.setVisibility(R.id.ll_top_content, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.ll_top_content, View.GONE);
        }
		setPhoneInfo(helper, info);

		if (info.getUserName() != null) {
			helper.setText(R.id.sign_name, info.getUserName());
		} else {
			helper.setText(R.id.sign_name, "");
		}

		ImageView dingjinIv = helper.getView(R.id.dingjin_iv);
		ImageView completeIv = helper.getView(R.id.complete_iv);
		if (info.getPublicUserType() != null) {
			// COMMONUSER sets both icons to fail, RESERVATION sets only the deposit icon to
			// success, and VIP sets both to success. Any other type leaves the icons as the
			// previous bind set them.
			switch (info.getPublicUserType()) {
			case "COMMONUSER":
				dingjinIv.setImageResource(R.drawable.ic_sign_ds_fail);
				completeIv.setImageResource(R.drawable.ic_sign_ds_fail);

				break;

			case "RESERVATION":
				dingjinIv.setImageResource(R.drawable.ic_sign_ds_success);
				completeIv.setImageResource(R.drawable.ic_sign_ds_fail);

				break;

			case "VIP":

				dingjinIv.setImageResource(R.drawable.ic_sign_ds_success);
				completeIv.setImageResource(R.drawable.ic_sign_ds_success);

				break;
			}
		}

		if (info.getRelationShip() != null) {
			// Values other than "direct" and "indirect" leave money_tv unchanged.
			if (info.getRelationShip().equals("direct")) {
				helper.setText(R.id.money_tv, "直接");
			} else if (info.getRelationShip().equals("indirect")) {
				helper.setText(R.id.money_tv, "间接");
			}
		}

	}

	private void setPhoneInfo(BGAViewHolderHelper helper, final SignDsListInfo info) {

		TextView phoneTv = helper.getView(R.id.sign_phone);
		// A null or empty userId clears the text and the click listener that a recycled row had.
		if (info.getUserId() != null && !"".equals(info.getUserId())) {
			// The <u> tag makes the number render underlined.
			phoneTv.setText(Html.fromHtml("<u>" + info.getUserId() + "</u>"));
			phoneTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The listener reads the userId of the item captured at bind time.
					CustomDialog.showUserPhoneDialog(mContext, info.getUserId());
				}
			});
		} else {
			phoneTv.setText("");
			phoneTv.setOnClickListener(null);
		}
	}
}
