/*
 * Hosts the three main tabs (DictFrag, FavFrag, TransFrag) in a pager whose page is chosen by the
 * bottom radio group, counts launches in a preference cache, and starts the version check.
 * onCreate sets the layout first, then finds the views and wires the adapter and listener, then
 * bumps the launch counter, then asks UpdateManager to check the version. The views must be found
 * before the adapter and listener are attached to them. The fragment list is the state the adapter
 * and the radio listener share: its order fixes which button maps to which page index. Back
 * finishes the activity at once.
 */
package com.gardavan.app.ecdict;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gardavan.app.ecdict.fragment.DictFrag;
import com.gardavan.app.ecdict.fragment.FavFrag;
import com.gardavan.app.ecdict.fragment.TransFrag;
import com.gardavan.app.ecdict.preference.DataCachePreference;
import com.gardavan.app.ecdict.update.UpdateManager;
import com.gardavan.app.ecdict.view.AlertView;
import com.gardavan.app.ecdict.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainAct extends BaseActivity {
    private RadioButton rbDict, rbFav, rbTrans;
    private RadioGroup rgBottom;
    /**
     * List order is the page index used by both the adapter and the radio listener: 0 DictFrag, 1
     * FavFrag, 2 TransFrag.
     */
    private List<Fragment> mTabs = new ArrayList<Fragment>();
    private NoScrollViewPager vpHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
        initDyd();
        UpdateManager.getInstance(this).initVersion(this);
    }

    private void initView() {
        rgBottom = (RadioGroup) findViewById(R.id.rg_foot);
        vpHome = (NoScrollViewPager) findViewById(R.id.vp_content);
        rbDict = (RadioButton) findViewById(R.id.rb_dict);
        rbFav = (RadioButton) findViewById(R.id.rb_fav);
        rbTrans = (RadioButton) findViewById(R.id.rb_trans);

        // 添加选项卡
        mTabs.add(new DictFrag());
        mTabs.add(new FavFrag());
        mTabs.add(new TransFrag());
        //设置首页缓存页面数量
        vpHome.setOffscreenPageLimit(3);
        //首页ViewPager加载页面初始化
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(
                getSupportFragmentManager()) {
            // Page count follows the list, so adding a tab here also needs a matching radio case
            // below.
            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }
        };
        vpHome.setAdapter(mAdapter);
        // Maps each bottom button to its page index, so the pager follows the radio group.
        rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stays 0, the dictionary page, if the checked id matches none of the three
                // buttons.
                int currentItem = 0;
                switch (checkedId) {
                    case R.id.rb_dict:
                        currentItem = 0;
                        break;
                    case R.id.rb_fav:
                        currentItem = 1;
                        break;
                    case R.id.rb_trans:
                        currentItem = 2;
                        break;
                }
                // Passing false jumps to the page without the smooth scroll animation.
                vpHome.setCurrentItem(currentItem, false);
            }
        });
    }


    /**
     * Reads the stored launch count, logs it and writes it back plus one, e.g. a stored 4 becomes
     * 5.
     */
    private void initData() {
        //计算次数
        int count = DataCachePreference.getInstance(getApplicationContext()).getCount();
        Log.d("xxxx", count + "");
        count++;
        DataCachePreference.getInstance(getApplicationContext()).setCount(count);
    }

    private void initDyd() {

    }

    /**
     * Starts this activity from any other activity with an empty intent.
     */
    public static void launch(Activity act) {
        Intent intent = new Intent();
        intent.setClass(act, MainAct.class);
        act.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: the activity finishes and returning true skips the default
        // handling; every other key goes to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        finish();
    }

    /**
     * Builds a cancelable confirm dialog; the positive button finishes the activity, and the
     * negative button's handler does nothing.
     */
    private void showAlert() {
        // 创建退出对话框
        new AlertView.Builder(this)
                .setCancelable(true)
                .setTitle("提示")
                .setMessage("确定退出应用吗?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 退出
                        finish();
                    }
                }).create().show();
    }
}
