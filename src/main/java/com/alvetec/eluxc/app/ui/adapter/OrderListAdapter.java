/*
 * Binds order rows in a RecyclerView. fillData sets the last row's footer and, when the item is
 * non-null, fills the header (order number, status text, cancel and comment buttons) and the
 * customer fields. The order status string decides which buttons show, how they look and what
 * their clicks do. A cancel click on a WAIT_CONFIRM order calls putCancelOrder, which sends the
 * request and, on success, posts an EvaluationSuccessInfo event on the default EventBus. A comment
 * click on an uncommented order opens CommentDialog with the order number and SequenceNBR.
 */
package com.alvetec.eluxc.app.ui.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.entity.EvaluationSuccessInfo;
import com.alvetec.eluxc.app.entity.OrderListInfo;
import com.alvetec.eluxc.app.ui.widget.wheelview.CommentDialog;
import com.alvetec.eluxc.app.utils.DealClickUtil;
import com.alvetec.eluxc.app.utils.RequestFailureUtil;
import com.alvetec.eluxc.app.utils.StringUtils;
import com.alvetec.eluxc.app.utils.TLog;
import com.alvetec.eluxc.app.utils.ToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends BGARecyclerViewAdapter<OrderListInfo> {
	/**
	 * The click listeners below share this instance to show their toasts.
	 */
	ToastUtils toastUtils = new ToastUtils(mContext);
	public OrderListAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.item_list_order);
	}

	@Override
	public void setItemChildListener(BGAViewHolderHelper helper) {

	}

	@Override
	protected void fillData(BGAViewHolderHelper helper, final int position, final OrderListInfo info) {

		// This runs before the null check, so a row with a null item still gets the right footer
		// visibility.
		setBottomStytle(helper, position);

		if (info != null) {
			setOrderTopData(helper, position, info);
			setOrderInfoData(helper, position, info);
		}
	}

	/**
	 * 设置订单上面的Top部分数据
	 *
	 * @param helper
	 * @param position
	 * @param info
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void setOrderTopData(final BGAViewHolderHelper helper, final int position, final OrderListInfo info) {

		// The literal string "null" counts as a missing value, and in that case the order number
		// text is not set.
		if (info.getOrderSn()!= null && !"null".equals(info.getOrderSn())) {
			helper.setText(R.id.order_sn_tv, info.getOrderSn());

		}
		// Both buttons start hidden on every bind, so a recycled row whose status is null shows
		// neither. The status branches below make them visible again.
		helper.setVisibility(R.id.order_comment_tv,View.GONE);
		helper.setVisibility(R.id.order_cancel_tv,View.GONE);

		if (info.getOrderStatus() != null && !"null".equals(info.getOrderStatus())){
			String statusStr = "";
			// An unknown status leaves statusStr empty, so the status label shows nothing. For
			// example, "WAIT_COMPLETE" gives 进行中.
			switch (info.getOrderStatus()){
                case "WAIT_FOR_PAY":
                    statusStr = "待付款";
                    break;
                case "WAIT_CONFIRM":
                    statusStr = "预约成功";
                    break;
                case "WAIT_COMPLETE":
                    statusStr = "进行中";
                    break;
                case "ARCHIVED":
                    statusStr = "已完成";
                    break;
                case "FAILED_ARCHIVED":
                    statusStr = "已取消";
                    break;
            }

			helper.setText(R.id.order_status_tv, statusStr);
			final TextView cancelTv = helper.getView(R.id.order_cancel_tv);
			TextView commentTv = helper.getView(R.id.order_comment_tv);
			if (info.getOrderStatus().equals("ARCHIVED")) {//已完成
				commentTv.setVisibility(View.VISIBLE);
				cancelTv.setVisibility(View.GONE);
			} else if (info.getOrderStatus().equals("FAILED_ARCHIVED")) {//已取消
				// INVISIBLE keeps the cancel button's space in the layout. The comment button
				// stays GONE from the reset above.
				cancelTv.setVisibility(View.INVISIBLE);
			} else {
				commentTv.setVisibility(View.GONE);
				cancelTv.setVisibility(View.VISIBLE);
			}
			//cancel
			setCancelData(cancelTv, info);
			// Both buttons get their style and listener whether or not they are visible, so each
			// bind replaces the listeners a recycled row had.
			setCommentData(commentTv, info);
		}
	}

	/**
	 * 设置订单信息数据
	 *
	 * @param helper
	 * @param position
	 * @param info
	 */
	private void setOrderInfoData(final BGAViewHolderHelper helper, final int position, final OrderListInfo info) {

		// Each customer field falls back to an empty string when it is null or "null", which
		// clears text left over from a recycled row.
		if (info.getUserName() != null && !"null".equals(info.getUserName())) {
			helper.setText(R.id.order_name_tv, info.getUserName());
		} else {
			helper.setText(R.id.order_name_tv, "");
		}

		if (info.getUserId() != null && !"null".equals(info.getUserId())) {
			helper.setText(R.id.order_phone_tv, StringUtils.changePhone(info.getUserId()));
		} else {
			helper.setText(R.id.order_phone_tv, "");
		}

		if (info.getReservationPro() != null && !"null".equals(info.getReservationPro())) {
			helper.setText(R.id.order_project_tv, info.getReservationPro());
		} else {
			helper.setText(R.id.order_project_tv, "");
		}

		if (info.getScheduleDateStr() != null && !"null".equals(info.getScheduleDateStr())) {
			helper.setText(R.id.order_time_tv, info.getScheduleDateStr());
		} else {
			helper.setText(R.id.order_time_tv, "");
		}
	}

	//设置底部的线条展示样式
	private void setBottomStytle(BGAViewHolderHelper helper, int position) {
		// Only the last row shows the bottom layout. With 5 items, position 4 gives 4 + 1 == 5.
		if (position + 1 == getItemCount()) {
			helper.setVisibility(R.id.bottom_layout,View.VISIBLE);
		} else {
			helper.setVisibility(R.id.bottom_layout, View.GONE);
		}
	}

	/**
	 * 1. 取消订单接口
	 */
	public void putCancelOrder(final String OrderSn) {

		// The request body is a JSON object with one fixed description field. A JSONException is
		// only printed, and the request is still sent with whatever the object holds.
		JSONObject jsonObjects = new JSONObject();
		try {
			jsonObjects.put("description", "取消订单备注信息");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The order number is passed to Lx_Api separately from the JSON body.
		Lx_Api.putCancelOrder(mContext, jsonObjects.toString(), OrderSn, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				String responseStr = new String(responseBody);
				TLog.error("data===" + responseStr);

				ToastUtils toastUtils = new ToastUtils(mContext);
				toastUtils.showToastInfo("cancel_success_text");
				// The adapter does not change its own data after a cancel. Instead, posting
				// EvaluationSuccessInfo lets any subscriber on the default bus react to it.
				EventBus.getDefault().post(new EvaluationSuccessInfo());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				// Failure handling is left to RequestFailureUtil, and the callbacks here add
				// nothing of their own.
				RequestFailureUtil.failureResolve(mContext, responseBody, new RequestFailureUtil.ErrorMesCallBack() {
					@Override
					public void errorMessage(String message) {
					}

					@Override
					public void failture() {
					}

					@Override
					public void timeout() {
					}
				});

			}
		});
	}

	/**
	 * 根据订单状态设置取消按钮的样式和点击事件
	 * @param cancelTv
	 * @param info
	 */
	private void setCancelData(TextView cancelTv, final OrderListInfo info) {
		// Only WAIT_CONFIRM orders get the red style with the order_btn_selecter background. Every
		// other status gets the gray one.
		if (info.getOrderStatus().equals("WAIT_CONFIRM")) {//待确认
            cancelTv.setTextColor(mContext.getResources().getColor(R.color.red_color));
			cancelTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.order_btn_selecter));
		} else {
            cancelTv.setTextColor(mContext.getResources().getColor(R.color.black_50));
			cancelTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.order_btn_gray_selecter));
		}

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DealClickUtil.isFastDoubleClick decides which taps count as rapid repeats, and
                // those taps are ignored.
                if (!DealClickUtil.isFastDoubleClick()) {
                    // The status is read again at click time from the bound item. Only
                    // WAIT_CONFIRM sends the cancel request; any other status just shows a toast.
                    if (info.getOrderStatus().equals("WAIT_CONFIRM")) {//待确认
                        putCancelOrder(info.getOrderSn());
                    } else {
                        toastUtils.showToastInfo("book_going");
                    }
                }
            }
        });
	}
	/**
	 * 判断是否已经点评过订单，来展示
	 * @param commentTv
	 * @param info
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void setCommentData(TextView commentTv, final OrderListInfo info) {
		// When isComment is null, the text and style are left as they were. "Y" gives the gray 已评价
		// look, and any other value gives the red 评价订单 look.
		if (info.getIsComment() != null) {
			if (info.getIsComment().equals("Y")) {
				commentTv.setText("已评价");
				commentTv.setTextColor(mContext.getResources().getColor(R.color.black_50));

				commentTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.order_btn_gray_selecter));
			} else {
                commentTv.setTextColor(mContext.getResources().getColor(R.color.red_color));

				commentTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.order_btn_selecter));

				commentTv.setText("评价订单");
			}
		}

		// The click listener is attached only when both the order number and SequenceNBR are
		// present, since CommentDialog needs both; otherwise a recycled row's listener is removed.
		if (info.getOrderSn() != null && !"null".equals(info.getOrderSn()) && info.getSequenceNBR() != null && !"null".equals(info.getSequenceNBR())) {
			commentTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (!DealClickUtil.isFastDoubleClick()) {
						// Only an explicit "N" opens the dialog. "Y", null or any other value
						// shows the already-commented toast.
						if ("N".equals(info.getIsComment())) {
							new CommentDialog(mContext, info.getOrderSn(), info.getSequenceNBR()).showDialog();
						} else {
							toastUtils.showToastInfo("have_comment_text");
						}
					}

				}
			});
		} else {
			commentTv.setOnClickListener(null);
		}
	}
}
