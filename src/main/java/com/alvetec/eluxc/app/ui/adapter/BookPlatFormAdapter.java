/*
 * Shows a fixed four-row booking form. The first three rows are filled from the first user record
 * read from the local user database. The fourth row opens a course picker at the bottom of the
 * root view passed in. The picker's confirm click copies the static course index on AppContext
 * into its chosen-course field and shows the matching course name in that row. Row labels and
 * hints are taken by position from two string arrays, so each array needs at least four entries.
 */
package com.alvetec.eluxc.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.db.UserDatabase;
import com.alvetec.eluxc.app.entity.UserInfo;
import com.alvetec.eluxc.app.ui.widget.ClearEditText;
import com.alvetec.eluxc.app.ui.widget.pickerview.CharacterPickerWindow;

public class BookPlatFormAdapter extends RecyclerView.Adapter<BookPlatFormAdapter.ViewHolder> {

    Context mContext;

    private String[] nameArray;
    private String[] nameHintArray;
    CharacterPickerWindow characterPickerWindow;
    View root;

    UserDatabase userDatabase;
    UserInfo userInfo;

    /**
     * The view argument is kept only as the anchor for the picker popup. The table is created
     * before the query runs, and the first user returned is stored, so at least one user row must
     * exist when the adapter is built.
     */
    public BookPlatFormAdapter(Context mContext, View view) {
        this.mContext = mContext;

        nameArray = this.mContext.getResources().getStringArray(R.array.platform_text);
        nameHintArray = this.mContext.getResources().getStringArray(R.array.platform_text_hint);

        root = view;

        userDatabase = new UserDatabase(mContext);

        userDatabase.createTable();

        userInfo = userDatabase.query().get(0);
    }


    /**
     * Returning the position gives each row its own view type, so a holder is never reused for a
     * different row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_book_platform, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        viewHolder.nameTv.setText(nameArray[position]);
        viewHolder.projectTv.setHint(nameHintArray[position]);

        // Only the fourth row (position 3) hides the divider and shows the arrow that marks it as
        // a picker row.
        if ((position + 1) == 4) {
            viewHolder.lineLayout.setVisibility(View.GONE);
            viewHolder.arrowIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lineLayout.setVisibility(View.VISIBLE);
            viewHolder.arrowIv.setVisibility(View.GONE);
        }

        setPlatFormData(viewHolder, position);

        // Every row gets a click listener, but it acts only for position 3; clicks on the other
        // rows do nothing.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == 3) {
                    showPopuwindow(root, viewHolder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View layout;
        View lineLayout;
        TextView nameTv;
        TextView projectTv;
        ClearEditText clearEditText;
        ImageView arrowIv;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_layout);
            lineLayout = itemView.findViewById(R.id.line);
            nameTv = (TextView) itemView.findViewById(R.id.platform_name);
            clearEditText = (ClearEditText) itemView.findViewById(R.id.clear_edit_text);
            projectTv = (TextView) itemView.findViewById(R.id.platform_project);
            arrowIv = (ImageView) itemView.findViewById(R.id.platform_arrow);
        }
    }

    /**
     * 显示popupwindow
     */
    final void showPopuwindow(View parent, final ViewHolder holder) {
        // A new picker is built on each call and kept in the field so the confirm listener can
        // dismiss it. On confirm, the current AppContext.coursePosition becomes the chosen course
        // and also indexes the course name array for the row text.
        characterPickerWindow = new CharacterPickerWindow(mContext, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                characterPickerWindow.dismiss();
                AppContext.courseChoosePosition = AppContext.coursePosition;
                holder.projectTv.setText(mContext.getResources().getStringArray(R.array.platform_course)[AppContext.coursePosition]);
            }
        });
        characterPickerWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Positions 0, 1 and 2 show the user name, ID card number and user ID. Position 3 matches no
     * case and gets an empty string, so its text comes only from the picker.
     */
    private void setPlatFormData(ViewHolder holder, int position) {

        String text = "";
        switch (position) {
            case 0:
                text = userInfo.getUserName();
                break;
            case 1:
                text = userInfo.getIdCard();
                break;
            case 2:
                text = userInfo.getUserId();
                break;
        }
        holder.projectTv.setText(text);
    }
}
