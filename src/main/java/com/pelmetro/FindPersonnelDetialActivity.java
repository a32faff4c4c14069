/*
 * Shows one candidate's résumé, looked up by the integer "id" extra that the caller must supply.
 * onCreate binds the views, sets the title, and then posts the id to the résumé-detail endpoint.
 * The asynchronous callback fills the text views, the job-history list through JobListAdapter, and
 * the first education entry. It also stores the phone number in the mobile field, which the call
 * button reads later in onClick. Login state from BaseApplication decides whether the number is
 * shown in full and whether the button dials or opens the login screen.
 */
package com.pelmetro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.ArrarEdu;
import com.pelmetro.beans.JobList;

import java.util.ArrayList;
import java.util.List;

/**
 * 找人才详情
 */
public class FindPersonnelDetialActivity extends BaseActivity {
    private ImageView call;
    private TextView tv_personnel_detial_name;
    private TextView tv_personnel_detial_sax_nr;
    private TextView tv_personnel_detial_age_nr;
    private TextView tv_personnel_detial_college_nr;
    private TextView tv_personnel_detial_major_nr;
    private TextView tv_personnel_detial_position_nr;
    private TextView tv_personnel_detial_work_nr;
    private TextView tv_personnel_detial_money_nr;
    /**
     * Résumé key read from the launching intent; it is sent to the server as "Identifier".
     */
    private int id;
    /**
     * Full, unmasked phone number, filled only by the response callback; it stays null until the
     * request succeeds.
     */
    private String mobile;
    private TextView tv_personnel_detial_introduce;
    private TextView tv_personnel_detial_tele_num;
    private TextView tv_personnel_detial_mail_address;
    private TextView tv_personnel_detial_qq_num;
    private TextView tv_personnel_detial_qq;
    private TextView tv_personnel_detial_mail;
    private ListView lv_experience;
    /**
     * Replaced, not appended to, when a response arrives; the adapter gets the new list.
     */
    private List<JobList> jobLists = new ArrayList<>();
    private List<ArrarEdu> arrarEdus = new ArrayList<>();
    private TextView tv_personnel_edu_time_nr;
    private TextView tv_personnel_edu_xueli_nr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_personnel_detial);
        // getExtras() must not be null, so the caller has to attach extras; a missing "id" key
        // reads as 0.
        id = getIntent().getExtras().getInt("id");
        initView();
        initData();
        // Runs after initView because the callback writes straight into the bound views.
        FindResumeDetail();
        // The activity itself is the listener, so taps reach the onClick override below, which
        // first hands the event to BaseActivity.
        call.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        call = findViewById(R.id.img_personnel_detial_call);
        tv_personnel_detial_name = findViewById(R.id.tv_personnel_detial_name);
        tv_personnel_detial_sax_nr = findViewById(R.id.tv_personnel_detial_sax_nr);
        tv_personnel_detial_age_nr = findViewById(R.id.tv_personnel_detial_age_nr);
        tv_personnel_detial_college_nr = findViewById(R.id.tv_personnel_detial_college_nr);
        tv_personnel_detial_major_nr = findViewById(R.id.tv_personnel_detial_major_nr);
        tv_personnel_detial_position_nr = findViewById(R.id.tv_personnel_detial_position_nr);
        tv_personnel_detial_work_nr = findViewById(R.id.tv_personnel_detial_work_nr);
        tv_personnel_detial_money_nr = findViewById(R.id.tv_personnel_detial_money_nr);
        tv_personnel_detial_introduce = findViewById(R.id.tv_personnel_detial_introduce);
        tv_personnel_detial_tele_num = findViewById(R.id.tv_personnel_detial_tele_num);
        tv_personnel_detial_mail_address = findViewById(R.id.tv_personnel_detial_mail_address);
        tv_personnel_detial_qq_num = findViewById(R.id.tv_personnel_detial_qq_num);
        tv_personnel_detial_qq = findViewById(R.id.tv_personnel_detial_qq);
        tv_personnel_detial_mail = findViewById(R.id.tv_personnel_detial_mail);
        lv_experience = findViewById(R.id.lv_experience);
        tv_personnel_edu_time_nr = findViewById(R.id.tv_personnel_edu_time_nr);
        tv_personnel_edu_xueli_nr = findViewById(R.id.tv_personnel_edu_xueli_nr);
    }

    /**
     * Posts the id and expects JSON with Status, Msg and Data, where Data is a JSON object
     * serialized as a string and re-parsed for each field read. Every failure path ends in a toast
     * and leaves the views as laid out.
     */
    private void FindResumeDetail() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("Identifier", String.valueOf(id));
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/FindResumeDetail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null body is treated the same as a connection failure.
                if (responseInfo.result != null) {
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    // Any status other than "success" shows the server's Msg instead of data.
                    if (Status.equals("success")) {
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            tv_personnel_detial_name.setText(JSON.parseObject(Data).getString("Name"));
                            tv_personnel_detial_sax_nr.setText(JSON.parseObject(Data).getString("SexName"));
                            tv_personnel_detial_age_nr.setText(JSON.parseObject(Data).getString("Age"));
                            String School = JSON.parseObject(Data).getString("School");
                            // A missing school gets placeholder text; Name, SexName, Age and the
                            // other plain fields are set directly.
                            if (School == null) {
                                tv_personnel_detial_college_nr.setText("没有添加");
                            } else {
                                tv_personnel_detial_college_nr.setText(School);
                            }
                            tv_personnel_detial_major_nr.setText(JSON.parseObject(Data).getString("Major"));
                            tv_personnel_detial_position_nr.setText(JSON.parseObject(Data).getString("JobIntension"));
                            tv_personnel_detial_work_nr.setText(JSON.parseObject(Data).getString("WorkPlaceName"));
                            tv_personnel_detial_money_nr.setText(JSON.parseObject(Data).getString("ExpectedSalaryName"));

                            String tele = JSON.parseObject(Data).getString("Mobile");
                            // Kept in full whatever the login state, so dialing after a later
                            // login uses the real number.
                            mobile = tele;
                            if (BaseApplication.isLogin) {
                                tv_personnel_detial_tele_num.setText(tele);
                            } else {
                                // Guests see the first seven characters plus "****", so
                                // "12345678901" becomes "1234567****". A number shorter than seven
                                // characters, or no number, shows only "****".
                                tv_personnel_detial_tele_num.setText((tele != null && tele.length() >= 7 ? tele.substring(0, 7) : "") + "****");
                            }
                            // Only null triggers the placeholder; an empty self-evaluation is
                            // shown as empty text.
                            if (JSON.parseObject(Data).getString("SelfEvaluation") == null) {
                                tv_personnel_detial_introduce.setText("暂无自我介绍");
                            } else {
                                tv_personnel_detial_introduce.setText(JSON.parseObject(Data).getString("SelfEvaluation"));
                            }

                            String qq = JSON.parseObject(Data).getString("QQ");
                            // A null or empty QQ hides both the label and the value; otherwise
                            // only the value text is replaced.
                            if (qq == null || qq.equals("")) {
                                tv_personnel_detial_qq_num.setVisibility(View.GONE);
                                tv_personnel_detial_qq.setVisibility(View.GONE);
                            } else {
                                tv_personnel_detial_qq_num.setText(qq);
                            }

                            // Email follows the same rule as QQ: null or empty hides the label and
                            // the address view.
                            String mali = JSON.parseObject(Data).getString("Email");
                            if (mali == null || mali.equals("")) {
                                tv_personnel_detial_mail.setVisibility(View.GONE);
                                tv_personnel_detial_mail_address.setVisibility(View.GONE);
                            } else {
                                tv_personnel_detial_mail_address.setText(mali);
                            }
                            //工作经验
                            String JobList = JSON.parseObject(Data).getString("JobList");
                            if (JobList != null) {
                                // The JobList string is parsed to a JSONArray and reserialized so
                                // fastjson can map each element to a JobList bean. The list view
                                // only gets an adapter when the key is present.
                                jobLists = com.alibaba.fastjson.JSON.parseArray(JSONArray.parseArray(JobList).toJSONString(), JobList.class);
                                lv_experience.setAdapter(new JobListAdapter(jobLists));
                            }

                            //教育经验
                            String ArrarEdu = JSON.parseObject(Data).getString("EduList");
                            if (ArrarEdu != null) {
                                arrarEdus = com.alibaba.fastjson.JSON.parseArray(JSONArray.parseArray(ArrarEdu).toJSONString(), ArrarEdu.class);
                                // Only the first education entry is shown: its end time and its
                                // school. Later entries are ignored, and an empty list leaves both
                                // views unchanged.
                                if (arrarEdus != null && !arrarEdus.isEmpty()) {
                                    tv_personnel_edu_time_nr.setText(arrarEdus.get(0).getEndTime());
                                    tv_personnel_edu_xueli_nr.setText(arrarEdus.get(0).getSchool());
                                }
                            }
                        } else {
                            // A success status whose Data is missing still shows the server's Msg.
                            Toast.makeText(FindPersonnelDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(FindPersonnelDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(FindPersonnelDetialActivity.this, "无法连接服务器，请重新连接...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network errors get the same message as an empty response body.
                Toast.makeText(FindPersonnelDetialActivity.this, "无法连接服务器，请重新连接...", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // txt_title is not declared here; it is an inherited field.
        txt_title.setText("找人才");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_personnel_detial_call:
                if (BaseApplication.isLogin) {
                    // Before the response arrives, mobile is null and the URI becomes a bare
                    // "tel:". ACTION_DIAL only opens the dialer with the number filled in and
                    // places no call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (mobile != null ? mobile : "")));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else {
                    // Guests are sent to the login screen instead of the dialer.
                    openActivity(LoginActivity.class);
                }
                break;
        }
    }


    /**
     * Inner (non-static) class so it can use the activity as the inflation context.
     */
    class JobListAdapter extends BaseAdapter {
        private List<JobList> jobLists = new ArrayList<>();

        public JobListAdapter(List<com.pelmetro.beans.JobList> jobLists) {
            this.jobLists = jobLists;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of failing.
            return jobLists == null ? 0 : jobLists.size();
        }

        @Override
        public Object getItem(int position) {
            return jobLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderJob holder;
            // Inflates a row only when none is recycled, and caches its four text views in the tag
            // so reused rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = View.inflate(FindPersonnelDetialActivity.this, R.layout.adapter_find_personnel_job, null);
                holder = new ViewHolderJob();
                holder.tv_job_edu = convertView.findViewById(R.id.tv_job_edu);
                holder.tv_job_time = convertView.findViewById(R.id.tv_job_time);
                holder.tv_job_edu_zhuanye = convertView.findViewById(R.id.tv_job_edu_zhuanye);
                holder.tv_job_school = convertView.findViewById(R.id.tv_job_school);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderJob) convertView.getTag();

            }
            // The holder's view names do not match their contents: company goes into tv_job_edu,
            // begin time into tv_job_time, end time into tv_job_school, and position into
            // tv_job_edu_zhuanye.
            holder.tv_job_edu.setText(jobLists.get(position).getCompany());
            holder.tv_job_time.setText(jobLists.get(position).getBeginTime());
            holder.tv_job_school.setText(jobLists.get(position).getEndTime());
            holder.tv_job_edu_zhuanye.setText(jobLists.get(position).getPosition());
            return convertView;
        }

        /**
         * Per-row cache of looked-up views, stored as the row view's tag.
         */
        class ViewHolderJob {
            private TextView tv_job_edu;
            private TextView tv_job_time;
            private TextView tv_job_school;
            private TextView tv_job_edu_zhuanye;
        }
    }
}
