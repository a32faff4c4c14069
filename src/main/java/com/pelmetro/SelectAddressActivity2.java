/*
 * Lets the user pick a province, city and county on three linked wheels and returns the choice to
 * the caller as a result intent. Moving the province wheel rebuilds the city list, which rebuilds
 * the county list, keeping shengid, shiid and quid pointed at one row of the nested AddressData
 * arrays. On finish the indices become an address string built from province downward plus three
 * IDs, which are written to public static fields and result extras before the screen closes.
 * BaseApplication.SearchClass decides which class the result intent names.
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

public class SelectAddressActivity2 extends Activity {
	  private WheelView country;
      private WheelView city;
      private WheelView ccity;
      private TextView finish;
      /**
       * Static, so the last confirmed address stays readable elsewhere after this screen closes;
       * only the finish handler assigns it.
       */
      public static String ADDRESS;
      /**
       * Index into AddressData.PROVINCES, refreshed by updateCities().
       */
      private int shengid;
      /**
       * Index into AddressData.CITIES[shengid], refreshed by updateAreas().
       */
      private int shiid;
      /**
       * Set by the county wheel listener, and back to 0 when updateAreas() rebuilds the county list.
       */
      private int quid;
      private boolean scrolling = false;
      /**
       * IDs of the last confirmed choice, taken from P_ID, C_ID and C_C_ID at the same indices as
       * the names.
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

              // Changing the province resets the city wheel to 0 through updateCities, which in
              // turn resets the county wheel through updateAreas.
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
              // Starts on province index 1; setUpData below builds the dependent lists from
              // whatever index the wheel then reports.
              country.setCurrentItem(1);
              finish = (TextView) findViewById(R.id.finish);
              finish.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Each branch below overwrites this value with a prefix that stops at the
						// first "不限" level. Example: province "A", city "B", county "不限" gives
						// "AB"; province "不限" gives just "不限"; all three real give "A" + "B" +
						// county.
						ADDRESS= AddressData.PROVINCES[shengid]+AddressData.CITIES[shengid][shiid]+AddressData.COUNTIES[shengid][shiid][quid];
						if(AddressData.PROVINCES[shengid].equals("不限")){
							ADDRESS="不限";
						}else if(AddressData.CITIES[shengid][shiid].equals("不限")){
							ADDRESS=AddressData.PROVINCES[shengid];
						}else if(AddressData.COUNTIES[shengid][shiid][quid].equals("不限")){
							ADDRESS=AddressData.PROVINCES[shengid]+AddressData.CITIES[shengid][shiid];
						}else {
							ADDRESS= AddressData.PROVINCES[shengid]+AddressData.CITIES[shengid][shiid]+AddressData.COUNTIES[shengid][shiid][quid];
						}
						// IDs are taken at the selected indices even for a "不限" level, so they
						// hold whatever that row stores in the ID tables.
						ProvinceId=AddressData.P_ID[shengid];
						CityId=AddressData.C_ID[shengid][shiid]; 
						CountyId=AddressData.C_C_ID[shengid][shiid][quid]; 
						Intent intent =null;
						System.out.println("@@@@@@@SearchClass@@@@@@@@@+"+BaseApplication.SearchClass);
						// SearchClass records which screen opened this picker and selects the
						// intent's component; when no branch matches, intent stays null.
						if("首页地图".equals(BaseApplication.SearchClass)){
							intent = new Intent(SelectAddressActivity2.this, MainFragment.class);
						} else if("找车列表".equals(BaseApplication.SearchClass)){
							intent = new Intent(SelectAddressActivity2.this, FindCarListActivity.class);
						} else if("找运价列表".equals(BaseApplication.SearchClass)){
							intent = new Intent(SelectAddressActivity2.this, FindYunjiaListActivity.class);
						} else if("Equipment".equals(BaseApplication.SearchClass)){
							intent = new Intent(SelectAddressActivity2.this, FindEquipmentActivity.class);
						} else if("Equipment".equals(BaseApplication.SearchClass)){
							intent = new Intent(SelectAddressActivity2.this, MoreMapActivity.class);
						} else if("non1".equals(BaseApplication.SearchClass)){
							intent = new Intent(SelectAddressActivity2.this, MoreMapActivity.class);
						} else if("non2".equals(BaseApplication.SearchClass)){
							intent = new Intent(SelectAddressActivity2.this, MoreMapActivity.class);
						}else if("找货列表".equals(BaseApplication.SearchClass)){
							intent = new Intent(SelectAddressActivity2.this, FindGoodsActivity.class);
						}
						// With a null intent no result is set, so finish() returns to the caller
						// with the default result code, RESULT_CANCELED.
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
              // The province list goes in first because updateCities reads the province wheel's
              // current item.
              country.setViewAdapter(new ArrayWheelAdapter<String>(this, AddressData.PROVINCES));
              updateCities();
              updateAreas();
      }

      /**
       * 按所选省份更新城市
       */
      private void updateCities() {
              shengid = country.getCurrentItem();
              // A null city row becomes a one-item blank list so the wheel still has one entry to
              // display.
              String cities[] = AddressData.CITIES[shengid];
              if (cities == null) {
                      cities = new String[] { "" };
              }
              city.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
              // Zeroing the city wheel before updateAreas keeps shiid from carrying an old index
              // that may exceed the new list's length.
              city.setCurrentItem(0);
              updateAreas();
      }

      /**
       * 按所选城市更新区县
       */
      private void updateAreas() {
              // Depends on shengid having been set by updateCities for the current province.
              shiid = city.getCurrentItem();
              String areas[] = AddressData.COUNTIES[shengid][shiid];
              if (areas == null) {
                      areas = new String[] { "" };
              }
              ccity.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
              ccity.setCurrentItem(0);
              // Reset directly so quid matches the county wheel's item 0 without relying on its
              // listener.
              quid = 0;
      }
}
