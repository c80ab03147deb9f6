/*
 * Lists the learning guides in a vertical RecyclerView and opens the detail page for a tapped row.
 * The adapter's click callback routes to ItemClick. ItemClick passes the row position as
 * "detail_id", sets the title on the LEARNGUIDEDS page entry, then shows that page.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.ui.adapter.LearningGuideAdapter;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.utils.UIHelper;

public class LearningGuideFragment extends BaseFragment {

    LearningGuideAdapter adapter;
    @Bind(R.id.recyclerView)
    public RecyclerView recyclerView;

    private View root;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_learning_guide, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, root);
        initDatas();
        return root;
    }

    /**
     * 初始化项目列表数据
     */
    private void initDatas(){
        adapter = new LearningGuideAdapter(mContext, new LearningGuideAdapter.ItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // Position is the adapter's row index and is used unchanged as the detail id.
                ItemClick(view, position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    /***
     * 详情
     * @param view
     * @param position
     */
    public void ItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The detail fragment maps positions 0 to 4 to fixed entry ids and reads an "id" string
        // for any other value.
        bundle.putInt("detail_id", position);
        // Positions 0 to 3 get a title string; any other position, such as 4, leaves title at 0.
        int title = 0;
        switch (position){
            case 0:
                title = R.string.learing_guide_title_0;
                break;
            case 1:
                title = R.string.learing_guide_title_1;
                break;
            case 2:
                title = R.string.learing_guide_title_2;
                break;
            case 3:
                title = R.string.learing_guide_title_3;
                break;
        }
        // The title is set on the shared enum constant before showSimpleBack opens that page with
        // the bundle.
        SimpleBackPage.LEARNGUIDEDS.setTitle(title);
        UIHelper.showSimpleBack(mContext, SimpleBackPage.LEARNGUIDEDS, bundle);
    }
}
