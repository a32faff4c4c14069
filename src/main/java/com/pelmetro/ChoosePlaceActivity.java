/*
 * Shows a list of region names read from DiquType.getDiquTypes() and, when one is tapped, returns
 * that region to the calling screen with result code 1. onCreate copies each region bean's name
 * into datalist for a CommonAdapter, and keeps the beans in datas so a tapped list position maps
 * back to the same bean. The opening screen must set the static ACTIVITY field before this screen
 * starts. The click handler compares ACTIVITY with a fixed set of screen-name literals to choose
 * the class named in the result Intent. The result Intent carries the region type as int extra
 * "id" and the region name as "close".
 */
package com.pelmetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.DiquType;
import com.pelmetro.beans.DiquType2;
import com.pelmetro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChoosePlaceActivity extends Activity {

    /**
     * Display names only, filled in the same order as datas, so row i of the list shows
     * datas.get(i).
     */
    private List<String> datalist = new ArrayList<String>();
    private CommonAdapter adapter;

    private ListView lv_tanchuang_place;
    private List<DiquType2> datas = new ArrayList<DiquType2>();
    /**
     * Name of the screen that opened this one, assigned from outside before launch. Being static,
     * it keeps its last value across instances of this activity.
     */
    public static String ACTIVITY;
    /**
     * Overwritten on every loop pass, so after onCreate it holds the type of the last region in
     * datas.
     */
    private int diquTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datas = DiquType.getDiquTypes();
        setContentView(R.layout.activity_choose_place);
        BaseApplication.instance.addActivity(this);
        lv_tanchuang_place = (ListView) findViewById(R.id.lv_tanchuang_place);
        // The loop and the click handler both index into this list. Because datalist is built from
        // it in the same order, a ListView position is a valid index here.
        datas = DiquType.getDiquTypes();
        for (int i = 0; i < datas.size(); i++) {
            diquTypeId = datas.get(i).getDiquYtpe();
            datalist.add(datas.get(i).getDiquName());
        }

        // Each row uses adapter_place_tanchuang, and convert only writes the region name into its
        // text view.
        adapter = new CommonAdapter<String>(this, datalist,
                R.layout.adapter_place_tanchuang) {
            @Override
            public void convert(ViewHolder helper, String item) {

                TextView textView = helper
                        .getView(R.id.tv_tanchuang_place);
                textView.setText(item);
            }
        };
        lv_tanchuang_place.setAdapter(adapter);
        lv_tanchuang_place
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Starts as null and is assigned only by the branch whose literal matches
                        // ACTIVITY.
                        Intent intent = null;
                        if (ACTIVITY == "FindJiaYouZhanActivity") {
                            intent = new Intent(ChoosePlaceActivity.this,
                                    FindJiaYouZhanActivity.class);
                        } else if (ACTIVITY == "MoreMapActivity") {
                            intent = new Intent(ChoosePlaceActivity.this,
                                    MoreMapActivity.class);
                        } else if (ACTIVITY == "FindFinanceActivity") {
                            intent = new Intent(ChoosePlaceActivity.this,
                                    FindFinanceActivity.class);
                        } else if (ACTIVITY == "FindEndNodeActivity") {
                            intent = new Intent(ChoosePlaceActivity.this,
                                    FindEndNodeActivity.class);
                        } else if (ACTIVITY == "FindGardenActivity") {
                            intent = new Intent(ChoosePlaceActivity.this,
                                    FindGardenActivity.class);
                        } else if (ACTIVITY == "FindDeliveryActivity") {
                            intent = new Intent(ChoosePlaceActivity.this,
                                    FindDeliveryActivity.class);
                        } else if (ACTIVITY == "MapFindJiaYouJiaQiActivity") {
                            intent = new Intent(ChoosePlaceActivity.this,
                                    MapFindJiaYouJiaQiActivity.class);
                        } else if (ACTIVITY == "MapFindDeliverActivity") {
                            intent = new Intent(ChoosePlaceActivity.this,
                                    MapFindDeliverActivity.class);
                        } else if (ACTIVITY == "MapFindGradenActivity") {
                            intent = new Intent(ChoosePlaceActivity.this,
                                    MapFindGradenActivity.class);
                        } else if (ACTIVITY == "MapFindEndNodeActivity") {
                            intent = new Intent(ChoosePlaceActivity.this,
                                    MapFindEndNodeActivity.class);
                        } else if (ACTIVITY == "MapFindFinancialActivity") {
                            intent = new Intent(ChoosePlaceActivity.this,
                                    MapFindFinancialActivity.class);
                        }
                        // Both extras come from the tapped bean: getDiquYtpe() goes in as int
                        // "id", and getDiquName() goes in under the key "close".
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", datas.get(position).getDiquYtpe());
                        bundle.putString("close", datas.get(position)
                                .getDiquName());
                        intent.putExtras(bundle);
                        // Result code 1 is what the caller's onActivityResult receives.
                        // ChooseServerActivity uses 2, so a screen that opens both pickers can
                        // tell the results apart.
                        setResult(1, intent);
                        finish();
                        // finish() only schedules the close, so these prints still run after it.
                        System.out.println("@@@@@@@@@@@21111@@@@@+"
                                + datas.get(position).getDiquYtpe());
                        System.out.println("@@@@@@@@@@@21111@@@@@+"
                                + datas.get(position).getDiquName());
                    }
                });
    }
}
