/*
 * Robolectric tests cover the insurer, cargo insurance, repair, gas station, picking station and
 * direct line directories and two Baidu map screens, all against the test server. setUp sets
 * BaseApplication.lat and lng to a fixed point, and assertNear checks map markers against the same
 * point. Most list tests start with firstPages (a 10-row page, then a pull-up to 11), open the
 * filter popup, pick a value, run a search and wait for the filtered rows. The local rows helper
 * turns each adapter row into its texts joined by "|", so assertions can match on substrings.
 * Detail tests open a record by id, wait for a known text and check that a guest's call button
 * leads to LoginActivity.
 */
package com.pelmetro;

import static com.pelmetro.TestSupport.list;
import static com.pelmetro.TestSupport.pick;
import static com.pelmetro.TestSupport.search;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmetro.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.pelmetro.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Insurance, repair, gas station, picking station and direct line directories. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDirectoryTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.logout();
        // The location is set before any screen starts, so the map tests look for stations around
        // it. assertNear measures from this same point.
        BaseApplication.lat = 39.9042;
        BaseApplication.lng = 116.4074;
    }

    // ---- lists, their next page, a filter, a row

    @Test
    public void vehicleInsurersListPagesFiltersAndOpensARow() {
        // firstPages returns with 11 rows shown, the first page plus one row from the next.
        Activity a = firstPages(FindInsuranceActivity.class, R.id.list_findinsurance, "人保财险营口分公司");
        // The find button opens the filter popup. Clicking the type field opens a chooser, pick
        // selects the option with that text, and search types the keyword and presses find.
        a.findViewById(R.id.imabtn_find).performClick();
        click(popup(), R.id.wls_jglx);
        pick(a, "代理公司");
        search("顺通", R.id.edit_keyword, R.id.imabtn_keyword_find);
        // The type filter and the keyword together leave exactly one insurer.
        TestSupport.waitUntil(() -> rows(a, R.id.list_findinsurance).size() == 1);
        assertTrue(rows(a, R.id.list_findinsurance).get(0).contains("营口顺通保险代理公司|代理公司"));
        // The first data row opens the FindInsurance detail fragment with the string Identifier
        // "4".
        assertRowOpens(a, R.id.list_findinsurance, "FindInsurance", "4");

        a.findViewById(R.id.imabtn_find).performClick();
        // A keyword that matches nothing must raise the "no more" toast and empty the list, not
        // leave the old rows.
        search("没有这家公司", R.id.edit_keyword, R.id.imabtn_keyword_find);
        TestSupport.waitForToast("没有更多资源！");
        assertEquals(0, rows(a, R.id.list_findinsurance).size());
    }

    @Test
    public void cargoInsuranceListPagesAndFiltersByType() {
        Activity a = firstPages(FindYunInsuranceActivity.class, R.id.list_findyuninsurance, "国内公路货物运输保险");
        a.findViewById(R.id.imabtn_find).performClick();
        click(popup(), R.id.wls_hyxlx);
        pick(a, "陆地运输货运险");
        // An empty keyword searches by the chosen type alone.
        search("", R.id.edit_keyword, R.id.imabtn_keyword_find);
        // Five cargo policies have that type, and every row must show it.
        TestSupport.waitUntil(() -> rows(a, R.id.list_findyuninsurance).size() == 5);
        for (String row : rows(a, R.id.list_findyuninsurance)) assertTrue(row, row.contains("陆地运输货运险"));
        assertRowOpens(a, R.id.list_findyuninsurance, "FindYuninsurance", "1");
    }

    @Test
    public void repairListPagesAndFiltersByService() {
        Activity a = firstPages(FindRepairActivity.class, R.id.list_findrepair, "营口顺达汽车维修公司");
        a.findViewById(R.id.imabtn_find).performClick();
        click(popup(), R.id.wls_jglx);
        pick(a, "汽车配件");
        search("", R.id.edit_keyword, R.id.imabtn_keyword_find);
        // Four repair entries offer the chosen service.
        TestSupport.waitUntil(() -> rows(a, R.id.list_findrepair).size() == 4);
        assertTrue(rows(a, R.id.list_findrepair).get(0).startsWith("鲅鱼圈区通运汽配商行|汽车配件"));
        assertRowOpens(a, R.id.list_findrepair, "FindRepair", "3");
    }

    @Test
    public void gasStationListPagesAndFiltersByService() {
        Activity a = firstPages(FindJiaYouZhanActivity.class, R.id.lv_find_jiayou, "中石油营口站前加油站");
        // Checks that the name view in a row has a real width, not just that it exists.
        assertNameShown(a, R.id.lv_find_jiayou, R.id.tv_name);
        // This screen uses its own ids for the find button, keyword field and search button.
        a.findViewById(R.id.img_find).performClick();
        click(popup(), R.id.wls_type_jiayou);
        pick(a, "加气站");
        search("", R.id.et_guangjianzi, R.id.img_jiayou_find);
        TestSupport.waitUntil(() -> rows(a, R.id.lv_find_jiayou).size() == 4);
        // Each gas station row is exactly name|address.
        assertEquals("中石化营口西市加气站|西市区新华路120号", rows(a, R.id.lv_find_jiayou).get(0));
        list(a, R.id.lv_find_jiayou).performItemClick(null, 1, 1);
        // Unlike the DetailActivity lists, this screen passes the record as an int "id" extra. The
        // first filtered row is station 2.
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void gasStationListLoadsAgainThePageThatFailed() {
        Activity a = Robolectric.buildActivity(FindJiaYouZhanActivity.class).setup().get();
        // 10 rows is one full page.
        TestSupport.waitUntil(() -> rows(a, R.id.lv_find_jiayou).size() == 10);
        PullToRefreshListView lv = a.findViewById(R.id.lv_find_jiayou);
        // While offline, the pull-up fails with the connection toast.
        TestSupport.offline(() -> {
            lv.performPullUp();
            TestSupport.waitForToast("无法连接服务器，请重试");
        });
        // Back online, the pull-up must load the page that failed, giving 11 rows.
        assertTrue(lv.performPullUp());
        TestSupport.waitUntil(() -> rows(a, R.id.lv_find_jiayou).size() == 11);
    }

    @Test
    public void pickingStationListPagesAndFiltersByRegion() {
        Activity a = firstPages(FindMatchingStationListActivity.class, R.id.listView, "营口站前物流配货站");
        assertNameShown(a, R.id.listView, R.id.companyname);
        a.findViewById(R.id.search).performClick();
        click(popup(), R.id.wls_ssdq);
        pick(a, "鲅鱼圈区");
        search("", R.id.edit_keyword, R.id.imabtn_keyword_find);
        // The region filter leaves one station.
        TestSupport.waitUntil(() -> rows(a, R.id.listView).size() == 1);
        assertTrue(rows(a, R.id.listView).get(0).startsWith("鲅鱼圈港区配货站|鲅鱼圈区港湾路88号"));
        list(a, R.id.listView).performItemClick(null, 1, 1);
        // The picking station list passes an int "Identifier" rather than the string extra the
        // DetailActivity lists use.
        assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra("Identifier", 0));
    }

    @Test
    public void pickingStationListKeepsItsFilterWhenThePopupIsClosed() {
        // Ten extra stations are inserted so the filtered result runs past one page of 10. lastIds
        // lets the finally block remove them again.
        Map<String, Integer> last = TestSupport.lastIds("picking_stations");
        for (int i = 0; i < 10; i++) {
            JSONObject s = new JSONObject();
            s.put("Name", "鲅鱼圈新港配货站" + i);
            s.put("AreaId", 487);
            s.put("Address", "鲅鱼圈区新港路" + i + "号");
            TestSupport.server().store.insert("picking_stations", s);
        }
        try {
            Activity a = Robolectric.buildActivity(FindMatchingStationListActivity.class).setup().get();
            TestSupport.waitUntil(() -> rows(a, R.id.listView).size() == 10);
            a.findViewById(R.id.search).performClick();
            click(popup(), R.id.wls_ssdq);
            pick(a, "鲅鱼圈区");
            search("", R.id.edit_keyword, R.id.imabtn_keyword_find);
            // Both before and after the filter, the first page holds 10 rows, so only the first
            // row shows that the filter has been applied.
            TestSupport.waitUntil(() -> rows(a, R.id.listView).get(0).startsWith("鲅鱼圈港区配货站"));
            a.findViewById(R.id.search).performClick();
            // The popup is closed with its close button rather than searched again. The following
            // page must still use the region filter.
            click(popup(), R.id.imgbtn_tanchu_guanbi);
            ((PullToRefreshListView) a.findViewById(R.id.listView)).performPullUp();
            // More than 10 rows means the next page arrived, and every row must still belong to
            // the chosen region.
            TestSupport.waitUntil(() -> rows(a, R.id.listView).size() > 10);
            for (String row : rows(a, R.id.listView)) assertTrue(row, row.contains("鲅鱼圈"));
        } finally {
            TestSupport.removeNewRows(last);
        }
    }

    @Test
    public void directLineListPagesAndFiltersByStart() {
        Activity a = firstPages(FindNonstopActivity.class, R.id.list_findnonstop, "石家庄市长安区|→|广州市越秀区");
        a.findViewById(R.id.imabtn_find).performClick();
        click(popup(), R.id.rela_startaddr);
        // This pick overload receives the popup's picker view, and finish accepts the values the
        // wheels show.
        pick(a, p -> p.findViewById(R.id.finish).performClick()); // the wheels start at 河北省石家庄市长安区
        search("", R.id.edit_keyword, R.id.imabtn_keyword_find);
        TestSupport.waitUntil(() -> rows(a, R.id.list_findnonstop).size() == 1);
        assertTrue(rows(a, R.id.list_findnonstop).get(0).contains("石家庄安捷物流公司"));
        assertRowOpens(a, R.id.list_findnonstop, "FindNonstop", "1");

        a.findViewById(R.id.imabtn_find).performClick(); // 出发地 blank, 零担 (2) only
        click(popup(), R.id.wls_yslx);
        pick(a, "零担");
        search("", R.id.edit_keyword, R.id.imabtn_keyword_find);
        // With the start cleared, the line-type filter alone leaves five lines.
        TestSupport.waitUntil(() -> rows(a, R.id.list_findnonstop).size() == 5);
        a.findViewById(R.id.imabtn_find).performClick(); // every field blank: 唐山 names two 整车 lines, one 零担
        search("唐山", R.id.edit_keyword, R.id.imabtn_keyword_find);
        TestSupport.waitUntil(() -> rows(a, R.id.list_findnonstop).size() == 3);
    }

    // ---- details; a guest's call leads to log in

    @Test
    public void vehicleInsurerDetail() {
        // The vehicle insurer detail shows the phone number masked for a guest.
        Activity d = detail("FindInsurance", "1", "交强险、商业三者险、车损险");
        assertTrue(TestSupport.texts(d).containsAll(Arrays.asList("车辆保险", "保险公司", "站前区", "王建国", "1390417****")));
        assertGuestCallLogsIn(d, R.id.imabtn_boda);
    }

    @Test
    public void cargoInsuranceDetail() {
        Activity d = detail("FindYuninsurance", "2", "海洋货物运输一切险");
        assertTrue(TestSupport.texts(d).containsAll(Arrays.asList("货运险", "海洋运输货运险", "鲅鱼圈区", "1390417****")));
        assertGuestCallLogsIn(d, R.id.imabtn_boda);
    }

    @Test
    public void repairShopDetail() {
        Activity d = detail("FindRepair", "3", "鲅鱼圈区通运汽配商行");
        assertTrue(TestSupport.texts(d).containsAll(Arrays.asList("维修配件", "汽车配件", "重卡配件、轮胎", "王鹏")));
        assertGuestCallLogsIn(d, R.id.imabtn_boda);
    }

    @Test
    public void directLineDetailSaysPriceByPhone() {
        Activity d = detail("FindNonstop", "3", "南京市秦淮区");
        // The direct line shows its price as a by-phone note, plus its load and length figures.
        assertTrue(TestSupport.texts(d).containsAll(Arrays.asList("济南市历下区", "零担", "电议", "10.0t", "9.6m")));
        assertGuestCallLogsIn(d, R.id.imabtn_boda);
    }

    @Test
    public void gasStationDetail() {
        // This detail activity takes the station as an int "id" extra instead of the
        // DetailActivity fragment name.
        Activity d = Robolectric.buildActivity(FindJiaYouZhanDetialActivity.class,
                new Intent().putExtra("id", 3)).setup().get();
        TestSupport.waitUntil(() -> TestSupport.texts(d).contains("中海油鲅鱼圈加油加气站"));
        assertTrue(TestSupport.texts(d).containsAll(Arrays.asList("加油加气站", "鲅鱼圈区", "1390417****", "敬请期待")));
        // Here the call button is btn_call rather than imabtn_boda.
        assertGuestCallLogsIn(d, R.id.btn_call);
    }

    @Test
    public void pickingStationDetail() {
        // Picking station details take an int "Identifier".
        Activity d = Robolectric.buildActivity(FindMatchingStationDetailsActivity.class,
                new Intent().putExtra("Identifier", 3)).setup().get();
        TestSupport.waitUntil(() -> TestSupport.texts(d).contains("鲅鱼圈港区配货站"));
        assertTrue(TestSupport.texts(d).containsAll(Arrays.asList("鲅鱼圈区", "王磊", "1390417****")));
        assertGuestCallLogsIn(d, R.id.boda);
    }

    @Test
    public void pickingStationWithoutAPhoneOpensForAGuest() {
        JSONObject s = new JSONObject();
        s.put("Name", "站前新建配货站");
        s.put("AreaId", 485);
        s.put("Address", "站前区新建路1号");
        // insert returns the new row's id, which is passed to the detail screen.
        int id = TestSupport.server().store.insert("picking_stations", s);
        try {
            Activity d = Robolectric.buildActivity(FindMatchingStationDetailsActivity.class,
                    new Intent().putExtra("Identifier", id)).setup().get();
            TestSupport.waitUntil(() -> TestSupport.texts(d).contains("站前区新建路1号"));
            // A station stored without a phone number hides its call button completely (GONE), so
            // a guest cannot be sent to log in from it.
            assertEquals(View.GONE, d.findViewById(R.id.boda).getVisibility());
        } finally {
            // The inserted row is removed even when the assertions fail.
            TestSupport.server().store.remove("picking_stations", s);
        }
    }

    @Test
    public void loggedInDetailShowsTheNumberAndTheFavorite() {
        TestSupport.loginAs("13800000001");
        // A favorite row for user 1 pointing at station 5 makes the detail show the saved-favorite
        // icon.
        JSONObject fav = new JSONObject();
        fav.put("UserId", 1);
        fav.put("logisticsType", 31);
        fav.put("LogisticsId", 5);
        TestSupport.server().store.insert("favorites", fav);
        Activity d = Robolectric.buildActivity(FindJiaYouZhanDetialActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        // Logged in, the full number appears where guests see it masked.
        TestSupport.waitUntil(() -> TestSupport.texts(d).contains("13904170305"));
        // The check compares the resource the background drawable was created from, not just that
        // a drawable is set.
        assertEquals(R.mipmap.shoucangchenggong,
                shadowOf(d.findViewById(R.id.img_jiayou_collect).getBackground()).getCreatedFromResId());
        d.findViewById(R.id.btn_call).performClick();
        // With a login, the call button starts an intent whose data is a tel: URI for that number.
        assertEquals("tel:13904170305", shadowOf(d).getNextStartedActivity().getDataString());
        TestSupport.server().store.remove("favorites", fav);
    }

    // ---- maps of the stations near the fix, their windows

    @Test
    public void gasStationMapShowsNearbyStationsAndFiltersByService() {
        Activity m = Robolectric.buildActivity(MapFindJiaYouJiaQiActivity.class).setup().get();
        BaiduMap map = ((MapView) m.findViewById(R.id.map_ja_qi)).getMap();
        // Nine stations lie near the fix, one marker overlay each.
        TestSupport.waitUntil(() -> map.getOverlays().size() == 9);
        assertNear(map);
        // Markers are matched by the "name" key of their extra info. Clicking one opens the info
        // window, whose view texts are then read.
        map.clickMarker(marker(map, "name", "中石油营口站前加油站"));
        assertTrue(windowTexts(map).contains("站前区渤海大街西100号"));
        // Clicking the window opens the station detail, passing int id 1.
        map.clickInfoWindow();
        assertEquals(1, shadowOf(m).getNextStartedActivity().getIntExtra("id", 0));

        m.findViewById(R.id.img_jia_qi_find).performClick();
        click(popup(), R.id.wls_type_jiayou);
        pick(m, "加气站");
        search("", R.id.et_guangjianzi, R.id.img_jiayou_find);
        // The type filter leaves four markers, and each name must contain the type's text.
        TestSupport.waitUntil(() -> map.getOverlays().size() == 4);
        for (Overlay o : map.getOverlays()) assertTrue(o.getExtraInfo().getString("name").contains("加气站"));

        m.findViewById(R.id.img_jia_qi_find).performClick(); // 站前区 (its stations sell oil) without a type
        click(popup(), R.id.wls_place_jiayou);
        pick(m, "站前区");
        search("", R.id.et_guangjianzi, R.id.img_jiayou_find);
        // A region with no type selected leaves two markers.
        TestSupport.waitUntil(() -> map.getOverlays().size() == 2);
        m.findViewById(R.id.img_jia_qi_find).performClick(); // no region: 西市 is in 西市区
        search("西市", R.id.et_guangjianzi, R.id.img_jiayou_find);
        TestSupport.waitUntil(() -> map.getOverlays().size() == 2);
        // Fails through marker's AssertionError if that station is not among the two markers.
        marker(map, "name", "中石化营口西市加气站");
    }

    @Test
    public void pickingStationMapWindowNeedsLogIn() {
        Activity m = Robolectric.buildActivity(Map_zhaopeihuozhan_Activity.class).setup().get();
        BaiduMap map = ((MapView) m.findViewById(R.id.bmapView)).getMap();
        // The picking station map shows ten markers, keyed by "Company" instead of "name".
        TestSupport.waitUntil(() -> map.getOverlays().size() == 10);
        assertNear(map);
        map.clickMarker(marker(map, "Company", "营口站前物流配货站"));
        assertTrue(windowTexts(map).contains("站前区东升路100号"));
        // A guest's click on the info window leads to LoginActivity.
        map.clickInfoWindow();
        assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

        TestSupport.loginAs("13800000001");
        // After logging in, the same window opens the detail with int Identifier 1, with no new
        // marker click needed.
        map.clickInfoWindow();
        assertEquals(1, shadowOf(m).getNextStartedActivity().getIntExtra("Identifier", 0));

        m.findViewById(R.id.search).performClick();
        // On this map, a keyword alone narrows the markers to two.
        search("西市区", R.id.edit_keyword, R.id.imabtn_keyword_find);
        TestSupport.waitUntil(() -> map.getOverlays().size() == 2);
    }

    // ---- helpers

    /** Starts the list, waits for its first page (10 rows, the first one containing firstRow) and its next (11). */
    private static Activity firstPages(Class<? extends Activity> c, int listId, String firstRow) {
        Activity a = Robolectric.buildActivity(c).setup().get();
        TestSupport.waitUntil(() -> rows(a, listId).size() == 10);
        // The first row text is used as the failure message, so a wrong order shows what came
        // first.
        assertTrue(rows(a, listId).get(0), rows(a, listId).get(0).contains(firstRow));
        ((PullToRefreshListView) a.findViewById(listId)).performPullUp();
        TestSupport.waitUntil(() -> rows(a, listId).size() == 11);
        return a;
    }

    private static Activity detail(String fragment, String id, String shown) {
        // The id is a string extra here, as assertRowOpens expects from the lists.
        Activity d = Robolectric.buildActivity(DetailActivity.class, new Intent()
                .putExtra("fragmentName", fragment).putExtra("Identifier", id)).setup().get();
        TestSupport.waitUntil(() -> TestSupport.texts(d).contains(shown));
        return d;
    }

    private static void assertGuestCallLogsIn(Activity d, int callId) {
        d.findViewById(callId).performClick();
        // Only the started component's class name is compared, because a guest's call must open
        // the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertRowOpens(Activity a, int listId, String fragment, String id) {
        // Position 1 is the first data row; the id passed to the click repeats that value.
        list(a, listId).performItemClick(null, 1, 1);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(fragment, i.getStringExtra("fragmentName"));
        assertEquals(id, i.getStringExtra("Identifier"));
    }

    private static void assertNear(BaiduMap map) {
        for (Overlay o : map.getOverlays()) {
            // DistanceUtil gives the distance in metres, so every marker must be under 10 km from
            // the fix set in setUp.
            assertTrue(com.baidu.mapapi.utils.DistanceUtil.getDistance(((Marker) o).getPosition(),
                    new com.baidu.mapapi.model.LatLng(39.9042, 116.4074)) < 10000);
        }
    }

    private static Marker marker(BaiduMap map, String key, String value) {
        // Returns the first overlay whose extra info holds value under key, and fails the test if
        // none matches.
        for (Overlay o : map.getOverlays()) if (value.equals(o.getExtraInfo().getString(key))) return (Marker) o;
        throw new AssertionError("no marker " + value);
    }

    /** The row's name view has width on screen, so the name is seen. */
    private static void assertNameShown(Activity a, int listId, int nameId) {
        // Waits until a row containing the name view has been laid out in the list.
        TestSupport.waitUntil(() -> list(a, listId).findViewById(nameId) != null);
        assertTrue(list(a, listId).findViewById(nameId).getWidth() > 0);
    }

    private static List<String> windowTexts(BaiduMap map) {
        // Reads the texts of the view the current info window was built from.
        return texts(map.getInfoWindow().getBitmapDescriptor().getView());
    }

    /** Each row of the list as its texts joined by "|". */
    private static List<String> rows(Activity a, int listId) {
        ListView lv = list(a, listId);
        ListAdapter ad = lv.getAdapter();
        List<String> out = new ArrayList<String>();
        // The list's adapter counts header views first, so starting at the header count skips
        // them. A null adapter gives an empty list.
        for (int i = lv.getHeaderViewsCount(); ad != null && i < ad.getCount(); i++) {
            // getView is called with a null convertView, so every row is built as a new view.
            out.add(String.join("|", texts(ad.getView(i, null, lv))));
        }
        return out;
    }

    private static View popup() {
        // Returns the content of the popup shown most recently, so this must be called right after
        // the button that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }
}
