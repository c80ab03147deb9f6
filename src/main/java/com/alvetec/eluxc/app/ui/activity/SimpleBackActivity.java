/*
 * A single screen that hosts whichever SimpleBackPage the launch intent names. It closes at once
 * if the page value is unknown, sets the title bar from the page, and creates the page's fragment
 * only when none was restored. The submit button is shown only for the suggestion page and calls
 * into that fragment. Activity results are passed on to the hosted fragment.
 */
package com.alvetec.eluxc.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.ui.fragment.SuggestionFragment;
import com.alvetec.eluxc.app.ui.widget.status.StatusBarCompat;

/**
 * 单页面容器：显示 extra BUNDLE_KEY_PAGE 对应的 SimpleBackPage，标题栏带返回键。
 * Extra BUNDLE_KEY_ARGS becomes the fragment's arguments. The content frame is
 * R.id.save_pic_layout and the root is R.id.layout; fragments anchor popups on both.
 */
public class SimpleBackActivity extends AppCompatActivity {

    /**
     * The fragment is added under this tag, and after a recreate the same tag is used to find it
     * again.
     */
    private static final String TAG_PAGE = "simple_back_page";

    private SimpleBackPage mPage;
    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_back);
        StatusBarCompat.compat(this);

        // A missing extra reads as 0, and a value with no matching page gives null, which closes
        // the screen.
        mPage = SimpleBackPage.getPageByValue(getIntent().getIntExtra("BUNDLE_KEY_PAGE", 0));
        if (mPage == null) {
            finish();
            return;
        }
        initTitle();

        // 系统重建时 FragmentManager 已恢复页面，不再新建
        mFragment = getSupportFragmentManager().findFragmentByTag(TAG_PAGE);
        if (mFragment == null) {
            try {
                // The page class must have a public no-argument constructor; if it does not, the
                // exception below ends the launch.
                mFragment = (Fragment) mPage.getClz().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create " + mPage.getClz(), e);
            }
            // Arguments are set only when the fragment is new; a restored fragment keeps the
            // arguments it was saved with.
            Bundle args = getIntent().getBundleExtra("BUNDLE_KEY_ARGS");
            if (args != null) {
                mFragment.setArguments(args);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.save_pic_layout, mFragment, TAG_PAGE).commit();
        }
    }

    private void initTitle() {
        // 标题在每次打开时读取：LEARNGUIDEDS 的标题由调用方在打开前改写
        ((TextView) findViewById(R.id.simple_back_title)).setText(mPage.getTitle());
        findViewById(R.id.simple_back_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the system back key, so both close the screen the
                // same way.
                onBackPressed();
            }
        });
        View submit = findViewById(R.id.simple_back_submit);
        // The cast below depends on the SUGGESTION page's class being SuggestionFragment.
        if (mPage == SimpleBackPage.SUGGESTION) {
            submit.setVisibility(View.VISIBLE);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SuggestionFragment) mFragment).setSubmit();
                }
            });
        } else {
            // Hidden on every other page so that it takes no space in the title bar.
            submit.setVisibility(View.GONE);
        }
    }

    /**
     * 页面里的 presenter 用本 Activity 发起 startActivityForResult（如支付请求 1），结果转交给页面。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this step, results of requests started on the activity would never reach the
        // hosted page.
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
