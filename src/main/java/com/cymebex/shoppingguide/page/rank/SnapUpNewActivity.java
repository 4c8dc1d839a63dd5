/*
 * Hosts the snap-up pages. It sets the title from the intent, places a custom tab strip in the tab
 * frame and lets an ActivityPresenter load the data. The presenter reaches the pager, tabs and
 * error views through SnapUpActivityView. onCreate looks up the floating counter and back-to-top
 * controls, and plain getters expose them to each SnapUpListFragment, which calls them after
 * casting its host to this class. Tapping the back area finishes the activity, and tapping the
 * error screen's settings text hands off to IntentUtil.
 */
package com.cymebex.shoppingguide.page.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.page.rank.presenter.ActivityPresenter;
import com.cymebex.shoppingguide.page.rank.presenter.ActivityPresenterImpl;
import com.cymebex.shoppingguide.ui.activity.base.BaseFgActivity;
import com.cymebex.shoppingguide.ui.widget.HackyViewPager;
import com.cymebex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.cymebex.shoppingguide.util.intent.IntentUtil;
import com.cymebex.shoppingguide.util.stat.EventTracker;

public class SnapUpNewActivity extends BaseFgActivity implements SnapUpActivityView {
    @Bind(R.id.linear_snap_up_back)
    LinearLayout linear_snap_up_back;
    @Bind(R.id.tv_snap_up_new_title)
    TextView tv_snap_up_new_title;
    @Bind(R.id.img_snap_up_new_title)
    ImageView img_snap_up_new_title;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.tab)
    FrameLayout tab;
    /**
     * Public, and assigned in onCreate with findViewById rather than bound, like the floating
     * views below.
     */
    public HackyViewPager viewPager;
    private CustomTabLayout tabLayout;
    private ActivityPresenter presenter;
    private String title = "Title";
    private TextView floatNumCurrent, floatNumTotal;
    private LinearLayout floatNumLayout, floatToTopLayout;
    private RelativeLayout floatButtonLayout;


    public RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public TextView getCurrentNumView() {
        return floatNumCurrent;
    }

    public TextView getTotalNumView() {
        return floatNumTotal;
    }

    public LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    @Override
    public BaseFgActivity getBaseActivity() {
        return this;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Inflating with tab as parent but attachToRoot false gives the layout the right layout
        // params, and addView then attaches it. custom_smart_text_tab is looked up inside that
        // inflated layout.
        tab.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false));
        tabLayout = (CustomTabLayout)tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(15.0F, 15.0F);
        // intent comes from the base class. A missing intent_title extra yields null here and
        // replaces the "Title" placeholder.
        title = intent.getStringExtra("intent_title");
        tv_snap_up_new_title.setText(title);
        // createPresenter must have run before this point, or presenter is still null.
        presenter.loadData();
        // Sends back taps to onClick below, which finishes the activity.
        linear_snap_up_back.setOnClickListener(this);
        bindNetSettingListener();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_up_new;
    }

    @Override
    public void createPresenter() {
        presenter = new ActivityPresenterImpl(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled; clicks from any other view routed here do nothing.
        switch (v.getId()) {
            case R.id.linear_snap_up_back:
                closeActivity();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups run after super.onCreate returns, and findViewById returns null until the
        // content view holding these ids is set.
        viewPager = (HackyViewPager)findViewById(R.id.viewpager);
        floatNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout)findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout)findViewById(R.id.linear_float_btn_to_top);
        floatButtonLayout = (RelativeLayout)findViewById(R.id.relative_float_btn);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the page under an empty name each time the activity resumes.
        EventTracker.trackPage(getApplicationContext(), "");
    }

    @Override
    protected void initData() {

    }
    public void bindNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.toNetSetting(SnapUpNewActivity.this);
            }
        });
    }
    public void closeActivity() {
        finish();
    }
}
