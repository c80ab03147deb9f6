/*
 * Binds payment-stage rows, with one holder per row, showing the customer name, amounts, order
 * number, ID card and phone. The phase code picks the row's background and image: EARNEST shows
 * the amount still to pay, and SIGN_SUCCESS hides it. Rows with a null item or a null phase code
 * are not bound at all.
 */
package com.alvetec.eluxc.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.entity.TakingWayListInfo;

import java.util.List;

public class TakingWayListAdapter extends RecyclerView.Adapter<TakingWayListAdapter.ViewHolder> {
    private Context mContext;
    private List<TakingWayListInfo> list;

    public TakingWayListAdapter(Context mContext, List<TakingWayListInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. A holder is therefore only
        // rebound to the same position and never shows another row's values.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_taking_way, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        TakingWayListInfo info = list.get(position);
        if (info != null) {
            // A null phase code skips every field, not just the styling.
            if (info.getPhaseCode() != null) {
                // Phase styling happens only when stillPayAmount is present. For example, an
                // amount of 200 gives 仍需支付：200元. The text is set even for SIGN_SUCCESS, where the
                // view is then hidden.
                if (info.getStillPayAmount() != null) {

                    holder.stillMoneyTv.setText("仍需支付：" + info.getStillPayAmount() + "元");
                    // Phase codes other than EARNEST and SIGN_SUCCESS still get the text above,
                    // but keep the layout's default image, background and visibility.
                    if ("EARNEST".equals(info.getPhaseCode())) {

                        holder.stillMoneyTv.setVisibility(View.VISIBLE);
                        holder.imageIv.setImageResource(R.drawable.ic_taking_way_dingjin_success_img);
                        holder.layout.setBackgroundResource(R.drawable.taking_way_money_success_bg);

                    } else if ("SIGN_SUCCESS".equals(info.getPhaseCode())) {

                        holder.layout.setBackgroundResource(R.drawable.taking_way_sign_success_bg);
                        holder.imageIv.setImageResource(R.drawable.ic_taking_way_sign_success_img);
                        holder.stillMoneyTv.setVisibility(View.GONE);

                    }
                }
                // Each remaining field is set only when it is non-null. Since each position has
                // its own holder, a null leaves the layout's default text.
                if (info.getUserName() != null) {
                    holder.nameTv.setText(info.getUserName());
                }

                if (info.getAmount() != null) {
                    holder.moneyTv.setText("金额：" + info.getAmount() + "元");

                }
                if (info.getOrderSn() != null) {
                    holder.orderSnTv.setText(info.getOrderSn());

                }
                if (info.getIdCard() != null) {
                    holder.idcardTv.setText(info.getIdCard());

                }
                if (info.getUserId() != null) {
                    holder.phoneTv.setText(info.getUserId());

                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView moneyTv;
        TextView stillMoneyTv;
        TextView orderSnTv;
        TextView idcardTv;
        TextView phoneTv;
        ImageView imageIv;
        View layout;

        /**
         * Each view is looked up once per holder here, so onBindViewHolder can set them directly.
         */
        public ViewHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.taking_name);
            moneyTv = (TextView) view.findViewById(R.id.taking_money);
            stillMoneyTv = (TextView) view.findViewById(R.id.taking_still_money);
            orderSnTv = (TextView) view.findViewById(R.id.taking_ordersn);
            idcardTv = (TextView) view.findViewById(R.id.taking_idcard);
            phoneTv = (TextView) view.findViewById(R.id.taking_phone);
            imageIv = (ImageView) view.findViewById(R.id.taking_iv);
            layout = view.findViewById(R.id.ll_layout);

        }
    }
}
