/*
 * Drives the finance, equipment and tender list screens and the map screens of five directories
 * through Robolectric, against rows held in the Store that TestSupport.server() exposes. Tests
 * open a screen with an Intent, wait for rows or markers, act through popups, chooser screens and
 * pull-to-refresh, then assert on the texts of rows, info windows and detail screens. The list
 * helpers read texts straight from each adapter's views, and the map helpers read each overlay's
 * extra-info Bundle. setUp records each table's last ids and dropAddedRows later removes the rows
 * a test inserted, so tests can rely on the seed row counts and names. BaseApplication's static
 * position and login state are reset in setUp because they outlive each test.
 */
package com.pelmetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.standin.StandInServer;
import com.pelmetro.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.pelmetro.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The directories of finance, equipment and tenders, and the directory map (ThreeActivity) of five categories. */
@RunWith(RobolectricTestRunner.class)
public class FinanceDirectoryTest {
    /**
     * These are the tables that add and copy write to, so their ids are recorded before each test
     * and checked again after it.
     */
    private static final String[] TABLES = {"finance_products", "equipment", "tenders"};

    /**
     * Filled in setUp before any insert and handed to removeNewRows in dropAddedRows, so rows
     * above these ids count as the test's own.
     */
    private Map<String, Integer> lastIds;

    @Before
    public void setUp() {
        // The ids must be read before the test inserts anything, or its rows would count as seed
        // data and survive into later tests.
        lastIds = TestSupport.lastIds(TABLES);
        TestSupport.logout();
        // BaseApplication's fields are static and outlive each test, so the position is set again
        // here; mapWithNothingNearSaysSo moves it.
        BaseApplication.lat = 39.9042;
        BaseApplication.lng = 116.4074;
        BaseApplication.Keys = "";
    }

    /** Takes out the rows a test made, so other tests see the seed data. */
    @After
    public void dropAddedRows() {
        TestSupport.removeNewRows(lastIds);
    }

    /** Adds n copies of a seed row without a position, named name + number, as if others had published them. */
    private static void add(String table, int seedId, int n, String nameKey, String name) {
        // The copies keep every field of the seed row except the position, so they show in the
        // lists but not as markers on the maps.
        Store st = TestSupport.server().store;
        for (int i = 1; i <= n; i++) {
            // With fastjson, true makes the object keep its keys in insertion order.
            JSONObject row = new JSONObject(true);
            row.putAll(st.find(table, "Identifier", seedId));
            row.remove("Longitude");
            row.remove("Latitude");
            // The suffix runs from 1 to n, so add(..., 10, "ProductName", "车辆周转贷款") makes 车辆周转贷款1
            // through 车辆周转贷款10, and the paging test looks for the tenth.
            row.put(nameKey, name + i);
            st.insert(table, row);
        }
    }

    /** Adds a copy of a seed row with this field set (taken out when null); answers its Identifier. */
    private static int copy(String table, int seedId, String key, String value) {
        Store st = TestSupport.server().store;
        // Unlike add, the copy keeps its position and makes only one row; the tests use it to drop
        // or change one field, such as a phone or a photo.
        JSONObject row = new JSONObject(true);
        row.putAll(st.find(table, "Identifier", seedId));
        // A null value takes the key out, which is how the tests build rows without a phone or a
        // photo.
        if (value == null) row.remove(key);
        else row.put(key, value);
        return st.insert(table, row);
    }

    /**
     * A null key and value open the screen with no extra; any value other than an Integer or a
     * String would fail the String cast.
     */
    private static <T extends Activity> T open(Class<T> c, String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        // An Integer goes in as an int extra, which is how the detail screens get an "id", for
        // example open(FindFinanceDetialActivity.class, "id", 2).
        if (value instanceof Integer) intent.putExtra(key, (Integer) value);
        else if (value != null) intent.putExtra(key, (String) value);
        // Robolectric's setup() runs the activity through create, start and resume, so its first
        // request has been sent by the time it returns.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static AbsListView list(Activity a, int id) {
        // The id names the pull-to-refresh wrapper; the AbsListView inside it is a ListView for
        // the finance and tender lists and a GridView for the equipment grid.
        return (AbsListView) ((PullToRefreshBase<?>) a.findViewById(id)).getRefreshableView();
    }

    private static int headers(AbsListView lv) {
        // A GridView has no header views, so it counts none.
        return lv instanceof ListView ? ((ListView) lv).getHeaderViewsCount() : 0;
    }

    /** The texts each row (tile) of the list shows, one string per row. */
    private static List<String> rows(Activity a, int id) {
        AbsListView lv = list(a, id);
        ListAdapter ad = lv.getAdapter();
        List<String> out = new ArrayList<String>();
        // For a ListView with headers, the adapter's positions count the headers first, so reading
        // starts after them; a missing adapter yields an empty list.
        for (int i = headers(lv); ad != null && i < ad.getCount(); i++) {
            // Each row is built anew with getView and its texts are joined with spaces, so
            // assertions match strings such as "电动叉车 规格： 额定载重3吨 ...".
            out.add(String.join(" ", texts(ad.getView(i, null, lv))));
        }
        return out;
    }

    private static List<String> waitRows(Activity a, int id, int n) {
        // The lambda rebuilds the rows each time it is checked, and the rows are read once more
        // for the caller after the count reaches n.
        TestSupport.waitUntil(() -> rows(a, id).size() == n);
        return rows(a, id);
    }

    /** Taps the first row showing the text. */
    private static void tapRow(Activity a, int id, String text) {
        List<String> rows = rows(a, id);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                // rows() counts from the first data row, so the header count is added back to get
                // the list's own position.
                list(a, id).performItemClick(null, i + headers(list(a, id)), 0);
                return;
            }
        }
        // The message names every row shown, so a failure shows what was on screen.
        throw new AssertionError(text + " not in " + rows);
    }

    private static View popup() {
        // The popups are PopupWindows, and Robolectric records the latest one shown; each call
        // asks again, so it finds a popup that was opened after an earlier call.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static boolean none(List<String> rows, String text) {
        // Matching uses contains, so a row counts as soon as the text is any part of it.
        for (String r : rows) if (r.contains(text)) return false;
        return true;
    }

    private static BaiduMap map(Activity a, int id) {
        return ((MapView) a.findViewById(id)).getMap();
    }

    /** Waits for the first location fix and the markers; answers the markers' names (extra key). */
    private static List<String> markers(Activity a, int mapId, String key) {
        // Markers alone are not enough: the map also needs its first location fix. A map with no
        // markers never passes this wait, so the empty-map test checks its overlays directly.
        TestSupport.waitUntil(() -> map(a, mapId).getMyLocationData() != null && !map(a, mapId).getOverlays().isEmpty());
        List<String> names = new ArrayList<String>();
        // The finance map keeps each marker's name under "name" and the other maps keep it under
        // "a", so the caller passes the key.
        for (Overlay o : map(a, mapId).getOverlays()) names.add(o.getExtraInfo().getString(key));
        return names;
    }

    /** Taps the marker with this name and then its info window; answers the window's texts. */
    private static List<String> tapMarker(Activity a, int mapId, String key, String name) {
        BaiduMap m = map(a, mapId);
        for (Overlay o : m.getOverlays()) {
            // Every overlay with that name is clicked, and each click must report true.
            if (name.equals(o.getExtraInfo().getString(key))) assertTrue(m.clickMarker((Marker) o));
        }
        // The info window's texts are read before it is clicked; on these screens the click starts
        // the detail screen, which the caller then opens with TestSupport.next.
        List<String> t = texts(m.getInfoWindow().getBitmapDescriptor().getView());
        m.clickInfoWindow();
        return t;
    }

    // ---- finance

    @Test
    public void financeListFiltersByProductTypeAndPages() {
        // With five seed rows this makes fifteen. Two seed rows are of the type filtered out
        // below, so thirteen match it: ten on the first page and three more after one pull-up.
        add("finance_products", 2, 10, "ProductName", "车辆周转贷款");
        Activity a = open(FindFinanceActivity.class, null, null);
        assertEquals("找金融", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals(10, waitRows(a, R.id.lv_finance, 10).size());

        a.findViewById(R.id.img_finance_find).performClick();
        popup().findViewById(R.id.wls_type_fin).performClick();
        // peek leaves the intent queued, and the request is kept so the chooser's result can be
        // handed back against it.
        Intent request = shadowOf(a).peekNextStartedActivity();
        Activity chooser = TestSupport.next(a);
        ListView types = chooser.findViewById(R.id.lv_finance);
        // Position 2 of the chooser's list is the type the rest of the test filters by.
        types.performItemClick(null, 2, 0);
        // Results are not handed back by themselves here, so the chooser's result code and intent
        // are delivered to the list screen by hand.
        shadowOf(a).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        popup().findViewById(R.id.img_finance_find).performClick();
        // Both checks are needed: the row count is already ten before the filter takes effect, so
        // only the missing 仓单质押 rows show that the new page came.
        TestSupport.waitUntil(() -> rows(a, R.id.lv_finance).size() == 10 && none(rows(a, R.id.lv_finance), "仓单质押"));
        List<String> rows = rows(a, R.id.lv_finance);
        assertTrue(rows.get(0), rows.get(0).contains("鑫达小额贷款有限公司") && rows.get(0).contains("小额贷款公司"));

        assertTrue(((PullToRefreshListView) a.findViewById(R.id.lv_finance)).performPullUp());
        // Rows 11 to 13 are the rest of the thirteen matches, and the last copy added, 车辆周转贷款10,
        // ends the list.
        rows = waitRows(a, R.id.lv_finance, 13);
        assertTrue(none(rows, "仓单质押"));
        assertTrue(rows.get(12), rows.get(12).contains("车辆周转贷款10"));
        // All thirteen are shown, so a further pull-up returns false.
        assertFalse(((PullToRefreshListView) a.findViewById(R.id.lv_finance)).performPullUp());
    }

    @Test
    public void financeRowOpensItsDetailMaskedForGuests() {
        Activity a = open(FindFinanceActivity.class, null, null);
        // With no added rows only the five seed rows show.
        waitRows(a, R.id.lv_finance, 5);
        tapRow(a, R.id.lv_finance, "物流车辆周转贷");
        Activity detail = TestSupport.next(a);
        TestSupport.waitUntil(() -> TestSupport.texts(detail).contains("物流车辆周转贷"));
        List<String> t = TestSupport.texts(detail);
        // A guest sees the phone as its first seven digits followed by ****.
        assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("鑫达小额贷款有限公司", "贷款", "小额贷款公司", "西市区",
                "西市区新华路45号", "三天放款，随借随还", "刘芳", "1390417****")));
        detail.findViewById(R.id.btn_finance_call).performClick();
        // For a guest, the call button opens the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        TestSupport.loginAs("13800000001");
        Activity mine = open(FindFinanceDetialActivity.class, "id", 2);
        // Once logged in, the same row shows the full eleven-digit number.
        TestSupport.waitUntil(() -> TestSupport.texts(mine).contains("13904170002"));
    }

    @Test
    public void financeSearchAfterPullingUpShowsTheFirstPage() {
        add("finance_products", 2, 10, "ProductName", "车辆周转贷款");
        Activity a = open(FindFinanceActivity.class, null, null);
        waitRows(a, R.id.lv_finance, 10);
        assertTrue(((PullToRefreshListView) a.findViewById(R.id.lv_finance)).performPullUp());
        // One pull-up brings all fifteen rows, ten seed copies and five seed rows.
        waitRows(a, R.id.lv_finance, 15);
        a.findViewById(R.id.img_finance_find).performClick();
        popup().findViewById(R.id.img_finance_find).performClick();
        // A search with no filters after paging must start again at page one, so ten rows come
        // back and the first seed row leads.
        assertTrue(waitRows(a, R.id.lv_finance, 10).get(0).contains("仓单质押融资"));
    }

    @Test
    public void financeDetailWithoutAPhone() {
        // The copy has no PersonTel; the detail must still load and show its title.
        Activity d = open(FindFinanceDetialActivity.class, "id", copy("finance_products", 2, "PersonTel", null));
        TestSupport.waitUntil(() -> TestSupport.texts(d).contains("物流车辆周转贷"));
    }

    @Test
    public void financeMapMarkerOpensTheFinanceDetail() {
        Activity a = open(FindFinanceActivity.class, null, null);
        a.findViewById(R.id.img_finance_ditu).performClick();
        Activity m = TestSupport.next(a);
        assertTrue(m instanceof MapFindFinancialActivity);
        List<String> names = markers(m, R.id.map_find_fina, "name");
        // One seed row lies too far from the fixed position to get a marker.
        assertEquals(4, names.size());
        assertFalse(names.contains("金港融资租赁有限公司"));
        assertEquals(java.util.Arrays.asList("鑫达小额贷款有限公司", "西市区新华路45号"),
                tapMarker(m, R.id.map_find_fina, "name", "鑫达小额贷款有限公司"));
        Activity detail = TestSupport.next(m);
        assertTrue(detail instanceof FindFinanceDetialActivity);
        TestSupport.waitUntil(() -> TestSupport.texts(detail).contains("物流车辆周转贷"));
    }

    @Test
    public void financeMapRedrawsEachReplyAndReturnsToMyPosition() {
        Activity a = open(FindFinanceActivity.class, null, null);
        a.findViewById(R.id.img_finance_ditu).performClick();
        // Four markers is the expected count near the start position, and 40.05, 116.65 is the far
        // point, where the named company that is missing near the start should appear.
        DirectoryTest.dragAwayAndBack(TestSupport.next(a), R.id.map_find_fina, "name", 4, 40.05, 116.65, "金港融资租赁有限公司");
    }

    // ---- equipment

    @Test
    public void equipmentGridFiltersByKeywordAndGrows() {
        // The grid shows four seed rows, so this makes fourteen; ten copies and one seed row
        // contain 叉车, eleven in all.
        add("equipment", 1, 10, "NameCHN", "平衡重叉车");
        Activity a = open(FindEquipmentActivity.class, null, null);
        assertEquals("物流设备", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // The seed forklift leads the grid, ahead of the added copies.
        assertTrue(waitRows(a, R.id.list_findequipment, 10).get(0).contains("电动叉车 规格： 额定载重3吨 型号： CPD30 北方叉车销售有限公司"));

        a.findViewById(R.id.imabtn_find).performClick();
        ((TextView) popup().findViewById(R.id.edit_keyword)).setText("叉车");
        popup().findViewById(R.id.imabtn_keyword_find).performClick();
        // Ten rows come on the first page before and after the keyword, so the missing 托盘货架 tile
        // shows that the filtered page came.
        TestSupport.waitUntil(() -> rows(a, R.id.list_findequipment).size() == 10
                && none(rows(a, R.id.list_findequipment), "托盘货架"));

        assertTrue(((PullToRefreshGridView) a.findViewById(R.id.list_findequipment)).performPullUp());
        List<String> rows = waitRows(a, R.id.list_findequipment, 11);
        // The eleventh tile is the last of the forklift rows; neither the shelving nor the hand
        // truck made it through the keyword.
        assertTrue(none(rows, "托盘货架") && none(rows, "搬运车"));
    }

    @Test
    public void equipmentTileOpensItsDetail() {
        // The first tile gets a photo that no other test asks for: the photo loader keeps a request it
        // began in an earlier test, and Robolectric drops that request's messages when the test ends.
        Store st = TestSupport.server().store;
        // The first tile's photo is swapped for a new file and the old value is kept in photo so
        // it can be put back once the tile has loaded.
        JSONObject first = st.find("equipment", "Identifier", 1);
        String photo = first.getString("images");
        first.put("images", StandInServer.fileUrl(st.saveFile(st.file("/Content/Web/images/Wlshebei/cpd30.png"), "png")));
        Activity a = open(FindEquipmentActivity.class, null, null);
        waitRows(a, R.id.list_findequipment, 4);
        AbsListView grid = list(a, R.id.list_findequipment);
        // The photo loader hands its results over after a delay: let the clock run.
        TestSupport.waitUntil(() -> {
            // idleFor moves the paused main looper's clock ahead 250 ms on each check, so
            // Picasso's delayed results get delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Only Picasso's own drawable counts as loaded, which is why the check compares its
            // class name.
            return grid.getChildCount() > 0 && "PicassoDrawable".equals(((ImageView) grid.getChildAt(0)
                    .findViewById(R.id.img_equipment)).getDrawable().getClass().getSimpleName());
        });
        // The old photo goes back before the detail opens, so the rest of the test reads the row
        // as seeded.
        first.put("images", photo);
        tapRow(a, R.id.list_findequipment, "手动液压搬运车");
        Activity detail = TestSupport.next(a);
        assertEquals("物流设备", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        TestSupport.waitUntil(() -> TestSupport.texts(detail).contains("手动液压搬运车"));
        List<String> t = TestSupport.texts(detail);
        // The detail shows the guest's phone mask, and the price field shows 电议 for this seed row.
        assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("载重2.5吨 货叉685mm", "AC25", "电议",
                "恒力仓储设备公司", "河北省石家庄市桥西区", "李静", "1390311****", "2015/3/5")));
    }

    @Test
    public void equipmentDetailWithoutAPhoto() {
        // DetailActivity picks its content from fragmentName and takes the Identifier as a String,
        // unlike the "id" int extra of the finance and tender details.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("fragmentName", "FindEquipment")
                .putExtra("Identifier", String.valueOf(copy("equipment", 2, "Images1", null)));
        Activity d = Robolectric.buildActivity(DetailActivity.class, i).setup().get();
        TestSupport.waitUntil(() -> TestSupport.texts(d).contains("手动液压搬运车"));
    }

    @Test
    public void equipmentMapFromTheGrid() {
        Activity a = open(FindEquipmentActivity.class, null, null);
        a.findViewById(R.id.imgbtn_ditu).performClick();
        Activity m = TestSupport.next(a);
        assertEquals("找设备", ((TextView) m.findViewById(R.id.title)).getText().toString());
        // On this map each marker's name is kept under the key "a".
        assertEquals(4, markers(m, R.id.bmapView, "a").size());
        assertEquals(java.util.Arrays.asList("重型托盘货架", "吴中区长江路9号"), tapMarker(m, R.id.bmapView, "a", "重型托盘货架"));
        Intent opened = shadowOf(m).peekNextStartedActivity();
        assertEquals("FindEquipment", opened.getStringExtra("fragmentName"));
        // The marker's Identifier reaches the detail as a String; the tapped shelving row is seed
        // row 3.
        assertEquals("3", opened.getStringExtra("Identifier"));
        Activity detail = TestSupport.next(m);
        TestSupport.waitUntil(() -> TestSupport.texts(detail).contains("HJ-500"));
    }

    @Test
    public void equipmentMapSearchesByKeywordAndRegion() {
        Activity a = open(FindEquipmentActivity.class, null, null);
        a.findViewById(R.id.imgbtn_ditu).performClick();
        Activity m = TestSupport.next(a);
        assertEquals(4, markers(m, R.id.bmapView, "a").size());
        m.findViewById(R.id.search).performClick();
        // The keyword search leaves only the forklift marker.
        TestSupport.search("叉车", R.id.edit_keyword, R.id.imabtn_keyword_find);
        DirectoryTest.waitMarkers(m, R.id.bmapView, "a", "电动叉车");
        m.findViewById(R.id.search).performClick();
        popup().findViewById(R.id.wls_ssdq).performClick();
        // getNextStartedActivity takes the chooser's intent off the queue, and the screen is never
        // opened; its result is built by hand below.
        Intent request = shadowOf(m).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), request.getComponent().getClassName());
        // The result carries a province and a city along with the address; with it, an empty
        // keyword leaves only the marker in that region.
        shadowOf(m).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("source", "seleceAddress")
                .putExtra("address", "江苏省苏州市").putExtra("ProvinceId", 320000).putExtra("CityId", 320500));
        TestSupport.search("", R.id.edit_keyword, R.id.imabtn_keyword_find);
        DirectoryTest.waitMarkers(m, R.id.bmapView, "a", "重型托盘货架");
    }

    // ---- tenders

    @Test
    public void tenderSearchPagesWithoutRepeats() {
        // Four seed tenders plus ten copies makes fourteen; the ten copies and two seed rows
        // contain 运输, twelve in all.
        add("tenders", 1, 10, "BidTitle", "港口散货运输招标");
        Activity a = open(FindZhaoBiaoActivity.class, null, null);
        assertEquals("找招标", ((TextView) a.findViewById(R.id.title)).getText().toString());
        waitRows(a, R.id.lv_zhaobao, 10);
        a.findViewById(R.id.img_zhaobiao_find).performClick();
        ((TextView) popup().findViewById(R.id.et_guangjianzi_zhaobiao)).setText("运输");
        popup().findViewById(R.id.img_zhaobiao_find).performClick();
        TestSupport.waitUntil(() -> rows(a, R.id.lv_zhaobao).size() == 10 && none(rows(a, R.id.lv_zhaobao), "仓储招标"));
        assertTrue(((PullToRefreshListView) a.findViewById(R.id.lv_zhaobao)).performPullUp());
        List<String> rows = waitRows(a, R.id.lv_zhaobao, 12);
        // The set has as many entries as the list, so the second page repeated no row of the
        // first.
        assertEquals(12, new java.util.HashSet<String>(rows).size());
        // A seed tender still leads the list after the search, ahead of the added copies.
        assertTrue(rows.get(0), rows.get(0).contains("2015年度成品钢材公路运输招标 运输招标 截止： 2015/3/20 营口钢铁物流有限公司"));
    }

    @Test
    public void tenderRowOpensItsDetail() {
        Activity a = open(FindZhaoBiaoActivity.class, null, null);
        // Four seed tenders and no added rows.
        waitRows(a, R.id.lv_zhaobao, 4);
        tapRow(a, R.id.lv_zhaobao, "鲅鱼圈港区冷链仓库租赁招标");
        Activity detail = TestSupport.next(a);
        TestSupport.waitUntil(() -> TestSupport.texts(detail).contains("鲅鱼圈港区冷链仓库租赁招标"));
        assertTrue(TestSupport.texts(detail).containsAll(java.util.Arrays.asList("港城冷链有限公司", "仓储招标", "2015/3/3",
                "2015/3/25", "杨帆", "1390417****", "联系电话：")));

        // Seed tender 3 has no phone, so its detail leaves out the phone label as well as the
        // number.
        Activity noPhone = open(FindZhaoBiaoDetialActivity.class, "id", 3);
        TestSupport.waitUntil(() -> TestSupport.texts(noPhone).contains("电动叉车及搬运设备采购招标"));
        assertFalse(TestSupport.texts(noPhone).contains("联系电话："));
    }

    @Test
    public void tenderSearchAfterPullingUpShowsTheFirstPage() {
        add("tenders", 1, 10, "BidTitle", "港口散货运输招标");
        Activity a = open(FindZhaoBiaoActivity.class, null, null);
        waitRows(a, R.id.lv_zhaobao, 10);
        assertTrue(((PullToRefreshListView) a.findViewById(R.id.lv_zhaobao)).performPullUp());
        // One pull-up shows all fourteen rows.
        waitRows(a, R.id.lv_zhaobao, 14);
        a.findViewById(R.id.img_zhaobiao_find).performClick();
        popup().findViewById(R.id.img_zhaobiao_find).performClick();
        // A search after paging starts again at page one: ten rows, with the first seed tender
        // first.
        assertTrue(waitRows(a, R.id.lv_zhaobao, 10).get(0).contains("2015年度成品钢材公路运输招标"));
    }

    /** A guest sees a short number (a service line) as it is, followed by the mask. */
    @Test
    public void tenderDetailWithAShortPhoneForAGuest() {
        // A five-digit number, 95511, keeps all its digits, and the mask is put after it, giving
        // 95511****.
        Activity d = open(FindZhaoBiaoDetialActivity.class, "id", copy("tenders", 2, "PersonTel", "95511"));
        TestSupport.waitUntil(() -> TestSupport.texts(d).contains("95511****"));
    }

    // ---- the directory map of the other lists

    /** Opens the list, taps its map, waits for the markers, opens a marker's detail and waits for its row's shown field. */
    private static void mapJob(Class<? extends Activity> listScreen, String title, String name, String far,
                               String fragment, String table, String nameKey, String shownKey) {
        // Every screen passed here opens ThreeActivity from its imgbtn_ditu button, and the
        // markers keep their names under "a".
        Activity a = open(listScreen, null, null);
        a.findViewById(R.id.imgbtn_ditu).performClick();
        Activity m = TestSupport.next(a);
        assertTrue(m instanceof ThreeActivity);
        assertEquals(title, ((TextView) m.findViewById(R.id.title)).getText().toString());
        List<String> names = markers(m, R.id.bmapView, "a");
        // far must not be among the markers near the start position; distributionCentreMap passes
        // "-", which names no marker, so it only checks that name is present.
        assertTrue(names.toString(), names.contains(name) && !names.contains(far));
        assertEquals(name, tapMarker(m, R.id.bmapView, "a", name).get(0));
        Intent opened = shadowOf(m).peekNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(fragment, opened.getStringExtra("fragmentName"));
        // The row is looked up by name, so the Identifier sent to the detail can be checked
        // against the seed row itself.
        JSONObject row = TestSupport.server().store.find(table, nameKey, name);
        assertEquals(row.getString("Identifier"), opened.getStringExtra("Identifier"));
        Activity detail = TestSupport.next(m);
        // shownKey picks the field that the detail must show before the test ends, such as Address
        // for insurers and ProductName for cargo insurance.
        TestSupport.waitUntil(() -> TestSupport.texts(detail).contains(row.getString(shownKey)));
    }

    @Test
    public void distributionCentreMap() {
        mapJob(FindDCActivity.class, "找配送中心", "辽南家电配送中心", "-", "FindDC", "distribution_centers", "Name", "Name");
    }

    @Test
    public void distributionCentreMapSearchDropsTheLastRegionAndType() {
        Activity a = open(FindDCActivity.class, null, null);
        a.findViewById(R.id.imgbtn_ditu).performClick();
        Activity m = TestSupport.next(a);
        // The three distribution centres near the start position.
        assertEquals(3, markers(m, R.id.bmapView, "a").size());
        m.findViewById(R.id.search).performClick();
        DirectoryTest.choose(m, R.id.wls_ssdq, "西市区");
        DirectoryTest.choose(m, R.id.wls_pslb, "家电/数码");
        TestSupport.search("", R.id.edit_keyword, R.id.imabtn_keyword_find);
        // With a district and a category chosen and no keyword, only the matching centre remains.
        DirectoryTest.waitMarkers(m, R.id.bmapView, "a", "辽南家电配送中心");
        m.findViewById(R.id.search).performClick();
        // The popup opened again keeps neither choice, so the keyword alone decides, and the
        // result is a centre that the earlier filters left out.
        TestSupport.search("果蔬", R.id.edit_keyword, R.id.imabtn_keyword_find);
        DirectoryTest.waitMarkers(m, R.id.bmapView, "a", "鲅鱼圈果蔬配送中心");
    }

    @Test
    public void vehicleInsurerMap() {
        mapJob(FindInsuranceActivity.class, "找车辆保险", "平安产险营口支公司", "天安产险营口支公司", "FindInsurance",
                "vehicle_insurers", "CompanyName", "Address");
    }

    /** A pan asks for the rows around the map's centre: 天安产险营口支公司 stands 9.8 km north of it. */
    @Test
    public void vehicleInsurerMapPannedAsksAroundItsCentre() {
        Activity a = open(FindInsuranceActivity.class, null, null);
        a.findViewById(R.id.imgbtn_ditu).performClick();
        Activity m = TestSupport.next(a);
        markers(m, R.id.bmapView, "a");
        // A degree of latitude spans about 111.32 km, so 9.8 km is about 0.088 degrees; the map is
        // moved to about 39.992 N, 116.6 E, 9.8 km south of 40.08.
        map(m, R.id.bmapView).setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(40.08 - 9.8 / 111.32, 116.6)));
        DirectoryTest.waitMarkers(m, R.id.bmapView, "a", "天安产险营口支公司");
    }

    /** The screen is made anew (the device turned) while the district chooser is open; then the choice comes. */
    @Test
    public void vehicleInsurerDistrictChosenAfterTheScreenIsRecreated() {
        // A controller is kept, not just the activity, so the screen can be recreated partway
        // through.
        ActivityController<FindInsuranceActivity> c = Robolectric.buildActivity(FindInsuranceActivity.class).setup();
        c.get().findViewById(R.id.imabtn_find).performClick();
        popup().findViewById(R.id.wls_ssdq).performClick();
        // The request is kept from before recreate() so the result can go back to the new
        // activity.
        Intent request = shadowOf(c.get()).peekNextStartedActivity();
        Activity chooser = TestSupport.next(c.get());
        TestSupport.click(chooser, "站前区");
        c.recreate();
        // c.get() now returns the recreated activity; the result is delivered to it, not to the
        // one that opened the chooser.
        shadowOf(c.get()).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        TestSupport.waitUntil(() -> TestSupport.rows(c.get(), R.id.list_findinsurance) > 0);
    }

    @Test
    public void cargoInsuranceMap() {
        mapJob(FindYunInsuranceActivity.class, "找货运险", "阳光产险营口支公司", "国寿财险营口支公司", "FindYuninsurance",
                "cargo_insurance", "CompanyName", "ProductName");
    }

    @Test
    public void repairShopMap() {
        mapJob(FindRepairActivity.class, "找维修配件", "营口路通汽车修理厂", "盖州市宏达汽配城", "FindRepair",
                "repair_shops", "CompanyName", "CompanyName");
    }

    private static java.util.Set<String> names(String... names) {
        // A set makes the marker checks ignore the order in which overlays were added.
        return new java.util.HashSet<String>(java.util.Arrays.asList(names));
    }

    /** Searches the map with the popup's keyword; answers the names of the markers that come. */
    private static java.util.Set<String> mapSearch(Activity m, String keyword) {
        TestSupport.search(keyword, R.id.edit_keyword, R.id.imabtn_keyword_find);
        // markers() returns once any overlay is present, so a keyword with no match would leave
        // this waiting.
        return new java.util.HashSet<String>(markers(m, R.id.bmapView, "a"));
    }

    /**
     * Opens the list's map; a region and a type (picked with the popup's typeId) show the filtered markers;
     * a new popup, which shows neither, searches the keyword alone and shows the found ones.
     */
    private static void mapFilters(Class<? extends Activity> listScreen, String region, int typeId, String type,
                                   java.util.Set<String> filtered, String keyword, java.util.Set<String> found) {
        Activity a = open(listScreen, null, null);
        a.findViewById(R.id.imgbtn_ditu).performClick();
        Activity m = TestSupport.next(a);
        // The first markers must arrive before searching, so the searches below start from a
        // loaded map.
        markers(m, R.id.bmapView, "a");
        m.findViewById(R.id.search).performClick();
        popup().findViewById(R.id.wls_ssdq).performClick();
        TestSupport.pick(m, region);
        popup().findViewById(typeId).performClick();
        TestSupport.pick(m, type);
        // Region and type come from choosers, and an empty keyword leaves only these two to
        // filter.
        assertEquals(filtered, mapSearch(m, ""));
        m.findViewById(R.id.search).performClick();
        // The popup is opened again before the keyword search.
        assertEquals(found, mapSearch(m, keyword));
    }

    @Test
    public void vehicleInsurerMapFiltersByRegionAndTypeAndForgetsThem() {
        // The district and the agency type leave one insurer, and the keyword then finds a
        // different one.
        mapFilters(FindInsuranceActivity.class, "站前区", R.id.wls_jglx, "代理公司", names("营口顺通保险代理公司"),
                "中华联合", names("中华联合营口支公司"));
    }

    /** The direct lines' 出发地 picker leaves BaseApplication.MapFindCarType at 1 before the map is opened. */
    @Test
    public void cargoInsuranceMapAfterTheDirectLinesStartFiltersAndForgets() {
        Activity lines = open(FindNonstopActivity.class, null, null);
        lines.findViewById(R.id.imabtn_find).performClick();
        popup().findViewById(R.id.rela_startaddr).performClick();
        // pick is given a step that taps finish on the picker without choosing anything; the
        // effect comes from opening the picker.
        TestSupport.pick(lines, p -> p.findViewById(R.id.finish).performClick());
        mapFilters(FindYunInsuranceActivity.class, "鲅鱼圈区", R.id.wls_hyxlx, "海洋运输货运险",
                names("平安产险营口支公司", "大地保险营口支公司"), "阳光", names("阳光产险营口支公司"));
    }

    @Test
    public void repairShopMapFiltersByRegionAndServiceAndForgetsThem() {
        // Two shops fit the district and service, and the keyword then finds a third.
        mapFilters(FindRepairActivity.class, "老边区", R.id.wls_jglx, "汽车维修",
                names("营口安驰重卡维修厂", "老边区金牛挂车维修部"), "保养", names("营口德众汽车保养中心"));
    }

    @Test
    public void mapWithNothingNearSaysSo() {
        // The position moves to 30.0, 100.0, and the system properties below carry the same
        // values.
        BaseApplication.lat = 30.0;
        BaseApplication.lng = 100.0;
        // System properties are global to the JVM, so the finally block clears them and later
        // tests keep the usual position.
        System.setProperty("standin.lat", "30.0");
        System.setProperty("standin.lng", "100.0");
        try {
            // MoreMapType is set before ThreeActivity is built, since the map is opened here with
            // no list screen before it.
            BaseApplication.MoreMapType = "sb";
            Activity m = Robolectric.buildActivity(ThreeActivity.class).setup().get();
            TestSupport.waitForToast("附近没有资源！");
            // The toast alone is not the end: the wait for the location fix makes sure the map had
            // its fix and still drew no marker.
            TestSupport.waitUntil(() -> map(m, R.id.bmapView).getMyLocationData() != null);
            assertTrue(map(m, R.id.bmapView).getOverlays().isEmpty());
        } finally {
            System.clearProperty("standin.lat");
            System.clearProperty("standin.lng");
        }
    }
}
