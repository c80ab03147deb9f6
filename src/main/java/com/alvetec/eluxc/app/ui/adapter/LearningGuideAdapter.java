/*
 * Shows four guide entries and forwards row taps to an ItemClickListener. Each entry's text and
 * icon come from two resource arrays at the same index. The listener can be passed to the
 * constructor or replaced later through setOnItemClickListener. Each holder reads the field at
 * click time, so a replacement also takes effect for rows that already exist.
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

public class LearningGuideAdapter extends RecyclerView.Adapter<LearningGuideAdapter.ViewHolder> {

    private Context mContext;
    private String[] nameArray;
    private int[] resIds;
    private ItemClickListener mListener;

    public LearningGuideAdapter(Context mContext, ItemClickListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
        this.nameArray = mContext.getResources().getStringArray(R.array.learning_guide_text);

        // The icon ids are copied out so the typed array can be recycled. Both arrays need at
        // least four entries because getItemCount is fixed at 4.
        TypedArray ta = mContext.getResources().obtainTypedArray(R.array.learning_guide_img);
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_learning_guide, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.learningTv.setText(nameArray[position]);
        holder.learningIv.setImageResource(resIds[position]);
        // The last row, position 3, hides its divider line.
        if (position == 3) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView learningIv;
        private TextView learningTv;
        private View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.view_line);
            learningIv = (ImageView) itemView.findViewById(R.id.learning_image);
            learningTv = (TextView) itemView.findViewById(R.id.learning_text);
            // The holder listens on the whole row and reports the position it holds at click time;
            // nothing is sent when no listener is set.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(view, getPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }
}
