/*
 * Shows the about screen: it inflates the layout, binds its views, fills the about text and a
 * version label, then wires the two phone fields so a tap places a call to a number read from
 * string resources. onCreateView fixes the order of these steps, because mContext must be set and
 * the views bound before initDatas and initViews read them. ToDBC is a separate static character
 * converter that keeps no state.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.ui.view.JustifyTextView;
import com.alvetec.eluxc.app.utils.TDevice;

/**
 *
 * <p>Title: AboutUsFragment</p>
 * <p>Description: 关于我们</p>
 */
public class AboutUsFragment extends BaseFragment{

    private View root;
    @Bind(R.id.about_app)
    public TextView appTv;
    @Bind(R.id.custom_phone)
    public TextView customPhoneTv;
    @Bind(R.id.country_phone)
    public TextView countryPhoneTv;
    @Bind(R.id.about_us_tv)
    public JustifyTextView aboutTv;
    Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        root = inflater.inflate(R.layout.fragment_about_us, container,false);
        mContext = getActivity();
        ButterKnife.bind(this, root);
        initDatas();
        initViews();
        return root;
    }

    private void initViews() {
        customPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhone(mContext.getString(R.string.about_service_phone_num));
            }
        });
        countryPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhone(mContext.getString(R.string.about_all_phone_num));
            }
        });
    }

    final void takePhone(String tel){
        // ACTION_CALL places the call at once instead of opening the dialer; a resource value of
        // 123 gives the URI tel:123.
        Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+tel));
        startActivity(intent);
    }
    @SuppressLint("NewApi")
    private void initDatas() {
        // trim drops whitespace at both ends of the resource text before it reaches the justified
        // view.
        aboutTv.setText(mContext.getResources().getString(R.string.about_content).trim());
        appTv.setText("版本V"+ TDevice.getVersionName());
    }

    /**
     * Maps characters one by one in a copied array: 12288 becomes 32, and any char strictly
     * between 65280 and 65375 is lowered by 65248, so 65281 becomes 33; all others pass through
     * unchanged.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i< c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }if (c[i]> 65280&& c[i]< 65375)
                c[i] = (char) (c[i] - 65248);
        }
            return new String(c);
    }

}
