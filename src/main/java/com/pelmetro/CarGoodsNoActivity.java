/*
 * Shows an empty-state screen for vehicle listings. It sets the title and offers the same back and
 * add buttons as the list screen, with the add button opening AddCarInfoActivity.
 */
package com.pelmetro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CarGoodsNoActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView title;
    private TextView add;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_goods_no);

        initView();
        initData();

        // The listeners are attached after initView, because the button fields are only assigned
        // there.
        back.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    private void initData() {
        title.setText("车辆配货");
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_good);
        add = (TextView) findViewById(R.id.title_add);
        back = (ImageView) findViewById(R.id.back_good);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_good:
                finish();
                break;
            case R.id.title_add:
                startActivity(new Intent(this, AddCarInfoActivity.class));
                break;
        }
        // Runs after every click, whether it was back or add.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
