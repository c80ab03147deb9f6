/*
 * Shows two rows of learning hours from one LearningRecordInfo: row 0 for subject two and row 1
 * for subject three. Each row shows a subject label and the hour count followed by an hours
 * suffix.
 */
package com.alvetec.eluxc.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.entity.LearningRecordInfo;

public class LearningRecordListAdapter extends RecyclerView.Adapter<LearningRecordListAdapter.ViewHolder> {

    private Context mContext;
    private LearningRecordInfo info;
    /**
     * info must be non-null, because both bind branches call its getters.
     */
    public LearningRecordListAdapter(Context mContext, LearningRecordInfo info) {
        this.mContext = mContext;
        this.info = info;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_learning_record, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Position 1 is the last row, so it hides the divider; any other position is treated as
        // the subject-two row. A null value for either subject leaves that row's text unset.
        if (position == 1) {
            holder.lineLayout.setVisibility(View.GONE);

            if (info.getSubject3() != null) {
                holder.projectTv.setText("科目三：共");
                holder.hourTv.setText(info.getSubject3() + "小时");
            }
        } else {
            holder.lineLayout.setVisibility(View.VISIBLE);

            if (info.getSubject2() != null) {
                holder.projectTv.setText("科目二：共");
                holder.hourTv.setText(info.getSubject2() + "小时");
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View lineLayout;
        TextView projectTv;
        TextView hourTv;

        public ViewHolder(View itemView) {
            super(itemView);
            lineLayout = itemView.findViewById(R.id.line);
            projectTv = (TextView) itemView.findViewById(R.id.project_tv);
            hourTv = (TextView) itemView.findViewById(R.id.hour_tv);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at two rows, matching the two branches in onBindViewHolder.
        return 2;
    }

}
