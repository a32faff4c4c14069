/*
 * Drives the directory screens under Robolectric: list screens with a filter popup and pull-up
 * paging, detail screens that mask a phone for guests and keep favorites, and map screens that
 * draw nearby rows as markers. Before each test the last id of each table is recorded and the
 * location is pinned, and after it rows above those ids are removed, so rows that add copies from
 * seed rows show up only in that test. open builds a screen with extras, rows renders each list
 * row to one string, choose runs a chooser activity and hands its result back, and the map helpers
 * read the BaiduMap's overlays and info window. Most tests open a screen, filter it through the
 * popup, then check row or marker texts, page sizes and the id the next started activity carries.
 */
package com.pelmetro;

import static com.pelmetro.TestSupport.list;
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
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.pelmetro.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The more-services menu and the directories of express outlets, companies, freight prices, terminals, DCs and parks. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {
    /**
     * Tables whose last ids are taken before each test; favorites is among them, so favorites
     * saved in a test are removed as well.
     */
    private static final String[] TABLES = {"express_outlets", "companies", "freight_prices", "terminals",
            "distribution_centers", "logistics_parks", "favorites"};
    private Map<String, Integer> lastIds;

    @Before
    public void setUp() {
        // Taken before the test inserts anything, so dropAddedRows can tell rows the test added
        // from the seed rows.
        lastIds = TestSupport.lastIds(TABLES);
        TestSupport.logout();
        // Pins the app's location, so nearby queries and the markers near me come out the same in
        // each test; mapFarFromEveryRowSaysNothingIsNearby moves it, and this puts it back.
        BaseApplication.lat = 39.9042;
        BaseApplication.lng = 116.4074;
    }

    /** Takes out the rows and favorites a test made, so other tests see the seed data. */
    @After
    public void dropAddedRows() {
        TestSupport.removeNewRows(lastIds);
    }

    /** Adds n copies of a seed row with the given changes, as if others had published them. */
    private static void add(String table, int seedId, int n, Object... keyValues) {
        Store st = TestSupport.server().store;
        for (int i = 0; i < n; i++) {
            // The true flag makes the fastjson object keep insertion order.
            JSONObject row = new JSONObject(true);
            // The seed row with Identifier seedId must exist; each copy starts from all its
            // fields.
            row.putAll(st.find(table, "Identifier", seedId));
            // keyValues alternate key and value, so ("ExpressBranchName", "顺丰新网点") renames each
            // copy; an odd count runs past the end of the array.
            for (int k = 0; k < keyValues.length; k += 2) row.put((String) keyValues[k], keyValues[k + 1]);
            st.insert(table, row);
        }
    }

    private static <T extends Activity> T open(Class<T> c, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) {
            // Extras come in name/value pairs; Integer values go in as int extras, and any other
            // value is cast to String, so other types throw.
            if (extras[k + 1] instanceof Integer) intent.putExtra((String) extras[k], (Integer) extras[k + 1]);
            else intent.putExtra((String) extras[k], (String) extras[k + 1]);
        }
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The texts each row of the list shows, one string per row. */
    private static List<String> rows(Activity a, int id) {
        ListView lv = list(a, id);
        ListAdapter ad = lv.getAdapter();
        List<String> out = new ArrayList<String>();
        // Starts after the header views, since the adapter's positions count them; a missing
        // adapter gives an empty list.
        for (int i = lv.getHeaderViewsCount(); ad != null && i < ad.getCount(); i++) {
            // All the texts of one row view are joined by single spaces, which is the form the row
            // assertions below compare.
            out.add(String.join(" ", texts(ad.getView(i, null, lv))));
        }
        return out;
    }

    private static List<String> waitRows(Activity a, int id, int n) {
        // Waits for exactly n rows, then reads them again for the caller.
        TestSupport.waitUntil(() -> rows(a, id).size() == n);
        return rows(a, id);
    }

    private static void pullUp(Activity a, int id) {
        // Fails the test unless the list accepts the pull-up that loads the next page.
        assertTrue(((PullToRefreshListView) a.findViewById(id)).performPullUp());
    }

    private static void tapRow(Activity a, int id, int index) {
        ListView lv = list(a, id);
        // Item positions include the header views, so a row index is shifted past them.
        lv.performItemClick(null, index + lv.getHeaderViewsCount(), 0);
    }

    private static View popup() {
        // The filter and avatar popups are read from the latest popup window the application
        // shows.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Taps the popup's picker, picks the row showing text in the chooser it opens, and hands the choice back. */
    static void choose(Activity a, int pickerId, String text) {
        // The picker starts a chooser; its intent is peeked, not consumed, so it can be handed
        // back with the result below.
        popup().findViewById(pickerId).performClick();
        Intent request = shadowOf(a).peekNextStartedActivity();
        Activity chooser = TestSupport.next(a);
        // The chooser's list view id depends on which chooser class opened; anything other than
        // the type and place choosers uses the delivery list.
        ListView lv = chooser.findViewById(chooser.getClass() == ChooseTypeActivity.class ? R.id.lv_choose_type
                : chooser.getClass() == ChoosePlaceActivity.class ? R.id.lv_tanchuang_place : R.id.lv_choose_delivery);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Taps each row whose texts contain the wanted text, so several matching rows are all
            // tapped.
            if (texts(lv.getAdapter().getView(i, null, lv)).contains(text)) lv.performItemClick(null, i, 0);
        }
        // The host screen receives the chooser's result code and intent as the answer to its own
        // request.
        shadowOf(a).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** Types the keyword into the popup and taps its search button. */
    private static BaiduMap map(Activity a, int id) {
        // Read anew on each call, so the helpers below see the overlays redrawn by later replies.
        return ((MapView) a.findViewById(id)).getMap();
    }

    private static List<Overlay> markers(Activity a, int mapId, int n) {
        // Waits for exactly n overlays on the map.
        TestSupport.waitUntil(() -> map(a, mapId).getOverlays().size() == n);
        return map(a, mapId).getOverlays();
    }

    /** The names (the extra under key) of the markers on the map. */
    private static List<String> names(Activity a, int mapId, String key) {
        List<String> out = new ArrayList<String>();
        // Each overlay must carry an extra-info bundle; the list keeps the map's overlay order.
        for (Overlay o : map(a, mapId).getOverlays()) out.add(o.getExtraInfo().getString(key));
        return out;
    }

    /** Waits until the map shows just these markers, nearest first. */
    static void waitMarkers(Activity a, int mapId, String key, String... names) {
        // List equality: the markers must match both the names given and their order.
        TestSupport.waitUntil(() -> names(a, mapId, key).equals(Arrays.asList(names)));
    }

    /**
     * Waits for the first fix and the n markers near me, drags the map to (lat, lng), where only far
     * stands, then taps 回到我的位置 and waits for the n markers near me again.
     */
    static void dragAwayAndBack(Activity a, int mapId, String key, int n, double lat, double lng, String far) {
        // Needs both a location fix and the n markers near it before the map is moved.
        TestSupport.waitUntil(() -> map(a, mapId).getMyLocationData() != null && names(a, mapId, key).size() == n);
        map(a, mapId).setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng)));
        // After the move the far marker must appear and be the only one, so a reply replaces the
        // markers rather than adding to them.
        TestSupport.waitUntil(() -> names(a, mapId, key).contains(far));
        assertEquals(Arrays.asList(far), names(a, mapId, key));
        TestSupport.click(a, "回到我的位置");
        // Waits until the far marker is gone, then the markers near me must be back to n.
        TestSupport.waitUntil(() -> !names(a, mapId, key).contains(far));
        assertEquals(n, names(a, mapId, key).size());
    }

    /** Taps the marker with this name and then its info window; answers the window's texts. */
    private static List<String> tapMarker(Activity a, int mapId, String key, String name) {
        BaiduMap m = map(a, mapId);
        for (Overlay o : m.getOverlays()) {
            // Clicks each overlay with this name, and the map must report that each click was
            // handled.
            if (name.equals(o.getExtraInfo().getString(key))) assertTrue(m.clickMarker((Marker) o));
        }
        // The info window's texts are read before it is clicked, since clicking it starts the
        // detail screen.
        List<String> t = texts(m.getInfoWindow().getBitmapDescriptor().getView());
        m.clickInfoWindow();
        return t;
    }

    private static int background(View v) {
        // The resource the background drawable was made from tells the favorite icon's two states
        // apart.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void menuOpensEachDirectoryList() {
        // Each row: menu text, the screen it must open, that screen's list id, and a text its
        // first row must contain.
        Object[][] menu = {
                {"找快递", FindDeliveryActivity.class, R.id.lv_delivery, "顺丰站前营业部"},
                {"找企业", FindEnterpriseListActivity.class, R.id.listView, "营口港通物流有限公司"},
                {"找运价", FindYunjiaListActivity.class, R.id.listView, "石家庄市长安区"},
                {"末端网点", FindEndNodeActivity.class, R.id.lv_endnode, "好邻居便利店（建设街店）"},
                {"配送中心", FindDCActivity.class, R.id.list_finddc, "营口城东食品配送中心"},
                {"物流园区", FindGardenActivity.class, R.id.lv_garden, "营口港物流园区"}};
        Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        for (Object[] item : menu) {
            TestSupport.click(more, (String) item[0]);
            Activity list = TestSupport.next(more);
            assertEquals(item[1], list.getClass());
            // Waits for more than two rows, so a page has loaded before the first row is checked.
            TestSupport.waitUntil(() -> rows(list, (Integer) item[2]).size() > 2);
            assertTrue(rows(list, (Integer) item[2]).get(0).contains((String) item[3]));
        }
    }

    @Test
    public void expressListFiltersByCompanyAndRegionAndPages() {
        // Ten renamed copies of seed outlet 1.
        add("express_outlets", 1, 10, "ExpressBranchName", "顺丰新网点");
        Activity a = open(FindDeliveryActivity.class);
        // A row reads name, time, type and whether pickup is offered, joined by spaces.
        assertTrue(waitRows(a, R.id.lv_delivery, 10).get(1).contains("圆通西市区网点 2015/3/3 10:30:00 类型： 自提点 上门取件： 否"));
        click(a, R.id.img_delivery_find);
        choose(a, R.id.wls_type, "顺丰快递");
        search("", R.id.et_guangjianzi_de, R.id.btn_kuaidi_find);
        // With the company filter and an empty keyword, a copy is the second row and the first
        // page still holds 10 rows.
        TestSupport.waitUntil(() -> rows(a, R.id.lv_delivery).get(1).contains("顺丰新网点"));
        assertEquals(10, rows(a, R.id.lv_delivery).size());
        pullUp(a, R.id.lv_delivery);
        // That company's filtered list holds 11 rows: a full page of 10, then one more after the
        // pull-up.
        assertTrue(waitRows(a, R.id.lv_delivery, 11).get(10).contains("顺丰新网点"));
        click(a, R.id.img_delivery_find);
        choose(a, R.id.wls_place, "西市区");
        search("圆通", R.id.et_guangjianzi_de, R.id.btn_kuaidi_find);
        // Region and keyword together leave a single row, and tapping it starts the detail with
        // that row's id, 2.
        assertTrue(waitRows(a, R.id.lv_delivery, 1).get(0).startsWith("圆通西市区网点"));
        tapRow(a, R.id.lv_delivery, 0);
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
    }

    /** A short page turns pull-up off only until the next request. */
    @Test
    public void listsPullUpAgainAfterAShortSearch() {
        // Eight copies in each table, so each full list is longer than one page.
        add("express_outlets", 1, 8, "ExpressBranchName", "顺丰新网点");
        add("logistics_parks", 2, 8, "Name", "站前新园区");
        Object[][] lists = {
                {FindDeliveryActivity.class, R.id.lv_delivery, R.id.img_delivery_find, R.id.et_guangjianzi_de, R.id.btn_kuaidi_find, "圆通", 12},
                {FindGardenActivity.class, R.id.lv_garden, R.id.img_garden_find, R.id.et_guangjianzi, R.id.img_find, "镁质", 11}};
        for (Object[] l : lists) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<Activity>) l[0]);
            int list = (Integer) l[1];
            waitRows(a, list, 10);
            click(a, (Integer) l[2]);
            search((String) l[5], (Integer) l[3], (Integer) l[4]);
            // A one-row reply is a short page; the empty search after it must still fill a page of
            // 10, and the pull-up then reaches the full total, so paging works again.
            waitRows(a, list, 1);
            click(a, (Integer) l[2]);
            search("", (Integer) l[3], (Integer) l[4]);
            waitRows(a, list, 10);
            pullUp(a, list);
            waitRows(a, list, (Integer) l[6]);
        }
    }

    @Test
    public void expressDetailShowsThePickupTheListShows() {
        // One copy of seed outlet 1 with IsPickup set to 0.
        add("express_outlets", 1, 1, "ExpressBranchName", "顺丰自提网点", "IsPickup", 0);
        Activity a = open(FindDeliveryActivity.class);
        // With that copy added the first page holds 5 rows, and the copy comes last, shown as
        // offering no pickup.
        assertTrue(waitRows(a, R.id.lv_delivery, 5).get(4).contains("顺丰自提网点 2015/3/2 09:00:00 类型： 取派网点 上门取件： 否"));
        tapRow(a, R.id.lv_delivery, 4);
        Activity detail = TestSupport.next(a);
        TestSupport.waitUntil(() -> TestSupport.texts(detail).contains("顺丰速运营口分公司"));
        // The detail's service field must show 否 too, the same answer as the list row.
        assertEquals("否", ((TextView) detail.findViewById(R.id.tv_fuwu_type)).getText().toString());
    }

    @Test
    public void expressDetailMasksThePhoneForGuestsAndKeepsTheFavorite() {
        Activity a = open(FindDeliveryDetialActivity.class, "id", 1);
        // A guest sees the phone masked.
        TestSupport.waitUntil(() -> TestSupport.texts(a).contains("13904******"));
        assertTrue(TestSupport.texts(a).containsAll(java.util.Arrays.asList("顺丰速运营口分公司", "是", "站前区", "顺丰快递")));
        click(a, R.id.img_delivert_collect);
        // A guest tapping the favorite button is sent to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestSupport.loginAs("13800000001");
        Activity b = open(FindDeliveryDetialActivity.class, "id", 1);
        TestSupport.waitUntil(() -> TestSupport.texts(b).contains("13904170011"));
        // Once logged in the full phone shows, and the favorite button starts with the sc
        // background.
        assertEquals(R.mipmap.sc, background(b.findViewById(R.id.img_delivert_collect)));
        click(b, R.id.img_delivert_collect);
        TestSupport.waitForToast("收藏成功");
        Activity c = open(FindDeliveryDetialActivity.class, "id", 1);
        // A screen opened afresh shows the shoucangchenggong background, so the favorite was saved
        // and read back.
        TestSupport.waitUntil(() -> background(c.findViewById(R.id.img_delivert_collect)) == R.mipmap.shoucangchenggong);
    }

    @Test
    public void expressMapShowsNearbyOutletsAndOpensTheirDetail() {
        Activity a = open(MapFindDeliverActivity.class);
        markers(a, R.id.map_find_de, 3);
        // The info window shows the outlet's name and address, and clicking it opens the detail
        // with that outlet's id, 1.
        assertEquals("[顺丰站前营业部, 营口市站前区建设街12号]", tapMarker(a, R.id.map_find_de, "name", "顺丰站前营业部").toString());
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(FindDeliveryDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));
        click(a, R.id.img_find_de_find);
        search("中通", R.id.et_guangjianzi_de, R.id.btn_kuaidi_find);
        // A keyword search leaves one marker.
        assertEquals("中通鲅鱼圈营业部", markers(a, R.id.map_find_de, 1).get(0).getExtraInfo().getString("name"));
    }

    @Test
    public void companyListFiltersByRegionAndPages() {
        add("companies", 1, 10, "Company", "鲅鱼圈新物流公司");
        // The title and type extras come in as strings; the title extra becomes the screen's
        // title.
        Activity a = open(FindEnterpriseListActivity.class, "title", "找企业", "type", "0");
        assertEquals("找企业", ((TextView) a.findViewById(R.id.title)).getText().toString());
        waitRows(a, R.id.listView, 10);
        pullUp(a, R.id.listView);
        // The 10 copies make the first page full, and the pull-up brings the list to 14 rows.
        waitRows(a, R.id.listView, 14);
        click(a, R.id.search);
        choose(a, R.id.wls_ssdq, "站前区");
        search("", R.id.edit_keyword, R.id.imabtn_keyword_find);
        // The 站前区 filter leaves one company, shown as its name and address.
        assertEquals("营口辽南货运代理有限公司 地址： 营口市站前区新兴大街9号", waitRows(a, R.id.listView, 1).get(0));
        click(a, R.id.search);
        choose(a, R.id.wls_ssdq, "鲅鱼圈区");
        search("物流", R.id.edit_keyword, R.id.imabtn_keyword_find);
        waitRows(a, R.id.listView, 10);
        pullUp(a, R.id.listView);
        // Region and keyword together give a full page and then one more row, a copy, after the
        // pull-up.
        assertTrue(waitRows(a, R.id.listView, 11).get(10).startsWith("鲅鱼圈新物流公司"));
        click(a, R.id.search);
        search("不存在的公司", R.id.edit_keyword, R.id.imabtn_keyword_find);
        // A keyword that matches nothing toasts instead of showing rows.
        TestSupport.waitForToast("没有更多资源！");
    }

    @Test
    public void companyMapShowsNearbyCompanies() {
        Activity a = open(Map_zhaoqiye_Activity.class, "title", "找企业", "type", "0");
        markers(a, R.id.bmapView, 3);
        assertEquals("[营口恒达仓储有限公司, 营口市西市区辽河大街120号]",
                tapMarker(a, R.id.bmapView, "Company", "营口恒达仓储有限公司").toString());
    }

    @Test
    public void freightPricesFilterByRouteAndTypeAndPage() {
        // Ten copies of seed price 1 at 7000, shown as 7000.0 further down.
        add("freight_prices", 1, 10, "Transprice", 7000);
        Activity a = open(FindYunjiaListActivity.class);
        // A row reads route, cargo, transport type, vehicle, price and publish time, joined by
        // spaces.
        assertEquals("石家庄市长安区 → 广州市越秀区 普通货物 整车 厢式车 9.6m 运价： 6800.0元/车 发布： 2015/3/2 08:00:00",
                waitRows(a, R.id.listView, 10).get(0));
        click(a, R.id.search);
        choose(a, R.id.wls_yslx, "零担");
        search("", R.id.edit_keyword, R.id.imabtn_keyword_find);
        assertTrue(waitRows(a, R.id.listView, 2).get(1).startsWith("深圳市南山区 → 南京市玄武区"));
        click(a, R.id.search);
        popup().findViewById(R.id.txt_startaddr).performClick();
        // The start address comes from SelectAddressActivity; the test hands back its result
        // straight away, with ids for the province and the city.
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("source", "seleceAddress")
                .putExtra("address", "江苏省苏州市").putExtra("ProvinceId", 320000).putExtra("CityId", 320500));
        search("", R.id.edit_keyword, R.id.imabtn_keyword_find);
        // The start city filter together with 零担 leaves one route.
        assertTrue(waitRows(a, R.id.listView, 1).get(0).startsWith("苏州市吴中区 → 青岛市市南区 冷藏食品 零担"));
        click(a, R.id.search);
        choose(a, R.id.wls_yslx, "整车");
        search("", R.id.edit_keyword, R.id.imabtn_keyword_find);
        waitRows(a, R.id.listView, 10);
        pullUp(a, R.id.listView);
        // With 整车 the list fills a page and reaches 12 after the pull-up, a copy last.
        assertTrue(waitRows(a, R.id.listView, 12).get(11).contains("7000.0元/车"));
        click(a, R.id.search);
        popup().findViewById(R.id.txt_endaddr).performClick();
        // The end address result carries only ProvinceId, so the end is filtered by province
        // alone.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("source", "seleceAddress").putExtra("address", "山东省").putExtra("ProvinceId", 370000));
        search("", R.id.edit_keyword, R.id.imabtn_keyword_find);
        assertTrue(waitRows(a, R.id.listView, 1).get(0).startsWith("苏州市吴中区 → 青岛市市南区"));
    }

    @Test
    public void terminalListFiltersByRegionAndPagesAndOpensTheDetail() {
        // Ten renamed copies of seed terminal 1.
        add("terminals", 1, 10, "Name", "站前新网点");
        Activity a = open(FindEndNodeActivity.class);
        assertEquals("好邻居便利店（建设街店） 便利店 所属地区： 站前区 服务： 代收代发快递、寄存包裹 地址： 营口市站前区建设街20号",
                waitRows(a, R.id.lv_endnode, 10).get(0));
        pullUp(a, R.id.lv_endnode);
        waitRows(a, R.id.lv_endnode, 14);
        click(a, R.id.img_endnode_find);
        choose(a, R.id.wls_place, "站前区");
        search("药", R.id.et_guangjianzi, R.id.img_find);
        // Region and keyword together leave the one pharmacy row.
        assertTrue(waitRows(a, R.id.lv_endnode, 1).get(0).startsWith("百草堂大药房 药店/诊所"));
        click(a, R.id.img_endnode_find);
        choose(a, R.id.wls_place, "站前区");
        search("", R.id.et_guangjianzi, R.id.img_find);
        // Region with an empty keyword fills a page of 10 and reaches 12 after the pull-up; the
        // second row opens the detail with id 3.
        waitRows(a, R.id.lv_endnode, 10);
        pullUp(a, R.id.lv_endnode);
        waitRows(a, R.id.lv_endnode, 12);
        tapRow(a, R.id.lv_endnode, 1);
        assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void terminalDetailShowsTheOutletAndKeepsTheFavorite() {
        Activity a = open(FindEndNodeDetialActivity.class, "id", 3);
        // A guest sees the phone masked, as part of a text that begins with a comma.
        TestSupport.waitUntil(() -> TestSupport.texts(a).contains(",139041****"));
        assertTrue(TestSupport.texts(a).containsAll(java.util.Arrays.asList("百草堂大药房", "药店/诊所", "药品配送、快递代收")));
        TestSupport.loginAs("13800000002");
        Activity b = open(FindEndNodeDetialActivity.class, "id", 3);
        // After logging in as another seeded account, the full phone shows and the favorite can be
        // saved.
        TestSupport.waitUntil(() -> TestSupport.texts(b).contains("13904171103"));
        click(b, R.id.img_end_node_collect);
        TestSupport.waitForToast("收藏成功");
        Activity c = open(FindEndNodeDetialActivity.class, "id", 3);
        TestSupport.waitUntil(() -> background(c.findViewById(R.id.img_end_node_collect)) == R.mipmap.shoucangchenggong);
    }

    @Test
    public void terminalMapShowsNearbyOutletsAndOpensTheirDetail() {
        Activity a = open(MapFindEndNodeActivity.class);
        markers(a, R.id.map_find_end, 3);
        tapMarker(a, R.id.map_find_end, "name", "万家福超市");
        // Tapping the marker and its info window opens the detail with id 2.
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
        click(a, R.id.img_find_end_find);
        search("便利店", R.id.et_guangjianzi, R.id.img_find);
        assertEquals("好邻居便利店（建设街店）", markers(a, R.id.map_find_end, 1).get(0).getExtraInfo().getString("name"));
    }

    @Test
    public void distributionCentresFilterByTypeAndGrowTheirPage() {
        // Ten renamed copies of seed centre 1; the first page holds 10 and the pull-up brings 13.
        add("distribution_centers", 1, 10, "Name", "城东新配送中心");
        Activity a = open(FindDCActivity.class);
        assertEquals("营口城东食品配送中心 配送类别： 食品酒水", waitRows(a, R.id.list_finddc, 10).get(0));
        pullUp(a, R.id.list_finddc);
        waitRows(a, R.id.list_finddc, 13);
        click(a, R.id.imabtn_find);
        choose(a, R.id.wls_pslb, "瓜果蔬菜");
        search("", R.id.edit_keyword, R.id.imabtn_keyword_find);
        // The type filter leaves one centre, shown as its name and type.
        assertEquals("鲅鱼圈果蔬配送中心 配送类别： 瓜果蔬菜", waitRows(a, R.id.list_finddc, 1).get(0));
        tapRow(a, R.id.list_finddc, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        // The distribution centre detail goes through DetailActivity, with the fragment name and
        // the id as string extras, not the int "id" the other lists send.
        assertEquals("FindDC", detail.getStringExtra("fragmentName"));
        assertEquals("3", detail.getStringExtra("Identifier"));
    }

    @Test
    public void distributionCentreDetailShowsTheCentreAndKeepsTheFavorite() {
        Activity a = open(DetailActivity.class, "fragmentName", "FindDC", "Identifier", "2");
        // A guest sees the phone masked.
        TestSupport.waitUntil(() -> TestSupport.texts(a).contains("1390417****"));
        assertTrue(TestSupport.texts(a).containsAll(java.util.Arrays.asList("配送中心", "辽南家电配送中心", "家电/数码", "45个")));
        TestSupport.loginAs("13800000001");
        Activity b = open(DetailActivity.class, "fragmentName", "FindDC", "Identifier", "2");
        TestSupport.waitUntil(() -> TestSupport.texts(b).contains("13904172202"));
        b.findViewById(R.id.imabtn_collect).performClick();
        TestSupport.waitForToast("收藏成功");
        // The favorite icon changes on the same screen after the toast, with no reopening.
        TestSupport.waitUntil(() -> background(b.findViewById(R.id.imabtn_collect)) == R.mipmap.shoucangchenggong);
    }

    @Test
    public void parkListFiltersAndPages() {
        // Ten copies of seed park 2; the page grows to 13 after the pull-up, a copy last.
        add("logistics_parks", 2, 10, "Name", "站前新园区");
        Activity a = open(FindGardenActivity.class);
        assertEquals("营口港物流园区 2015/3/2 09:30:00 面积(公顷)： 320 剩余： 45 现有企业： 86 引入企业： 120 地址： 营口市鲅鱼圈区新港大路1号",
                waitRows(a, R.id.lv_garden, 10).get(0));
        pullUp(a, R.id.lv_garden);
        assertTrue(waitRows(a, R.id.lv_garden, 13).get(12).startsWith("站前新园区"));
        click(a, R.id.img_garden_find);
        choose(a, R.id.wls_place, "大石桥区");
        search("镁质", R.id.et_guangjianzi, R.id.img_find);
        // Region and keyword together leave one park, and tapping it opens the detail with id 3.
        assertTrue(waitRows(a, R.id.lv_garden, 1).get(0).startsWith("大石桥镁质材料物流园"));
        tapRow(a, R.id.lv_garden, 0);
        assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void parkDetailShowsThePark() {
        Activity a = open(FindGardenDetialActivity.class, "id", 1);
        TestSupport.waitUntil(() -> TestSupport.texts(a).contains("1390417****"));
        // The area shows as 320.0, and the description starts with two full-width spaces and goes
        // on past the checked text, hence startsWith.
        assertTrue(TestSupport.texts(a).containsAll(java.util.Arrays.asList("营口港物流园区", "综合物流园区", "320.0", "12000")));
        assertTrue(TestSupport.texts(a).stream().anyMatch(t -> t.startsWith("　　依托营口港，集仓储、分拨、多式联运于一体。")));
        Activity b = open(FindGardenDetialActivity.class, "id", 2);
        TestSupport.waitUntil(() -> TestSupport.texts(b).contains("暂时没有添加"));
        // Park 2 has no photo: a placeholder text shows and the photo view is gone.
        assertEquals(View.GONE, b.findViewById(R.id.img_garden_photo).getVisibility());
    }

    @Test
    public void parkMapShowsNearbyParksAndOpensTheirDetail() {
        Activity a = open(MapFindGradenActivity.class);
        markers(a, R.id.map_find_grd, 2);
        tapMarker(a, R.id.map_find_grd, "name", "站前商贸物流园");
        // Peeking checks the started screen's class without taking the intent, and
        // getNextStartedActivity then takes it to read the id.
        assertEquals(FindGardenDetialActivity.class.getName(), shadowOf(a).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
    }

    /** A map search sends the popup's choices, and a reopened popup starts without the last ones. */
    @Test
    public void mapSearchesSendWhatThePopupShows() {
        Object[][] maps = {
                {MapFindDeliverActivity.class, R.id.map_find_de, 3, R.id.img_find_de_find, R.id.et_guangjianzi_de, R.id.btn_kuaidi_find,
                        new Object[]{R.id.wls_type, "顺丰快递", R.id.wls_place, "站前区"}, "顺丰站前营业部", "中通", "中通鲅鱼圈营业部"},
                {MapFindEndNodeActivity.class, R.id.map_find_end, 3, R.id.img_find_end_find, R.id.et_guangjianzi, R.id.img_find,
                        new Object[]{R.id.wls_place, "西市区"}, "万家福超市", "药", "百草堂大药房"},
                {MapFindGradenActivity.class, R.id.map_find_grd, 2, R.id.img_find_grd_find, R.id.et_guangjianzi, R.id.img_find,
                        new Object[]{R.id.wls_place, "鲅鱼圈区"}, "营口港物流园区", "商贸", "站前商贸物流园"}};
        for (Object[] m : maps) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<Activity>) m[0]);
            int mapId = (Integer) m[1];
            markers(a, mapId, (Integer) m[2]);
            click(a, (Integer) m[3]);
            Object[] picks = (Object[]) m[6];
            for (int i = 0; i < picks.length; i += 2) choose(a, (Integer) picks[i], (String) picks[i + 1]);
            search("", (Integer) m[4], (Integer) m[5]);
            waitMarkers(a, mapId, "name", (String) m[7]);
            // The popup is opened again and only a keyword is typed, so the single result shows
            // the earlier picks were not sent again.
            click(a, (Integer) m[3]);
            search((String) m[8], (Integer) m[4], (Integer) m[5]);
            waitMarkers(a, mapId, "name", (String) m[9]);
        }
    }

    /** Each reply replaces the markers, and 回到我的位置 brings back the rows near me. */
    @Test
    public void mapsRedrawEachReplyAndReturnToMyPosition() {
        // Each call gives a point and the one row that lies there: 3 markers near me for outlets
        // and terminals, 2 for parks.
        dragAwayAndBack(open(MapFindDeliverActivity.class), R.id.map_find_de, "name", 3, 40.6470, 122.3720, "EMS老边区营业厅");
        dragAwayAndBack(open(MapFindEndNodeActivity.class), R.id.map_find_end, "name", 3, 40.268, 122.242, "鲅鱼圈书香报刊亭");
        dragAwayAndBack(open(MapFindGradenActivity.class), R.id.map_find_grd, "name", 2, 40.644, 122.505, "大石桥镁质材料物流园");
    }

    @Test
    public void mapFarFromEveryRowSaysNothingIsNearby() {
        BaseApplication.lat = 31.23;
        BaseApplication.lng = 121.47;
        // The app's location and these two system properties are moved to the same point far from
        // every row.
        System.setProperty("standin.lat", "31.23");
        System.setProperty("standin.lng", "121.47");
        try {
            Activity a = open(MapFindEndNodeActivity.class);
            TestSupport.waitForToast("附近没有资源！");
            // A toast says nothing is nearby, and the map shows no markers.
            assertEquals(0, map(a, R.id.map_find_end).getOverlays().size());
        } finally {
            // Cleared even when the test fails, so later tests get the default location; setUp
            // puts back the BaseApplication fields.
            System.clearProperty("standin.lat");
            System.clearProperty("standin.lng");
        }
    }

    @Test
    public void unknownDetailShowsTheServersMessage() {
        // Id 99 matches no row, so each detail screen toasts the message the server sent.
        open(FindDeliveryDetialActivity.class, "id", 99);
        TestSupport.waitForToast("没有找到该快递网点");
        open(FindGardenDetialActivity.class, "id", 99);
        TestSupport.waitForToast("没有找到该园区");
        // Both messages were shown as toasts in this test.
        assertTrue(ShadowToast.shownToastCount() >= 2);
    }
}
