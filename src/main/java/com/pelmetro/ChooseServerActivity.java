/*
 * Lists the service types from ServiceType.getServiceTypes() and returns the tapped one to the
 * opening screen with result code 2. The adapter binds each ServiceType2's name into the same row
 * layout the region picker uses. The static FROM field, set by the opening screen, chooses between
 * two classes for the result Intent. The extras are "type" (service name) and "id" (service type).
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
import com.pelmetro.beans.ServiceType;
import com.pelmetro.beans.ServiceType2;
import com.pelmetro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseServerActivity extends Activity {

    private CommonAdapter<ServiceType2> adapter;
    private List<ServiceType2> datas = new ArrayList<ServiceType2>();
    /**
     * Set by the opening screen before launch; only two literal values lead to a result Intent
     * being built.
     */
    public static String FROM;

    ListView lv_choose_server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_server);
        lv_choose_server = (ListView) findViewById(R.id.lv_choose_server);
        BaseApplication.instance.addActivity(this);
        datas = ServiceType.getServiceTypes();
        // The adapter wraps datas itself, so a clicked position indexes the same ServiceType2
        // shown in that row.
        adapter = new CommonAdapter<ServiceType2>(this, datas,
                R.layout.adapter_place_tanchuang) {
            @Override
            public void convert(ViewHolder helper, ServiceType2 item) {
                TextView textView = helper.getView(R.id.tv_tanchuang_place);
                textView.setText(item.getServiceName());
            }
        };
        lv_choose_server.setAdapter(adapter);
        lv_choose_server.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = null;
                if (FROM == "FindJiaYouZhanActivity") {
                    intent = new Intent(ChooseServerActivity.this, FindJiaYouZhanActivity.class);
                } else if (FROM == "MapFindJiaYouJiaQiActivity") {
                    intent = new Intent(ChooseServerActivity.this, MapFindJiaYouJiaQiActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", datas.get(position).getServiceName());
                // Here "id" is put as a String, whereas ChoosePlaceActivity puts an int under the
                // same key. A caller must read it with getString.
                bundle.putString("id", datas.get(position).getServiceType());
                intent.putExtras(bundle);
                // Code 2 separates this result from the region picker's code 1 when one caller
                // handles both.
                setResult(2, intent);
                finish();
                System.out.println("@@@@@@@@55555@@@@@@@@+" + datas.get(position).getServiceName());
                System.out.println("@@@@@@@@55555@@@@@@@@+" + datas.get(position).getServiceType());
            }
        });
    }
}
