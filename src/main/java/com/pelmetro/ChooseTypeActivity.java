/*
 * Shows a titled single-choice list of strings supplied by the opening screen. It returns the
 * chosen string as extra "Type", together with a "source" tag telling the caller what kind of
 * choice was made. onCreate reads the "Title" and "liebiao" extras, fills an ArrayAdapter, and
 * sizes the ListView to at most five rows; the click listener is attached only when the list has
 * rows. The click handler picks the source tag from the title, and only when no title literal
 * matches may it replace the result based on the shared BaseApplication.SearchClass value. Each
 * click path sets RESULT_OK and finishes.
 */
package com.pelmetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetro.base.BaseApplication;
import com.pelmetro.fragment.MainFragment;

import java.util.ArrayList;
import java.util.List;

public class ChooseTypeActivity extends Activity {

    private ListView lv_type;
    /**
     * Defaults to an empty list. If the "liebiao" extra is absent the list stays empty, so the
     * sizing block is skipped and no click listener is attached.
     */
    private List<String> datas = new ArrayList<String>();
    private TextView tv_choose;
    private String Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_type);
        BaseApplication.instance.addActivity(this);

        lv_type = (ListView) findViewById(R.id.lv_choose_type);
        tv_choose = (TextView) findViewById(R.id.tv_choose);
        // Also shown in tv_choose on the next line, so the first click branch, which reads the
        // label text, sees the same string as the later branches that compare Title.
        Title = getIntent().getStringExtra("Title");
        tv_choose.setText(Title);

        ArrayList<String> arrayList = getIntent().getStringArrayListExtra(
                "liebiao");
        if (arrayList != null) {
            datas = arrayList;
        }

        // simple_list_item_1 is a single TextView row, which is why the plain strings need no
        // custom binding.
        lv_type.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, datas));

        //根据条目高度设置列表高度，最多显示5条
        ListAdapter listAdapter = lv_type.getAdapter();
        // getAdapter() returns the ArrayAdapter set just above. This branch runs only when the
        // list has at least one row, since getView(0) needs one.
        if (listAdapter != null && listAdapter.getCount() > 0) {
            // Only the first row is measured, and its height is taken for every row. measure(0, 0)
            // passes UNSPECIFIED specs, so the row reports its natural height.
            View listItem = listAdapter.getView(0, null, lv_type);
            listItem.measure(0, 0);
            int list_itemH = listItem.getMeasuredHeight();
            android.view.ViewGroup.LayoutParams TuiJianViewH = lv_type
                    .getLayoutParams();
            // With a measured row height of 48 px, 8 items give 48 * 5 = 240 px, and the list
            // scrolls. 3 items give 3 * 48 = 144 px, so the list fits its rows exactly.
            if (datas.size() > 5) {
                TuiJianViewH.height = list_itemH * 5;
            } else {
                TuiJianViewH.height = datas.size() * list_itemH;
            }
            lv_type.setLayoutParams(TuiJianViewH);
            // A zero divider keeps the content height equal to rows times row height, which is the
            // height computed above; nonzero dividers would push the last row past the set height.
            lv_type.setDividerHeight(0);
            lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // This branch tests the displayed label rather than Title, though both hold
                    // the same text. Each title-matched branch clears SearchClass, so the
                    // SearchClass block below is skipped for it.
                    if ("请选择所属地区".equals(tv_choose.getText().toString())) {
                        BaseApplication.SearchClass = null;
                        Intent intent = new Intent();
                        intent.putExtra("source", "diqu");
                        intent.putExtra("Type", datas.get(position));
                        setResult(Activity.RESULT_OK, intent);
                    } else if ("请选择机构类型".equals(Title)) {
                        BaseApplication.SearchClass = null;
                        Intent intent = new Intent();
                        intent.putExtra("source", "jigou");
                        intent.putExtra("Type", datas.get(position));
                        setResult(Activity.RESULT_OK, intent);
                    } else if ("请选择货运险类型".equals(Title)) {
                        BaseApplication.SearchClass = null;
                        Intent intent = new Intent();
                        intent.putExtra("source", "huoyun");
                        intent.putExtra("Type", datas.get(position));
                        setResult(Activity.RESULT_OK, intent);
                    } else if ("请选择配送类别".equals(Title)) {
                        BaseApplication.SearchClass = null;
                        Intent intent = new Intent();
                        intent.putExtra("source", "peisong");
                        intent.putExtra("Type", datas.get(position));
                        setResult(Activity.RESULT_OK, intent);
                    } else if ("请选择服务类型".equals(Title)) {
                        BaseApplication.SearchClass = null;
                        Intent intent = new Intent();
                        intent.putExtra("source", "fuwu");
                        intent.putExtra("Type", datas.get(position));
                        setResult(Activity.RESULT_OK, intent);
                    } else if ("请选择车辆类型".equals(Title)) {
                        BaseApplication.SearchClass = null;
                        Intent intent = new Intent();
                        intent.putExtra("source", "fuwu");
                        intent.putExtra("Type", datas.get(position));
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("source", "seleceType");
                        intent.putExtra("Type", datas.get(position));
                        setResult(Activity.RESULT_OK, intent);
                    }
                    // Each matching case builds a new Intent with the same extras and calls
                    // setResult again, which replaces the result set above. If no case matches,
                    // the earlier result stands. The class placed in these Intents does not change
                    // delivery: the result still goes to the activity that started this one for a
                    // result.
                    if (BaseApplication.SearchClass != null) {

                        if (BaseApplication.SearchClass.equals("找企业列表")) {
                            Intent intent = new Intent(
                                    ChooseTypeActivity.this,
                                    FindEnterpriseListActivity.class);
                            intent.putExtra("source", "seleceType");
                            intent.putExtra("Type", datas.get(position));
                            setResult(Activity.RESULT_OK, intent);
                        } else if (BaseApplication.SearchClass.equals("首页地图")) {
                            Intent intent = new Intent(
                                    ChooseTypeActivity.this, MainFragment.class);
                            intent.putExtra("source", "seleceType");
                            intent.putExtra("Type", datas.get(position));
                            setResult(Activity.RESULT_OK, intent);
                        } else if (BaseApplication.SearchClass.equals("找车列表")) {
                            Intent intent = new Intent(
                                    ChooseTypeActivity.this,
                                    FindCarListActivity.class);
                            intent.putExtra("source", "seleceType");
                            intent.putExtra("Type", datas.get(position));
                            setResult(Activity.RESULT_OK, intent);
                        } else if (BaseApplication.SearchClass.equals("找企业地图")) {
                            Intent intent = new Intent(
                                    ChooseTypeActivity.this,
                                    Map_zhaoqiye_Activity.class);
                            intent.putExtra("source", "seleceType");
                            intent.putExtra("Type", datas.get(position));
                            setResult(Activity.RESULT_OK, intent);
                        } else if (BaseApplication.SearchClass.equals("找配货站列表")) {
                            Intent intent = new Intent(
                                    ChooseTypeActivity.this,
                                    FindMatchingStationListActivity.class);
                            intent.putExtra("source", "seleceType");
                            intent.putExtra("Type", datas.get(position));
                            setResult(Activity.RESULT_OK, intent);
                        } else if (BaseApplication.SearchClass.equals("找配货站地图")) {
                            Intent intent = new Intent(
                                    ChooseTypeActivity.this,
                                    MoreMapActivity.class);
                            intent.putExtra("source", "seleceType");
                            intent.putExtra("Type", datas.get(position));
                            setResult(Activity.RESULT_OK, intent);
                        } else if (BaseApplication.SearchClass.equals("找运价地图")) {
                            Intent intent = new Intent(
                                    ChooseTypeActivity.this,
                                    FindYunjiaListActivity.class);
                            intent.putExtra("source", "seleceType");
                            intent.putExtra("Type", datas.get(position));
                            setResult(Activity.RESULT_OK, intent);
                        }
                    }
                    // Closes the picker on every click path, after whichever setResult ran last.
                    finish();
                }
            });
        }
    }

    /**
     * BaseAdapter over a string list; getCount treats a null list as empty, and getItemId uses the
     * position as the id.
     */
    class MyAdapter extends BaseAdapter {
        private List<String> datas;

        public MyAdapter(List<String> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }
}
