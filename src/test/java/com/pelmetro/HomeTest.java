/*
 * Robolectric tests of the home map in MainActivity. Each test drives the title-bar mode buttons,
 * the search popups, the markers or the tabs. It then waits for the Baidu map's overlay count to
 * match a count taken straight from the rows in TestSupport.server().store. setUp logs out and
 * resets the static state in BaseApplication before building the activity, so each test starts
 * with USER_TYPE 2 and no stored position. In that state the first fix shows the goods markers.
 * nearRows gives the expected marker count, and switchTo and search wrap the tap-then-wait steps
 * that several tests repeat.
 */
package com.pelmetro;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.widget.WlSpring;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Built fresh in setUp, so no test sees another test's activity.
     */
    private Activity main;
    /**
     * Taken once from bmapView; tests that leave the home tab and come back look the map up again
     * instead of using this one.
     */
    private BaiduMap map;

    @Before
    public void setUp() {
        // Called before the activity is built; nearRows later reads rows from this same server's
        // store.
        TestSupport.server();
        TestSupport.logout();
        BaseApplication.USER_TYPE = 2;
        // Zeroing the stored position puts each test before any fix;
        // aFirstFixInCarModeShowsTheNearbyVehicles repeats this reset for its own activity.
        BaseApplication.lat = 0;
        BaseApplication.lng = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
    }

    /**
     * Counts a table's rows whose MapY (as latitude) and MapX (as longitude) lie within 10000 m of
     * the fixed point used throughout these tests. A row at that exact point is 0 m away and
     * counts. A row at 31.23, 121.47, the point movingTheMapFar pans to, lies far beyond the limit
     * and does not count. Rows inserted during a test are included, since the store is read on
     * every call.
     */
    private int nearRows(String table) {
        int n = 0;
        for (com.alibaba.fastjson.JSONObject row : TestSupport.server().store.rows(table)) {
            LatLng at = new LatLng(row.getDoubleValue("MapY"), row.getDoubleValue("MapX"));
            // The stand-in answers the rows within 10 km of the point sent.
            if (DistanceUtil.getDistance(at, new LatLng(39.9042, 116.4074)) <= 10000) n++;
        }
        return n;
    }

    @Test
    public void firstFixShowsNearbyGoodsThenEachModeItsRows() {
        int goods = nearRows("goods");
        TestSupport.waitUntil(() -> map.getOverlays().size() == goods);
        TestSupport.click(main, "找车");
        int vehicles = nearRows("vehicles");
        TestSupport.waitUntil(() -> map.getOverlays().size() == vehicles);
        assertEquals(1, BaseApplication.USER_TYPE);
        TestSupport.click(main, "找库");
        int storage = nearRows("storage");
        // The extra storage > 0 keeps the wait from passing with an empty map when no storage row
        // is near.
        TestSupport.waitUntil(() -> map.getOverlays().size() == storage && storage > 0);
        // Choosing 找库 is expected to set column to 4, the same value
        // titleBarOpensMenuListAndVoiceByMode checks.
        assertEquals(4, BaseApplication.column);
    }

    @Test
    public void searchNarrowsTheGoodsMarkers() {
        TestSupport.waitUntil(() -> map.getOverlays().size() > 1);
        TestSupport.click(main, "搜索");
        EditText keyword = (EditText) TestSupport.popupView(R.id.et_find_good_guangjianzi);
        keyword.setText("钢材");
        TestSupport.popupView(R.id.img_btn_find).performClick();
        // The keyword alone must cut the goods markers down to exactly one.
        TestSupport.waitUntil(() -> map.getOverlays().size() == 1);
    }

    @Test
    public void markerWindowOpensTheGoodsDetail() {
        TestSupport.waitUntil(() -> map.getOverlays().size() > 0);
        Marker marker = (Marker) map.getOverlays().get(0);
        map.clickMarker(marker);
        map.clickInfoWindow();
        Activity detail = TestSupport.next(main);
        // The marker's "id" extra must reach the detail screen unchanged as the "id_good" intent
        // extra.
        int id = marker.getExtraInfo().getInt("id");
        assertEquals(id, detail.getIntent().getIntExtra("id_good", 0));
    }

    @Test
    public void movingTheMapFarLoadsAroundTheNewCentre() {
        TestSupport.waitUntil(() -> map.getOverlays().size() > 0);
        TestSupport.click(main, "找车");
        TestSupport.waitUntil(() -> map.getOverlays().size() > 0);
        // Panning outside the 10 km ring around the fixed point leaves no vehicle rows in the
        // reply, so the map empties and the no-vehicles toast appears.
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.23, 121.47)));
        TestSupport.waitForToast("附近没有车源！");
        assertTrue(map.getOverlays().isEmpty());
        // Panning back must reload the vehicles; the toast check afterwards confirms the message
        // from the far pan was really shown.
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.9042, 116.4074)));
        TestSupport.waitUntil(() -> map.getOverlays().size() == nearRows("vehicles"));
        assertTrue(ShadowToast.showedToast("附近没有车源！"));
    }

    @Test
    public void titleBarOpensMenuListAndVoiceByMode() {
        TestSupport.click(main, "更多");
        assertEquals(MoreActivity.class, TestSupport.next(main).getClass());
        // In the starting goods mode 列表 opens FindGoodsActivity; after 找库 the same button opens
        // FindStorageActivity.
        TestSupport.click(main, "列表");
        assertEquals(FindGoodsActivity.class, TestSupport.next(main).getClass());
        TestSupport.click(main, "找库");
        TestSupport.click(main, "列表");
        assertEquals(FindStorageActivity.class, TestSupport.next(main).getClass());
        TestSupport.click(main, "语音发布");
        Activity voice = TestSupport.next(main);
        // The voice screen learns its caller from the "560" extra;
        // voiceFeedbackReachesTheServerAndItsReplyShows expects "Feedback" there instead.
        assertEquals("Main", voice.getIntent().getStringExtra("560"));
        assertEquals(4, BaseApplication.column);
    }

    /** Opens the title bar's search popup, ticks 同城 if asked, types the keyword, searches and waits for the reply. */
    private void search(boolean sameCity, int keywordField, String keyword) {
        TestSupport.click(main, "搜索");
        if (sameCity) TestSupport.popupView(R.id.tongcheng).performClick();
        ((EditText) TestSupport.popupView(keywordField)).setText(keyword);
        TestSupport.popupView(R.id.img_btn_find).performClick();
        // A closed popup is taken as the sign the search is done; callers then read the overlay
        // count directly without waiting again.
        TestSupport.waitUntil(() -> !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** Taps the mode's button and waits for its markers. */
    private void switchTo(String mode, String table) {
        TestSupport.click(main, mode);
        // Because nearRows sits inside the lambda, the expected count is taken afresh on each
        // check.
        TestSupport.waitUntil(() -> map.getOverlays().size() == nearRows(table));
    }

    @Test
    public void aPickedCarLengthNarrowsTheVehicleMarkers() {
        TestSupport.waitUntil(() -> map.getOverlays().size() == nearRows("goods"));
        switchTo("找车", "vehicles");
        TestSupport.click(main, "搜索");
        TestSupport.popupView(R.id.carlength).performClick();
        TestSupport.pick(main, "9.6m");
        // The WlSpring spinner must show the picked length before the search is sent.
        assertEquals("9.6m", ((WlSpring) TestSupport.popupView(R.id.carlength)).getCentText());
        TestSupport.popupView(R.id.img_btn_find).performClick();
        TestSupport.waitUntil(() -> map.getOverlays().size() == 1);
        // Only the vehicle with Identifier 1 matches the 9.6m length.
        assertEquals(1, ((Marker) map.getOverlays().get(0)).getExtraInfo().getInt("Identifier"));
    }

    @Test
    public void aReopenedSearchPopupNoLongerAsksForTheSameCity() {
        TestSupport.waitUntil(() -> map.getOverlays().size() == nearRows("goods"));
        // The first search ticks 同城 with a blank keyword. The second leaves it unticked, so a
        // single marker afterwards shows the keyword filtered alone, without the earlier same-city
        // choice.
        search(true, R.id.et_find_good_guangjianzi, "");
        search(false, R.id.et_find_good_guangjianzi, "钢材");
        assertEquals(1, map.getOverlays().size());

        // The same check in vehicle mode, using that popup's own keyword field.
        switchTo("找车", "vehicles");
        search(true, R.id.et_guangjianzi, "");
        search(false, R.id.et_guangjianzi, "冷藏");
        assertEquals(1, map.getOverlays().size());
    }

    @Test
    public void aReopenedStoragePopupNoLongerAsksForItsRegion() {
        TestSupport.waitUntil(() -> map.getOverlays().size() == nearRows("goods"));
        switchTo("找库", "storage");
        TestSupport.click(main, "搜索");
        // The region is picked first; the second search below sets only a keyword.
        TestSupport.popupView(R.id.wls_ssdq).performClick();
        TestSupport.pick(main, "鲅鱼圈区");
        TestSupport.popupView(R.id.imabtn_keyword_find).performClick();
        TestSupport.waitUntil(() -> map.getOverlays().size() == 1);
        TestSupport.click(main, "搜索");
        ((EditText) TestSupport.popupView(R.id.edit_keyword)).setText("冷链仓库");
        TestSupport.popupView(R.id.imabtn_keyword_find).performClick();
        // The one marker left must be a storage row from a district other than the one picked
        // earlier, so the region filter was not kept.
        TestSupport.waitUntil(() -> map.getOverlays().size() == 1
                && "站前区冷链仓库".equals(((Marker) map.getOverlays().get(0)).getExtraInfo().getString("name")));
    }

    @Test
    public void backOnHomeTheMapIsStillAtMyPosition() {
        LatLng me = new LatLng(39.9042, 116.4074);
        // The map must first centre within 1 m of the fixed point before the tabs are switched.
        TestSupport.waitUntil(() -> DistanceUtil.getDistance(map.getMapStatus().target, me) < 1);
        TestSupport.click(main, "我的");
        TestSupport.click(main, "首页");
        BaiduMap shown = ((MapView) main.findViewById(R.id.bmapView)).getMap();
        TestSupport.waitUntil(() -> shown.getOverlays().size() == nearRows("goods"));
        assertTrue(DistanceUtil.getDistance(shown.getMapStatus().target, me) < 1);
    }

    @Test
    public void aGoodsMarkerWithNoDestinationOpensItsWindow() {
        // lastIds is taken before the insert, so the finally block removes the new row even when
        // an assertion fails.
        Map<String, Integer> last = TestSupport.lastIds("goods");
        JSONObject row = (JSONObject) TestSupport.server().store.find("goods", "Identifier", 1).clone();
        // A copy of goods row 1 whose destination is blank.
        row.put("DestinationAddress", "");
        int id = TestSupport.server().store.insert("goods", row);
        try {
            // Going to vehicles and back makes the goods markers reload, so the inserted row is
            // fetched.
            switchTo("找车", "vehicles");
            switchTo("找货", "goods");
            for (Object o : map.getOverlays()) {
                Marker marker = (Marker) o;
                // Only the marker carrying the new row's id is clicked and must report the click
                // as handled.
                if (marker.getExtraInfo().getInt("id") == id) assertTrue(map.clickMarker(marker));
            }
            assertTrue(map.getInfoWindow() != null);
        } finally {
            TestSupport.removeNewRows(last);
        }
    }

    @Test
    public void aFirstFixInCarModeShowsTheNearbyVehicles() {
        // The same start as setUp but in vehicle mode, built as a second activity.
        BaseApplication.USER_TYPE = 1;
        BaseApplication.lat = 0;
        BaseApplication.lng = 0;
        Activity cars = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaiduMap carMap = ((MapView) cars.findViewById(R.id.bmapView)).getMap();
        TestSupport.waitUntil(() -> !carMap.getOverlays().isEmpty());
        assertEquals(nearRows("vehicles"), carMap.getOverlays().size());
        // Every marker must carry a VehicleType extra, which only vehicle markers are expected to
        // have.
        for (Object o : carMap.getOverlays()) assertTrue(((Marker) o).getExtraInfo().containsKey("VehicleType"));
    }

    @Test
    public void aRecreatedLauncherShowsOnlyItsCurrentTab() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.click(c.get(), "物流圈");
        // After recreation, exactly one child of main_content may be visible and the circle tab
        // must stay selected.
        c.recreate();
        ViewGroup content = c.get().findViewById(R.id.main_content);
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        }
        assertEquals(1, shown);
        assertTrue(c.get().findViewById(R.id.tab_circle).isSelected());
        TestSupport.click(c.get(), "首页");
        BaiduMap shownMap = ((MapView) c.get().findViewById(R.id.bmapView)).getMap();
        // The home tab, once reshown, must still load the goods markers.
        TestSupport.waitUntil(() -> shownMap.getOverlays().size() == nearRows("goods"));
    }
}
