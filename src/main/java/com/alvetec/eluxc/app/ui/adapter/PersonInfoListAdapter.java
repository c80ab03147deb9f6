/*
 * Shows a mixed list of label rows and clickable info rows, choosing each row's type from the
 * item's isLable flag. Label rows (type 0) bind no data. Info rows (type 1) get a name, an icon, a
 * new-notice badge and a divider in showInfo. A click on an info row reaches the listener set with
 * setOnItemClickListener, along with the row's position.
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
import com.alvetec.eluxc.app.entity.PersonListInfo;

import java.util.ArrayList;

public class PersonInfoListAdapter extends RecyclerView.Adapter<PersonInfoListAdapter.ViewHolder> {
	private Context mContext;
	private ArrayList<PersonListInfo> list;
	private MyItemClickListener mListener;

	public PersonInfoListAdapter(Context mContext, ArrayList<PersonListInfo> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public static interface MyItemClickListener {
		public void onItemClick(View view, int postion);
	}

	@Override
	public int getItemViewType(int position) {

		// Type 0 is a label row and type 1 is an info row. onCreateViewHolder and onBindViewHolder
		// switch on these same two values.
		if (list.get(position).getIsLable()) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		ViewHolder viewHolder = null;

		switch (viewType) {
		case 0:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_person_type_lable, parent, false);
			viewHolder = new ViewHolder(view, 0);
			break;

		case 1:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_person_info_type, parent, false);
			viewHolder = new ViewHolder(view, 1);
			break;

		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		switch (getItemViewType(position)) {
		case 0:
			break;
		case 1:
			showInfo(holder, position);
			break;
		}
	}

	private void showInfo(ViewHolder holder, int position) {
		PersonListInfo info = new PersonListInfo();
		info = list.get(position);
		holder.type_name_tv.setText(info.getTypeName());
		holder.type_image.setImageResource(info.getTypeImage());

		// getIsNewNotice returns a Boolean, so null is checked first and treated like false.
		if (info.getIsNewNotice() != null && info.getIsNewNotice()) {
			holder.type_mes_notice.setVisibility(View.VISIBLE);
		} else {
			holder.type_mes_notice.setVisibility(View.GONE);
		}

		// Only positions 1 through 5 show the divider, whatever their row type. For example,
		// position 6 hides it.
		if (position==1||position==2||position==3||position==4||position==5){
			holder.lineView.setVisibility(View.VISIBLE);
		} else {
			holder.lineView.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextView type_name_tv;
		public ImageView type_image;
		public ImageView type_mes_notice;
		public ImageView person_next_arrow_iv;
        public View lineView;

		public ViewHolder(View view, int type) {
			super(view);
            // lineView is looked up for both row types. The other fields are set only for type 1,
            // so they stay null in label holders.
            lineView = view.findViewById(R.id.view_line);
			switch (type) {
			case 0:
				break;
			case 1:
				// Only info rows are clickable.
				view.setOnClickListener(this);

				type_name_tv = (TextView) view.findViewById(R.id.pserson_type_name_tv);
				type_image = (ImageView) view.findViewById(R.id.person_type_image);
				type_mes_notice = (ImageView) view.findViewById(R.id.person_type_mes_notice);
				person_next_arrow_iv = (ImageView) view.findViewById(R.id.person_next_arrow_iv);

				break;

			}

		}

		@Override
		public void onClick(View v) {
			// mListener is read at click time, so a listener set after the holders were created
			// still receives clicks.
			if (mListener != null) {
				mListener.onItemClick(v, getPosition());
			}
		}
	}

	public void setOnItemClickListener(MyItemClickListener listener) {
		this.mListener = listener;
	}

}
