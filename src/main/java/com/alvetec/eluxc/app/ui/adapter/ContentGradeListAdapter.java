/*
 * Shows five grade options as a single-choice list, each with an icon and a name from resource
 * arrays, and keeps the selection in the status array. A tap toggles the row: it either clears
 * that row's own mark, or clears the others and marks it. The adapter then binds all rows again
 * and reports the tap to an optional listener. getStatusIsChoose turns the marks into a one-based
 * choice number for callers.
 */
package com.alvetec.eluxc.app.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetec.eluxc.app.R;

public class ContentGradeListAdapter extends RecyclerView.Adapter<ContentGradeListAdapter.ViewHolder> {

    private String[] nameArray;
    private int[] resIds;
    private Context mContext;

    private MyItemClickListener mListener;

    /**
     * One flag per row, where 1 means chosen; the click logic never leaves more than one flag set.
     */
    int[] status = {0, 0, 0, 0, 0, 0};

    public ContentGradeListAdapter(Context mContext) {
        this.mContext = mContext;
        nameArray = this.mContext.getResources().getStringArray(R.array.grade_array);

        // The icon resource ids are copied out so the typed array can be recycled straight away;
        // an entry that is not a resource gives 0.
        TypedArray ta = this.mContext.getResources().obtainTypedArray(R.array.grade_array_img);
        int len = ta.length();
        resIds = new int[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_content_grade, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (status[position] == 1) {
            holder.gradeChoose.setImageResource(R.drawable.ic_content_grade_choose);
        } else {
            holder.gradeChoose.setImageResource(R.drawable.ic_content_grade_no_choose);
        }
        holder.gradeImage.setImageResource(resIds[position]);
        holder.gradeTv.setText(nameArray[position]);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the chosen row again unselects it and leaves nothing chosen. The
                // listener is still called with the position in both cases.
                if (status[position] == 1) {
                    status[position] = 0;
                } else {
                    for (int i = 0; i < 5; i++) {
                        status[i] = 0;
                    }
                    status[position] = 1;
                }
                // Every row is bound again because the row that was chosen before, elsewhere in
                // the list, must lose its mark.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView gradeImage;
        ImageView gradeChoose;
        TextView gradeTv;

        View layout;

        public ViewHolder(View itemView) {
            super(itemView);

            gradeTv = (TextView) itemView.findViewById(R.id.grade_tv);
            gradeImage = (ImageView) itemView.findViewById(R.id.grade_image);
            gradeChoose = (ImageView) itemView.findViewById(R.id.grade_image_choose);
            layout = itemView;
        }
    }


    /**
     * Returns the chosen row plus one, or 0 when nothing is chosen: choosing the third row
     * (position 2) returns 3.
     */
    public int getStatusIsChoose() {
        int index = 0;
        for (int i = 0; i < status.length; i++) {
            if (status[i] == 1) {
                index = i + 1;
                break;
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }
}
