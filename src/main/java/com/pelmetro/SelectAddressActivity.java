/*
 * Lets the user pick a province, city and county on three linked wheels and returns the choice to
 * the calling screen as a result intent. Turning the province wheel rebuilds the city list, which
 * rebuilds the county list, so shengid, shiid and quid index one row of the nested AddressData
 * arrays. Pressing finish turns those indices into an address string and three IDs, stores them in
 * public static fields and in result extras, then closes the screen. The result intent's target
 * class is chosen from BaseApplication.SearchClass.
 */
package com.pelmetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelmetro.adapter.ArrayWheelAdapter;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.select_address.AddressData;
import com.pelmetro.fragment.MainFragment;
import com.pelmetro.widget.OnWheelChangedListener;
import com.pelmetro.widget.WheelView;

public class SelectAddressActivity extends Activity {
	  private WheelView country;
      private WheelView city;
      private WheelView ccity;
      private TextView finish;
      /**
       * Static, so the last confirmed address stays readable from other classes after this
       * activity finishes; it is set only in the finish handler.
       */
      public static String ADDRESS;
      /**
       * Index of the selected province in AddressData.PROVINCES, refreshed by updateCities().
       */
      private int shengid;
      /**
       * Index of the selected city within AddressData.CITIES[shengid], refreshed by updateAreas().
       */
      private int shiid;
      /**
       * Set by the county wheel listener, and back to 0 when updateAreas() rebuilds the county list.
       */
      private int quid;
      private boolean scrolling = false;
      /**
       * IDs of the last confirmed choice, looked up from P_ID, C_ID and C_C_ID at the same three
       * indices used for the names.
       */
      public static int ProvinceId;
      public static int CityId;
      public static int CountyId;
      @Override
      protected void onCreate(Bundle savedInstanceState) {
              super.onCreate(savedInstanceState);
              setContentView(R.layout.activity_select_address);
              country = (WheelView) findViewById(R.id.country);
              city = (WheelView) findViewById(R.id.city);
              ccity = (WheelView) findViewById(R.id.ccity);

              city.setVisibleItems(7);
              ccity.setVisibleItems(7);
              country.setVisibleItems(7);

              // A province change cascades: updateCities resets the city wheel to 0 and then calls
              // updateAreas, which resets the county wheel as well.
              country.addChangingListener(new OnWheelChangedListener() {

                      @Override
                      public void onChanged(WheelView wheel, int oldValue, int newValue) {
                              updateCities();
                      }
              });

              city.addChangingListener(new OnWheelChangedListener() {

                      @Override
                      public void onChanged(WheelView wheel, int oldValue, int newValue) {

                              updateAreas();
                      }
              });

              ccity.addChangingListener(new OnWheelChangedListener() {

                      @Override
                      public void onChanged(WheelView wheel, int oldValue, int newValue) {
                              quid = newValue;
                      }
              });
              // Starts on the second province (index 1); setUpData below builds the city and
              // county lists from whatever index the province wheel then reports.
              country.setCurrentItem(1);
              finish = (TextView) findViewById(R.id.finish);
              finish.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The full concatenation is overwritten by every branch below, so the
						// result is the most specific level that is not "不限". Example: city "不限"
						// gives the province name; a real city with county "不限" gives the city
						// name alone; three real levels give only the county name.
						ADDRESS=	AddressData.PROVINCES[shengid]+AddressData.CITIES[shengid][shiid]+AddressData.COUNTIES[shengid][shiid][quid];
						if(AddressData.PROVINCES[shengid].equals("不限")){
							ADDRESS="不限";
						}else if(AddressData.CITIES[shengid][shiid].equals("不限")){
							ADDRESS=AddressData.PROVINCES[shengid];
						}else if(AddressData.COUNTIES[shengid][shiid][quid].equals("不限")){
							ADDRESS=AddressData.CITIES[shengid][shiid];
						}else {
							
						
					    ADDRESS=	AddressData.COUNTIES[shengid][shiid][quid];
						}
						// IDs are read at the same indices even when a level is "不限", so they
						// carry whatever ID that row holds in the ID tables.
						ProvinceId=AddressData.P_ID[shengid];
						CityId=AddressData.C_ID[shengid][shiid]; 
						CountyId=AddressData.C_C_ID[shengid][shiid][quid]; 
						Intent intent =null;
						System.out.println("@@@@@@@SearchClass@@@@@@@@@+"+BaseApplication.SearchClass);
						// The target is chosen from the screen that opened this picker, as
						// recorded in BaseApplication.SearchClass; an unmatched value gets an
						// empty Intent, so a result carrying the extras is still set.
						if("首页地图".equals(BaseApplication.SearchClass)){
							intent = new Intent(SelectAddressActivity.this, MainFragment.class);
						} else if("找车列表".equals(BaseApplication.SearchClass)){
							intent = new Intent(SelectAddressActivity.this, FindCarListActivity.class);
						} else if("找运价列表".equals(BaseApplication.SearchClass)){
							intent = new Intent(SelectAddressActivity.this, FindYunjiaListActivity.class);
						} else if("Equipment".equals(BaseApplication.SearchClass)){
							intent = new Intent(SelectAddressActivity.this, FindEquipmentActivity.class);
						} else if("Equipment".equals(BaseApplication.SearchClass)){
							intent = new Intent(SelectAddressActivity.this, MoreMapActivity.class);
						} else if("non1".equals(BaseApplication.SearchClass)){
							intent = new Intent(SelectAddressActivity.this, MoreMapActivity.class);
						} else if("non2".equals(BaseApplication.SearchClass)){
							intent = new Intent(SelectAddressActivity.this, MoreMapActivity.class);
						}else if("找货列表".equals(BaseApplication.SearchClass)){
							intent = new Intent(SelectAddressActivity.this, FindGoodsActivity.class);
						}else {
							intent = new Intent();
						}
						if (intent != null) {
							System.out.println("@@@@@@@@@@@@@@@@+");
							// Extras read by the caller: a source tag, the address text and the
							// three IDs.
							intent.putExtra("source", "seleceAddress");
							intent.putExtra("address", ADDRESS);
							intent.putExtra("ProvinceId", ProvinceId);
							intent.putExtra("CityId", CityId);
							intent.putExtra("CountyId", CountyId);
							setResult(RESULT_OK, intent);
						}
						finish();
					}
				});
              setUpData();
      }

      /**
       * 配置资料
       */
      private void setUpData() {
              // The province list is installed first because updateCities reads the province
              // wheel's current item.
              country.setViewAdapter(new ArrayWheelAdapter<String>(this, AddressData.PROVINCES));
              updateCities();
              updateAreas();
      }

      /**
       * 按所选省份更新城市
       */
      private void updateCities() {
              // A null city row is replaced by a one-item blank list so the wheel has one entry to
              // show.
              shengid = country.getCurrentItem();
              String cities[] = AddressData.CITIES[shengid];
              if (cities == null) {
                      cities = new String[] { "" };
              }
              city.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
              // Resetting to 0 before updateAreas makes shiid read 0 rather than a leftover index
              // that could lie past the end of the new city list.
              city.setCurrentItem(0);
              updateAreas();
      }

      /**
       * 按所选城市更新区县
       */
      private void updateAreas() {
              // Relies on shengid already matching the province wheel, so this must run after
              // updateCities has set it.
              shiid = city.getCurrentItem();
              String areas[] = AddressData.COUNTIES[shengid][shiid];
              if (areas == null) {
                      areas = new String[] { "" };
              }
              ccity.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
              // quid is zeroed here directly so it matches the reset wheel without depending on
              // the county listener.
              ccity.setCurrentItem(0);
              quid = 0;
      }
}
