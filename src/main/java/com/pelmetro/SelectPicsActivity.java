/*
 * Shows the device's gallery images in a grid, each with a checkbox, and returns up to nine
 * checked file paths to the calling screen. The grid's adapter is filled through Invoker and
 * Util.getGalleryPhotos, while the selection flags in isselect are sized from a separate query
 * made by this class's own getGalleryPhotos. The checkbox at grid position i reads and writes flag
 * i, and the confirm handler maps flag i to entry i of pics_path. Confirming either rejects more
 * than nine picks with a toast or returns the list in the result intent.
 */
package com.pelmetro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.utils.Invoker;
import com.pelmetro.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectPicsActivity extends BaseActivity{
	private GridView gridView;
	private Button top_right;
	   //定义一个List集合来存放图片是否被选中
	 private ArrayList<Boolean> isselect = new ArrayList<Boolean>();
	  /** 用来保存选中图片路径 */
		private ArrayList<String> selectPics = new ArrayList<String>();
       /**
        * Paths from the query in initView; the confirm handler indexes it at the same positions as
        * isselect.
        */
       private List<String> pics_path;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pics);
		initView();
		
	}
	@Override
	protected void initView() {
		super.initView();
		// The adapter must exist before loadImage, because the callback writes into it.
		adapter = new ImageAdapter(this); 
		loadImage();
		pics_path=getGalleryPhotos(this);
				// One false flag per path, so isselect and pics_path have equal length before any
				// checkbox is clicked.
				for(@SuppressWarnings("unused") String path:pics_path){
					isselect.add(false);
				}
		gridView=(GridView) findViewById(R.id.gridView);
		txt_title.setText("图片");
		top_right=(Button) findViewById(R.id.top_right);
		top_right.setVisibility(View.VISIBLE);
		top_right.setText("确定");
		gridView.setAdapter(adapter);
		
		top_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilt on each press, so pressing again after a rejected attempt does not pile
				// up duplicates.
				selectPics.clear();
				for (int i = 0; i < isselect.size(); i++) {
					if (isselect.get(i) == true) {
						selectPics.add(pics_path.get(i));
					}
				}
				// Example: ten checked images show the toast and keep the screen open with its
				// selections; nine or fewer, including zero, return the list and close.
				if (selectPics.size() > 9) {
					Toast.makeText(SelectPicsActivity.this, "最多只能使用九张图片！",
							Toast.LENGTH_SHORT).show();
				} else {
				Intent intent=new Intent(SelectPicsActivity.this,Release_wenzi_560_Activity.class);
				intent.putStringArrayListExtra("selectPics", selectPics);
				setResult(RESULT_OK,intent);
				finish();
				}
			}
		});
	}
	 private ImageAdapter adapter;
	   /** 
	    * 在后台线程读取相册图片并刷新列表
	*/  
	    private void loadImage(){
	        // onRun fills the adapter and returns whether it is empty; onAfter then notifies the
	        // grid so it redraws with the new paths.
	        final com.pelmetro.utils.Callback callback = new com.pelmetro.utils.Callback() {
	            @Override
	            public boolean onRun() {
	                adapter.addAll(Util.getGalleryPhotos(SelectPicsActivity.this));
	                return adapter.isEmpty();
	            }
	            @Override
	            public void onBefore() {
	            }
	            @Override
	            public void onAfter(boolean result) {
	                adapter.notifyDataSetChanged();
	            }
	        };
	        new Invoker(callback).start();
	    }	  

		/**
		 * Queries MediaStore for image file paths ordered by ascending _ID and reverses them so
		 * the highest IDs come first. A failing query is printed and yields whatever was gathered,
		 * possibly an empty list.
		 */
		public static ArrayList<String> getGalleryPhotos(Activity act) {
	        ArrayList<String> galleryList = new ArrayList<String>();

	        try {
	            final String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
	            final String orderBy = MediaStore.Images.Media._ID;
	            Cursor imagecursor = act.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
	                    null, orderBy);
	            if (imagecursor != null && imagecursor.getCount() > 0) {
	                while (imagecursor.moveToNext()) {
	                    String item = new String();
	                    int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
	                    item = imagecursor.getString(dataColumnIndex);
	                    galleryList.add(item);
	                }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        // Example: rows with IDs 5, 8 and 12 are returned as the paths for 12, 8 and 5.
	        Collections.reverse(galleryList);     
	        return galleryList;
	    }
		class ImageAdapter extends BaseAdapter {
			private final ArrayList<String> paths = new ArrayList<String>();
			private LayoutInflater infalter;
			public ImageAdapter(Context context) {
				infalter = LayoutInflater.from(context);
			}
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public String getItem(int position) {
				return paths.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}
			/**
			 * Replaces rather than appends, so repeated loads do not duplicate rows; the caller
			 * must notify the adapter afterwards.
			 */
			public void addAll(ArrayList<String> paths) {
				this.paths.clear();
				this.paths.addAll(paths);
			}
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				
				ViewHolder holder;
				if (convertView == null) {
					convertView=infalter.inflate(R.layout.item_select_pics, null);
					holder=new ViewHolder();
					holder.iv_item=(ImageView) convertView.findViewById(R.id.pic);
					holder.checkbox=(CheckBox) convertView.findViewById(R.id.checkbox);
					convertView.setTag(holder);
				}else{
					holder=(ViewHolder) convertView.getTag();
				}
				// Rows at positions beyond the length of isselect are shown unchecked instead of
				// reading past the list.
				holder.checkbox.setChecked(position < isselect.size() && isselect.get(position));
				// A new listener on each bind captures this bind's position, so a recycled
				// checkbox writes the flag of the row it now shows.
				holder.checkbox.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						CheckBox checkBox = (CheckBox) v;
						// The checkbox state on a recycled row is restored from isselect on each bind.
						if (checkBox.isChecked()) {
							isselect.set(position, true);
						} else {
							isselect.set(position, false);
						}
				 
					}
				});
				ImageLoader.getInstance().displayImage("file://" + paths.get(position),holder.iv_item);
				return convertView;
			}
			
			class ViewHolder{
				ImageView iv_item;
				CheckBox checkbox;
			} 
		}
}
