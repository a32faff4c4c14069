/*
 * Hosts one fragment, chosen by the "fragmentName" extra of the launching Intent, and sets the
 * screen title to match. onCreate stores the extras, binds the title and back views in initView,
 * and only then commits a transaction placing getFragment's result into frame_fragmentCache.
 * getFragment writes txt_title, so initView must run before it. The static Identifier and type
 * fields are overwritten on each launch and can be read by other classes. Every finish(),
 * including one from the back button, plays the push_right exit animation.
 */
package com.pelmetro;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetro.base.BaseApplication;
import com.pelmetro.fragment.FindDCFragment;
import com.pelmetro.fragment.FindEquipmentFragment;
import com.pelmetro.fragment.FindExchengeFragment;
import com.pelmetro.fragment.FindExpertonlineFragment;
import com.pelmetro.fragment.FindInsuranceFragment;
import com.pelmetro.fragment.FindNonstopFragment;
import com.pelmetro.fragment.FindRepairFragment;
import com.pelmetro.fragment.FindStorageFragment;
import com.pelmetro.fragment.FindYunInsuranceFragment;
import com.pelmetro.fragment.My560Fragment;
import com.pelmetro.utils.Logger.Timber;

/**
 * @Description 二级界面可以作为fragment的的动态加载模块的容器使用
 * @another 拿到传输过来的String值()，加载对应的fragment,
 */
public class DetailActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txt_title;
    private ImageView img_back;
    private String fragmentName = "";
    /**
     * Starts as "1" but is replaced in each onCreate by the "Identifier" extra, which is null when
     * the extra is absent.
     */
    public static String Identifier = "1";
    private int id = 0;
    /**
     * Its initial value is 1, but onCreate reads the extra with default 0, so after a launch
     * without "type" it is 0.
     */
    public static int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        BaseApplication.instance.addActivity(this);
        //获取传递过来的值
        fragmentName = getIntent().getStringExtra("fragmentName");
        Identifier = getIntent().getStringExtra("Identifier");
        System.out.println("@@@@@@@@@@@@@@@@+" + Identifier);
        System.out.println("@@@@@@@@@@@@@@@@+" + fragmentName);
        // Defaults to 0 when the Intent has no "id" extra.
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        initView();
        initData();
        img_back.setOnClickListener(this);

        // replace removes whatever the container already holds. When the activity is recreated,
        // this puts a fresh instance in place of any restored fragment.
        getFragmentManager().beginTransaction().replace(R.id.frame_fragmentCache, getFragment(fragmentName)).commit();
    }

    //根据名称创建对应的fragment并设置标题
    private Fragment getFragment(String fragmentname) {
        Fragment fragment = null;
        // The first matching literal wins. Calling equals on the literal means a null name matches
        // no branch, and the method then returns null.
        if ("FindInsurance".equals(fragmentname)) {
            fragment = new FindInsuranceFragment();
            txt_title.setText(getResources().getString(R.string.title_findInsurance));
        } else if ("FindRepair".equals(fragmentname)) {
            fragment = new FindRepairFragment();
            txt_title.setText(getResources().getString(R.string.repair_wxpj));
        } else if ("FindNonstop".equals(fragmentname)) {
            fragment = new FindNonstopFragment();
            txt_title.setText(getResources().getString(R.string.Nonstop));
        } else if ("FindYuninsurance".equals(fragmentname)) {
            fragment = new FindYunInsuranceFragment();
            txt_title.setText(getResources().getString(R.string.yunInsurance));
        } else if ("FindYuninsurance".equals(fragmentname)) {
            fragment = new FindYunInsuranceFragment();
            txt_title.setText(getResources().getString(R.string.yunInsurance));
        } else if ("FindDC".equals(fragmentname)) {
            fragment = new FindDCFragment();
            txt_title.setText(getResources().getString(R.string.dc));
        } else if ("FindEquipment".equals(fragmentname)) {
            fragment = new FindEquipmentFragment();
            txt_title.setText(getResources().getString(R.string.equipment));
        } else if ("FindExpertonline".equals(fragmentname)) {
            fragment = new FindExpertonlineFragment();
            txt_title.setText(getResources().getString(R.string.expert));
        } else if ("Exchenge".equals(fragmentname)) {
            fragment = new FindExchengeFragment();
            txt_title.setText("信息交流");
        } else if ("FindStorage".equals(fragmentname)) {
            fragment = new FindStorageFragment();
            txt_title.setText(getResources().getString(R.string.storage));
        } else if ("My560ListActivity".equals(fragmentname)) {
            fragment = new My560Fragment();
            // The setText(int) overload resolves the string resource itself, giving the same text
            // as the getString calls above.
            txt_title.setText(R.string.mywlq);
        }
        return fragment;
    }

    //初始化控件
    private void initView() {
        txt_title = (TextView) findViewById(R.id.title);
        img_back = (ImageView) findViewById(R.id.back);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener in onCreate; other ids fall through
        // to default.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so the slide-out animation replaces the default exit
        // transition for every way this screen closes.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs the result code, then defers to the superclass so the result still gets its default
        // handling.
        Timber.d("反回来的真是结果" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
