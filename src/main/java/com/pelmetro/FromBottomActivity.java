/*
 * Bottom-sheet picker that fills a list of labels from one static type table. The table is chosen
 * by the "type" extra and, for "jglx", by the class of the calling activity. Tapping a row ends
 * the activity with RESULT_OK, putting the label in "Type" and the table's tag in "source". Cancel
 * ends it with RESULT_CANCELED.
 */
package com.pelmetro;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetro.beans.DiquType;
import com.pelmetro.beans.DiquType2;
import com.pelmetro.beans.HuoYunXianType;
import com.pelmetro.beans.HuoYunXianType2;
import com.pelmetro.beans.JiGouType;
import com.pelmetro.beans.JiGouType2;
import com.pelmetro.beans.WeiXiuPeiJianType;
import com.pelmetro.beans.WeiXiuPeiJianType2;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker shown at the bottom of the screen. Extra "type" = "ssdq" lists the regions (source
 * "diqu"); "jglx" lists the type table of the calling screen (started for a result, so
 * getCallingActivity() names it). The chosen label goes back in "Type" with its "source".
 */
public class FromBottomActivity extends Activity {

    private ListView lv_from_bottom;
    private TextView tv_cancel;
    /**
     * Filled once in onCreate. Row positions index straight into it.
     */
    private List<String> labels = new ArrayList<String>();
    /**
     * Stays null when neither the type nor the caller matches a branch. The list is then empty, so
     * no row can be tapped.
     */
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_from_bottom);
        lv_from_bottom = (ListView) findViewById(R.id.lv_from_bottom);
        tv_cancel = (TextView) findViewById(R.id.tv_from_bottom_cancel);

        String type = getIntent().getStringExtra("type");
        ComponentName caller = getCallingActivity();
        // getCallingActivity is null unless this screen was started for a result. The empty name
        // used then matches none of the jglx callers.
        String callerName = caller == null ? "" : caller.getClassName();
        if ("ssdq".equals(type)) {
            source = "diqu";
            for (DiquType2 d : DiquType.getDiquTypes()) {
                labels.add(d.getDiquName());
            }
        } else if ("jglx".equals(type)) {
            // Compared by fully qualified class name, so each calling screen picks its own table
            // and source tag.
            if (callerName.equals(FindInsuranceActivity.class.getName())) {
                source = "jigou";
                for (JiGouType2 j : JiGouType.getJiGouTypes()) {
                    // The list screen's type map has no 银行 (code 3), so it is not offered here.
                    if (j.getJiGouType() != 3) {
                        labels.add(j.getJiGouName());
                    }
                }
            } else if (callerName.equals(FindRepairActivity.class.getName())) {
                source = "fuwu";
                for (WeiXiuPeiJianType2 w : WeiXiuPeiJianType.getWeiXiuPeiJianTypes()) {
                    labels.add(w.getWeiXiuPeiJianName());
                }
            } else if (callerName.equals(FindYunInsuranceActivity.class.getName())) {
                source = "huoyun";
                for (HuoYunXianType2 h : HuoYunXianType.getHuoYunXianTypes()) {
                    labels.add(h.getHuoYunXianName());
                }
            }
        }

        // simple_list_item_1 shows each label as a plain one-line text row.
        lv_from_bottom.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, labels));
        lv_from_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The source tag travels with the label, so the caller can look the label up in
                // the matching map.
                intent.putExtra("source", source);
                intent.putExtra("Type", labels.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
