/*
 * Menu of directory screens. Each row id in ROW_IDS opens the activity at the same index in
 * SCREENS, with a slide-in transition. Only the company list gets extras.
 */
package com.pelmetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelmetro.base.BaseActivity;

/**
 * 更多服务: one row per directory; a tap opens that directory's list screen.
 */
public class MoreActivity extends BaseActivity {

    /** Row ids, in the same order as the screens they open. */
    private static final int[] ROW_IDS = {
            R.id.more_kuaidi, R.id.more_qiye, R.id.more_yunjia, R.id.more_moduan,
            R.id.more_peisong, R.id.more_yuanqu, R.id.more_cheliangbaoxian, R.id.more_huoyunxian,
            R.id.more_weixiu, R.id.more_jiayou, R.id.more_peihuozhan, R.id.more_zhida,
            R.id.more_jinrong, R.id.more_shebei, R.id.more_zhaobiao, R.id.more_zhaopin,
            R.id.more_rencai, R.id.more_zixun, R.id.more_zhuanjia};

    /**
     * Must keep the same length and order as ROW_IDS. Both hold 19 entries, and index i links a
     * row to its screen.
     */
    private static final Class<?>[] SCREENS = {
            FindDeliveryActivity.class, FindEnterpriseListActivity.class, FindYunjiaListActivity.class, FindEndNodeActivity.class,
            FindDCActivity.class, FindGardenActivity.class, FindInsuranceActivity.class, FindYunInsuranceActivity.class,
            FindRepairActivity.class, FindJiaYouZhanActivity.class, FindMatchingStationListActivity.class, FindNonstopActivity.class,
            FindFinanceActivity.class, FindEquipmentActivity.class, FindZhaoBiaoActivity.class, FindRecruitmentListActivity.class,
            FindPersonnelActivity.class, FindInformationActivity.class, FindExpertActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("更多服务");
        // Every row id has to exist in activity_more, or findViewById returns null and setting the
        // listener fails.
        for (int id : ROW_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Linear scan. Each id appears once, so a tap opens exactly one screen.
        for (int i = 0; i < ROW_IDS.length; i++) {
            if (v.getId() == ROW_IDS[i]) {
                Intent intent = new Intent(this, SCREENS[i]);
                if (SCREENS[i] == FindEnterpriseListActivity.class) {
                    // The company list shows "title" and sends "type" as is; "0" asks for every type.
                    intent.putExtra("title", "找企业");
                    intent.putExtra("type", "0");
                }
                startActivity(intent);
                // The slide transition is applied right after startActivity, which is when Android
                // applies a pending override.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }
}
