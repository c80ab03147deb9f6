/*
 * Lists two-hour time slots coded as a string of digits, one row for each character. Each digit
 * from 1 to 5 maps to one slot between 08:00 and 18:00, in two-hour steps.
 */
package com.alvetec.eluxc.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetec.eluxc.app.R;

public class ContentTimeListAdapter extends RecyclerView.Adapter<ContentTimeListAdapter.ViewHolder> {

    private String hourTime;
    private Context mContext;

    public ContentTimeListAdapter(Context mContext, String hourTime) {
        this.mContext = mContext;
        this.hourTime = hourTime;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_content_time, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.hourTv.setText(setHourTime(position));
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView hourTv;

        public ViewHolder(View itemView) {
            super(itemView);

            hourTv = (TextView) itemView.findViewById(R.id.hour_time);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the length of the code string. For example, "135" gives three rows:
        // 08:00-10:00, 12:00-14:00 and 16:00-18:00.
        return hourTime.length();
    }

    private String setHourTime(int position) {
        String time = "";
        // Each character is parsed as an integer. A digit outside 1 to 5 gives an empty label, and
        // a character that is not a digit makes Integer.valueOf throw NumberFormatException.
        switch (Integer.valueOf(hourTime.charAt(position) + "")) {
            case 1:
                time = "08:00-10:00";
                break;
            case 2:
                time = "10:00-12:00";
                break;
            case 3:
                time = "12:00-14:00";
                break;
            case 4:
                time = "14:00-16:00";
                break;
            case 5:
                time = "16:00-18:00";
                break;
        }
        return time;
    }

}
