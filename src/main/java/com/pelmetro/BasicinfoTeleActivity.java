/*
 * Edits the phone number held in the static field BasicInformationActivity.tele. The text field is
 * filled from it on create and again on every resume. The save button writes the text straight
 * back to that field and closes the screen, with no validation or network request.
 */
package com.pelmetro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelmetro.base.BaseActivity;

public class BasicinfoTeleActivity extends BaseActivity {

    private EditText et_basic_photo;

    private Button btn_dasic_save_tele;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basicinfo_tele);
        initView();
        initData();
        btn_dasic_save_tele.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, edits not yet saved are replaced by the stored value
        // when the screen comes back to the foreground.
        et_basic_photo.setText(BasicInformationActivity.tele);
        et_basic_photo.setFocusable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        et_basic_photo=(EditText)this.findViewById(R.id.et_basic_photo);
        btn_dasic_save_tele = (Button) this.findViewById(R.id.btn_dasic_save_tele);
    }

    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("电话");
        et_basic_photo.setText(BasicInformationActivity.tele);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_dasic_save_tele:
                // Whatever is typed, empty text included, is stored as is.
                BasicInformationActivity.tele = String.valueOf(et_basic_photo.getText());
                finish();
                break;
        }
    }
}
