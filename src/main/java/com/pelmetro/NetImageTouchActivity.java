/*
 * Shows a full-screen pager of network images. The launching Intent supplies the image URLs under
 * pic_paths and the starting position under index. The inner Photo adapter creates one zoomable
 * PhotoView per page, loads it with Glide and updates the position label as pages change. Tapping
 * any image closes the activity.
 */
package com.pelmetro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class NetImageTouchActivity extends Activity {


    private MyViewPager viewPager;
    private PhotoView photo;
    private int m_index;
    private TextView Text_position;
    private ArrayList<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_touch);
        Text_position=(TextView)  findViewById(R.id.position);
        paths = new ArrayList<>();
        paths = getIntent().getStringArrayListExtra("pic_paths");

        // Defaults to the first image when no index is passed.
        m_index = getIntent().getIntExtra("index", 0);
        viewPager = (MyViewPager) findViewById(R.id.photo);
        Photo photo = new Photo(this, paths);
        viewPager.setAdapter(photo);
        viewPager.setCurrentItem(m_index);
    }
    class Photo extends PagerAdapter {

        private Context mContext;
        Toast toast;


        private ArrayList<String> paths;

        public Photo(Context context, ArrayList<String> paths) {
            mContext = context;
            this.paths = paths;
            for (String s : paths) {
                Log.d("图片地址", s);
            }
        }

        @Override
        public int getCount() {
            // A missing list gives an empty pager.
            return paths == null ? 0 : paths.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the PhotoView that instantiateItem added once the pager drops that page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (paths != null) {
                // Positions are zero-based, so the first of three images reads "1/3".
                Text_position.setText((position + 1)+ "/" + paths.size());
            }
        }
        @Override
        public PhotoView instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(NetImageTouchActivity.this);
            container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                     // A single tap anywhere on the image closes the viewer.
                     finish();
                }
            });
            // A failed load shows the nopic drawable instead.
            Glide.with(mContext)
                    .load(paths.get(position)).error(R.drawable.nopic).into(photoView);
            return photoView;
        }
    }
}
