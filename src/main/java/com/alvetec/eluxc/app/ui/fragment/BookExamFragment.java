/*
 * Shows two buttons that open different book pages through UIHelper. onCreateView inflates and
 * binds only once, keeping the same root view across later calls, and detaches that view from any
 * old parent before returning it.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.utils.UIHelper;

/**
 *
 * <p>Title: BookExamFragment</p>
 * <p>Description: 教材Fragment</p>
 */
public class BookExamFragment extends BaseFragment{

    private View root;
    @Bind(R.id.bookbtn_1)
    Button ownBookBtn;
    @Bind(R.id.bookbtn_2)
    Button platformBookBtn;
    Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root survives view destruction, so later calls skip inflation, binding and listener
        // setup and reuse the first views.
        if (root ==  null) {
            root = inflater.inflate(R.layout.fragment_bookexam_choose, container, false);
            mContext = getActivity();
            ButterKnife.bind(this,root);
            initClick();
        }
        // A view can have only one parent; returning a reused root still attached elsewhere would
        // make adding it to the new container throw IllegalStateException.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent!= null) {
            parent.removeView(root);
        }

        return root;
    }

    public void initClick(){
        ownBookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showSimpleBack(mContext, SimpleBackPage.BOOKOWN);
            }
        });

        // Unlike the first button, this one also finishes the hosting activity after opening its
        // page, which needs mContext to be an Activity.
        platformBookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showSimpleBack(mContext, SimpleBackPage.BOOKPLATFORM);
                ((Activity) mContext).finish();
            }
        });
    }

}
