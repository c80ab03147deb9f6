/*
 * Training-platform booking screen: a RecyclerView of choices filled by BookPlatFormAdapter, plus
 * a submit button. onCreateView inflates the layout, binds the views, creates the toast helper and
 * the presenter, and then calls initData to attach the adapter and the submit listener. presenter
 * and toastUtils are package-visible so BookPlatFormSubmitListener can reach them when the button
 * is tapped.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.ui.adapter.BookPlatFormAdapter;
import com.alvetec.eluxc.app.ui.presenter.BookPlatFormPresenter;
import com.alvetec.eluxc.app.ui.presenter.BookPlatFormPresenterIml;
import com.alvetec.eluxc.app.utils.MLinearLayoutManager;
import com.alvetec.eluxc.app.utils.ToastUtils;

public class BookPlatFormFragment extends BaseFragment {
    private View root;
    private Context mContext;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.submit_btn)
    Button submitBtn;
    private BookPlatFormAdapter adapter;
    BookPlatFormPresenter presenter;
    private boolean processFlag = true;
    ToastUtils toastUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_book_platform, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, root);
        // Both helpers are created before initData installs the submit listener. That way they
        // already exist by the time a click reads them.
        toastUtils = new ToastUtils(mContext);
        presenter = new BookPlatFormPresenterIml(mContext);
        initData();
        return root;
    }

    @Override
    public void initData() {
        // The adapter gets the root view as well as the context.
        adapter = new BookPlatFormAdapter(mContext, root);
        recyclerView.setLayoutManager(new MLinearLayoutManager(mContext, 4));
        recyclerView.setAdapter(adapter);
        submitBtn.setOnClickListener(new BookPlatFormSubmitListener(this));
    }
}
