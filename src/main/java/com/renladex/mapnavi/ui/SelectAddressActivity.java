/*
 * Lets the user pick a place, either from saved search history or from asynchronous AMap input
 * tips for a typed keyword in the current city. On open it lists history from UserInfoPref. A
 * search click requests tips, keeps only tips that carry a point, and swaps the list to search
 * mode. Picking a search result stores it at the front of the history unless an equal tip is
 * already there. The place then goes back to the caller as a start or end point, or
 * PlanPathActivity opens with it as the destination. Ad helpers are created according to cached
 * flags and released in onDestroy.
 */
package com.renladex.mapnavi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.renladex.mapnavi.R;
import com.renladex.mapnavi.adapter.AddressListAdapter;
import com.renladex.mapnavi.base.app.BaseNoTitleActivity;
import com.renladex.mapnavi.pref.UserInfoPref;
import com.renladex.mapnavi.util.BannerFactory;
import com.renladex.mapnavi.util.ChaPinFactory;
import com.renladex.mapnavi.util.CommonDataCacheUtils;
import com.renladex.mapnavi.util.StatusBarUtil;
import com.renladex.mapnavi.util.map.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类     名 : SelectAddressActivity
 * 描     述 : 搜索地点
 */
public class SelectAddressActivity extends BaseNoTitleActivity {

    private ListView listAddress;
    private EditText etSearch;
    private TextView tvSearch;
    private AddressListAdapter addressListAdapter;

    /**
     * Compared with the "selectLatLng" extra: 1 means the caller wants a start point, 2 an end
     * point.
     */
    private int startLatLngFlag = 1;
    private int endLatLngFlag = 2;
    /**
     * Result code handed back with the chosen point when this screen was opened to pick a start or
     * end.
     */
    private static final int RESULT_CODE = 1;


    private RelativeLayout llNoDataLayout;
    private TextView tvTips, tvNullDataHint;
    private ImageView ivBack;
    /**
     * Tips from the latest successful search, holding only those with coordinates.
     */
    private List<Tip> mCurrentTipList;

    /**
     * Created in onCreate when the cached flag is true, rebuilt on each search click, destroyed in
     * onDestroy.
     */
    private ChaPinFactory chaPinFactory;


    private BannerFactory mCreateAdBannerFactory;

    private FrameLayout express_container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        StatusBarUtil.setStatusBarMode(this, true);


        // Order matters: views must be found before loadHistory fills them, and loadHistory
        // creates the adapter that bindListeners attaches its click handler to.
        initViews();
        loadHistory();
        bindListeners();

        // A flag absent from the cache counts as false, so no ad helper is created.
        if (CommonDataCacheUtils.getBoolean("HomePageWindowB_bool", false)) {
            chaPinFactory = new ChaPinFactory(this, 1);
        }

        if (CommonDataCacheUtils.getBoolean("HomePageBannerB_bool", false)) {
            mCreateAdBannerFactory = new BannerFactory(this, express_container, 0);
        }
    }

    // 加载搜索历史
    public final void loadHistory() {
        // A new adapter is created on each call, replacing the list's previous one.
        addressListAdapter = new AddressListAdapter(mContext, mContext);
        listAddress.setAdapter(addressListAdapter);
        addressListAdapter.notifyDataSetChanged();

        tvTips.setVisibility(View.VISIBLE);
        UserInfoPref userInfoPref = UserInfoPref.getInstance(mContext);
        // The handlers here store null rather than an empty list, so a non-null history holds at
        // least one tip.
        if (userInfoPref.getHistoryAddress() != null) {
            showListLayout();
            addressListAdapter.setType("HISTORY_ADDRESS");
            addressListAdapter.clearDatas();
            addressListAdapter.addDatasAndNotify(UserInfoPref.getInstance(mContext).getHistoryAddress());
            addressListAdapter.notifyDataSetChanged();
        } else {
            tvNullDataHint.setText("暂无搜索记录");
            showEmptyLayout();
        }
    }

    public final void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectAddressActivity.this.finish();
            }
        });

        // 搜索提示
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input skips the search, but the keyboard is still hidden and the ad helper
                // still rebuilt.
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    String newText = etSearch.getText().toString();
                    searchTips(newText);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    View v = getCurrentFocus();
                    if (v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                    }
                }

                if (CommonDataCacheUtils.getBoolean("HomePageWindowB_bool", false)) {
                    if (chaPinFactory != null) {
                        // The previous instance is destroyed before being replaced, so only one is
                        // live.
                        chaPinFactory.destroy();
                    }
                    chaPinFactory = new ChaPinFactory(SelectAddressActivity.this, 1);
                }
            }
        });

        // 地址列表：删除历史记录，或选择起点/终点
        addressListAdapter.setOnClick(new AddressListAdapter.OnClick() {
            @Override
            public void onDelete(int index) {
                // index is the row position in the history list, which shows the same list in the
                // same order.
                List<Tip> historyAddress = UserInfoPref.getInstance(mContext).getHistoryAddress();
                historyAddress.remove(index);
                // The preference is cleared first and written back only when entries remain, so
                // deleting the last tip leaves null stored.
                UserInfoPref.getInstance(mContext).setHistoryAddress(null);
                if (historyAddress.size() > 0) {
                    UserInfoPref.getInstance(mContext).setHistoryAddress(historyAddress);
                    addressListAdapter.clearDatas();
                    addressListAdapter.setType("HISTORY_ADDRESS");
                    addressListAdapter.addDatasAndNotify(historyAddress);
                    addressListAdapter.notifyDataSetChanged();
                } else {
                    tvTips.setVisibility(View.VISIBLE);
                    tvNullDataHint.setText("暂无搜索记录");
                    showEmptyLayout();
                }
            }

            @Override
            public void onItemClick(String address, LatLonPoint latLonPoint, Tip searchTip, String type) {
                // 缓存地址
                if (type.equals("SEARCH_ADDRESS")) {
                    if (UserInfoPref.getInstance(mContext).getHistoryAddress() != null) {
                        List<Tip> historyTips = UserInfoPref.getInstance(mContext).getHistoryAddress();
                        // 不包含才缓存
                        if (!AMapUtil.containsSameFields(historyTips, searchTip)) {
                            // 缓存
                            historyTips.add(0, searchTip);
                            UserInfoPref.getInstance(mContext).setHistoryAddress(historyTips);
                        }
                    } else {
                        List<Tip> newHistory = new ArrayList<>();
                        newHistory.add(searchTip);
                        UserInfoPref.getInstance(mContext).setHistoryAddress(newHistory);
                    }
                }

                showLoadDialog("正在加载中...");

                Intent intent = new Intent(mContext, PlanPathActivity.class);
                // With the extra, this screen returns a point to its caller; without it, it opens
                // route planning with the place as the destination.
                if (getIntent().hasExtra("selectLatLng")) {
                    int selectLatLng = getIntent().getIntExtra("selectLatLng", 0);
                    if (selectLatLng == startLatLngFlag) {
                        // 起点坐标
                        intent.putExtra("latLonPointStart", latLonPoint);
                        intent.putExtra("startAddress", address);
                    } else if (selectLatLng == endLatLngFlag) {
                        // 终点坐标
                        intent.putExtra("latLonPointEnd", latLonPoint);
                        intent.putExtra("endAddress", address);
                    }

                    // The intent carries only the pair chosen by selectLatLng; a value other than
                    // 1 or 2 returns it with no point.
                    setResult(RESULT_CODE, intent);
                    finish();
                } else {
                    // 终点坐标
                    intent.putExtra("latLonPointEnd", latLonPoint);
                    intent.putExtra("endAddress", address);
                    startActivity(intent);
                }
                // The dialog is shown and dismissed within the same click, around the intent work.
                dismissLoadDialog();
            }
        });

    }

    public final void initViews() {
        ivBack = findViewById(R.id.iv_back);
        tvTips = findViewById(R.id.tv_tips);
        tvNullDataHint = findViewById(R.id.tv_null_data_hint);
        listAddress = findViewById(R.id.list_address);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        express_container = findViewById(R.id.express_container);
        llNoDataLayout = findViewById(R.id.layout_list_null);
    }

    /**
     * 根据城市和关键字搜索输入提示
     */
    public final void searchTips(String keyword) {
        // 第一个参数表示提示关键字，第二个参数为当前城市编码
        InputtipsQuery inputquery = new InputtipsQuery(keyword, UserInfoPref.getInstance(mContext).getCurrentCitycode());
        // 初始化Tips对象
        Inputtips inputTips = new Inputtips(getApplicationContext(), inputquery);
        // 设置监听，Tips结果的监听接口
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                // The history label is hidden on every response, whether or not results came back.
                tvTips.setVisibility(View.GONE);
                // Any other result code shows the same no-results hint as an empty list.
                if (rCode == 1000) {
                    // 只保留带坐标的提示
                    mCurrentTipList = new ArrayList<>();
                    for (Tip tip : tipList) {
                        // Tips without a point are dropped because picking an item passes on a
                        // LatLonPoint; for example 5 tips, 2 without points, list 3.
                        if (tip.getPoint() == null) {
                            continue;
                        }
                        mCurrentTipList.add(tip);
                    }
                    if (mCurrentTipList == null || mCurrentTipList.isEmpty()) {
                        tvNullDataHint.setText("暂无相关搜索结果");
                        showEmptyLayout();
                    } else {
                        addressListAdapter.setType("SEARCH_ADDRESS");
                        addressListAdapter.clearDatas();
                        // The adapter receives the query keyword along with the results.
                        addressListAdapter.setKeyWord(inputquery.getKeyword());
                        addressListAdapter.addDatasAndNotify(mCurrentTipList);
                        addressListAdapter.notifyDataSetChanged();
                        showListLayout();
                    }
                } else {
                    tvNullDataHint.setText("暂无相关搜索结果");
                    showEmptyLayout();
                }
            }
        });
        // Returns at once; the listener above runs when the response arrives.
        inputTips.requestInputtipsAsyn();
    }

    /**
     * 显示列表
     */
    public final void showListLayout() {
        // The list and the empty layout are toggled together so exactly one of them is visible.
        llNoDataLayout.setVisibility(View.GONE);
        listAddress.setVisibility(View.VISIBLE);
    }

    /**
     * 显示无数据
     */
    public final void showEmptyLayout() {
        listAddress.setVisibility(View.GONE);
        llNoDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Releases whichever ad helpers were created, because each is created only when its cached
        // flag was true.
        super.onDestroy();
        if (chaPinFactory != null) {
            chaPinFactory.destroy();
        }

        if (mCreateAdBannerFactory != null) {
            mCreateAdBannerFactory.destroy();
        }
    }
}
