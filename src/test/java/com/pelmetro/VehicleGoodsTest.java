/*
 * Exercises the vehicle and goods side of the app: the list search popups and paging, detail
 * screens that mask a phone number until a match exists, the match windows, favorites, voice
 * publishing and adding a vehicle, checking the store behind TestSupport.server() afterwards.
 * setUp logs out, sets the user type, column and location, grants recording and snapshots the last
 * id of each table in TABLES; tearDown puts back the static BaseApplication fields that tests
 * change and removes the rows added since. Search tests open a popup and fill it, go through
 * chooser screens with TestSupport.pick or with next plus receiveResult, then call find, which
 * taps search and waits for the popup to close before counting rows.
 */
package com.pelmetro;

import static com.pelmetro.TestSupport.rows;
import static com.pelmetro.TestSupport.list;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.standin.Store;
import com.pelmetro.widget.WheelView;
import com.pelmetro.widget.WlSpring;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleGoodsTest {
    /**
     * Tables whose new rows tearDown removes; users is listed because the guest publish test reads
     * back a user row for its phone number.
     */
    private static final String[] TABLES = {"vehicles", "goods", "matches", "favorites", "publishes", "users",
            "sms_sessions"};
    /**
     * For each table, its last id before the test body ran.
     */
    private Map<String, Integer> lastIds;
    /**
     * Read when the test instance is built, before any test changes SearchClass, so tearDown can
     * put the value back.
     */
    private final String searchClass = BaseApplication.SearchClass;
    private Store store;

    @Before
    public void setUp() {
        store = TestSupport.server().store;
        TestSupport.logout();
        // Both static values are set again in tearDown, since some tests here change them.
        BaseApplication.USER_TYPE = 2;
        BaseApplication.column = 43;
        BaseApplication.lat = 39.9042;
        BaseApplication.lng = 116.4074;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        lastIds = TestSupport.lastIds(TABLES);
    }

    /** Takes out the rows the test made, so the seed data stays as it was for other tests. */
    @After
    public void tearDown() {
        // Restores the static fields before deleting rows, so the next test class also starts from
        // these values.
        BaseApplication.SearchClass = searchClass;
        BaseApplication.USER_TYPE = 2;
        BaseApplication.column = 43;
        TestSupport.removeNewRows(lastIds);
    }

    /**
     * Starts c with one int extra under key, since the screens read their id under different keys
     * such as Identifier and id_good.
     */
    private static Activity start(Class<? extends Activity> c, String key, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, id);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Only for views that are TextViews; any other view type throws a ClassCastException here.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Holds a finger on the view for this long, letting the app's recording timer run. */
    private static void hold(View v, long millis) throws InterruptedException {
        // The touch is stamped from 0 to millis, while the app's timer runs on real time, so the
        // loop below really waits that long.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        long end = System.currentTimeMillis() + millis;
        // Idling every 20 ms lets the timer callbacks run as they come due; with millis 0 the loop
        // is skipped and UP follows DOWN at once.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vehicleListFiltersByTheSearchAndPagesOn() {
        // Eleven copies of vehicle 1, numbered with 10 + i so plates run from 冀A90011 to 冀A90021,
        // each with the search keyword in its description.
        for (int i = 1; i <= 11; i++) {
            JSONObject v = (JSONObject) store.find("vehicles", "Identifier", 1).clone();
            v.put("VehicleNumber", "冀A900" + (10 + i));
            v.put("VehicleDescription", "回程车试运营");
            store.insert("vehicles", v);
        }
        // Two more copies carry the same keyword but differ in IsLTL or VehicleType, so the other
        // search filters must drop them.
        for (String[] other : new String[][] {{"IsLTL", "2"}, {"VehicleType", "26"}}) {
            JSONObject v = (JSONObject) store.find("vehicles", "Identifier", 1).clone();
            v.put(other[0], Integer.valueOf(other[1]));
            v.put("VehicleDescription", "回程车试运营");
            store.insert("vehicles", v);
        }
        Activity a = Robolectric.buildActivity(FindCarListActivity.class).setup().get();
        // The unfiltered first page holds ten rows.
        TestSupport.waitUntil(() -> rows(a, R.id.listView) == 10);

        a.findViewById(R.id.search).performClick();
        TestSupport.popupView(R.id.startaddress).performClick();
        // peekNextStartedActivityForResult leaves the intent queued for TestSupport.next and hands
        // over the request intent that receiveResult matches against.
        Intent pick = shadowOf(a).peekNextStartedActivityForResult().intent;
        Activity address = TestSupport.next(a);
        // Finishing without turning any wheel takes the wheels' starting place.
        address.findViewById(R.id.finish).performClick();
        shadowOf(a).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("长安区", ((TextView) TestSupport.popupView(R.id.startaddressText)).getText().toString());
        TestSupport.popupView(R.id.cartype).performClick();
        pick = shadowOf(a).peekNextStartedActivityForResult().intent;
        Activity types = TestSupport.next(a);
        // Clicks position 1 with a null view, so the chooser must pick the type from the position
        // alone.
        list(types, R.id.lv_choose_type).performItemClick(null, 1, 1);
        shadowOf(a).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("厢式车", ((WlSpring) TestSupport.popupView(R.id.cartype)).getCentText());
        TestSupport.popupView(R.id.radioButton_zhengche).performClick();
        ((TextView) TestSupport.popupView(R.id.et_guangjianzi)).setText("试运营");
        // The start place, type, whole-vehicle option and keyword together leave the eleven
        // keyword copies, which fill a first page of ten.
        TestSupport.popupView(R.id.img_btn_find).performClick();
        TestSupport.waitUntil(() -> !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(10, rows(a, R.id.listView));
        assertTrue(TestSupport.texts(a).contains("冀A90021"));

        // The pull-up adds the eleventh copy, and the second pull-up is refused once all eleven
        // are shown.
        assertTrue(((PullToRefreshListView) a.findViewById(R.id.listView)).performPullUp());
        TestSupport.waitUntil(() -> rows(a, R.id.listView) == 11);
        assertFalse(((PullToRefreshListView) a.findViewById(R.id.listView)).performPullUp());
    }

    private static String popupText(int id) {
        return ((TextView) TestSupport.popupView(id)).getText().toString();
    }

    /** Taps the popup's search button and waits for the reply: the rows the list shows then. */
    private static int find(Activity a, int listId) {
        TestSupport.popupView(R.id.img_btn_find).performClick();
        // The popup is expected to close once the reply arrives, so counting after that avoids
        // reading the rows from before the search.
        TestSupport.waitUntil(() -> !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return rows(a, listId);
    }

    @Test
    public void aStartPlacePickedAfterTheVehicleTypeNarrowsTheSearch() {
        Activity a = Robolectric.buildActivity(FindCarListActivity.class).setup().get();
        a.findViewById(R.id.search).performClick();
        TestSupport.popupView(R.id.cartype).performClick();
        // Picks the unlimited type first, so the start place chosen afterwards must still narrow
        // the search.
        TestSupport.pick(a, "不限类型");
        TestSupport.popupView(R.id.startaddress).performClick();
        TestSupport.pick(a, p -> p.findViewById(R.id.finish).performClick()); // the wheels start at 河北省石家庄市长安区
        assertEquals("长安区", popupText(R.id.startaddressText));
        // One seed vehicle starts from that place.
        assertEquals(1, find(a, R.id.listView));
        assertTrue(TestSupport.texts(a).contains("冀A35821"));
    }

    @Test
    public void turningTheProvinceBackToUnlimitedAnswersUnlimited() {
        Activity a = Robolectric.buildActivity(FindCarListActivity.class).setup().get();
        a.findViewById(R.id.search).performClick();
        TestSupport.popupView(R.id.startaddress).performClick();
        // Moves the province wheel to 4 and then the lower wheels, before turning the province
        // back to 0; the answer must be unlimited, not the county left from the earlier turns.
        TestSupport.pick(a, p -> {
            ((WheelView) p.findViewById(R.id.country)).setCurrentItem(4);
            ((WheelView) p.findViewById(R.id.city)).setCurrentItem(1);
            ((WheelView) p.findViewById(R.id.ccity)).setCurrentItem(2);
            ((WheelView) p.findViewById(R.id.country)).setCurrentItem(0);
            p.findViewById(R.id.finish).performClick();
        });
        assertEquals("不限", popupText(R.id.startaddressText));
    }

    @Test
    public void aSearchAfterPagingStartsAgainAtTheFirstPage() {
        // Six copies of vehicle 2 and seven of goods 3 push both lists past a ten-row page.
        for (int i = 0; i < 6; i++) store.insert("vehicles", (JSONObject) store.find("vehicles", "Identifier", 2).clone());
        for (int i = 0; i < 7; i++) store.insert("goods", (JSONObject) store.find("goods", "Identifier", 3).clone());
        Activity cars = Robolectric.buildActivity(FindCarListActivity.class).setup().get();
        Activity goods = Robolectric.buildActivity(FindGoodsActivity.class).setup().get();
        // Pages both lists past their first page before searching, so the search has to start
        // again at page one.
        for (Activity a : new Activity[] {cars, goods}) {
            int list = a == cars ? R.id.listView : R.id.lv_find_goods;
            TestSupport.waitUntil(() -> rows(a, list) == 10);
            assertTrue(((PullToRefreshListView) a.findViewById(list)).performPullUp());
            TestSupport.waitUntil(() -> rows(a, list) > 10);
        }
        cars.findViewById(R.id.search).performClick();
        ((TextView) TestSupport.popupView(R.id.et_guangjianzi)).setText("冷藏");
        // After paging, the keyword search must count from the first page and return just the one
        // refrigerated vehicle.
        assertEquals(1, find(cars, R.id.listView));
        assertTrue(TestSupport.texts(cars).contains("苏E80317"));
        goods.findViewById(R.id.img_goods_find).performClick();
        ((TextView) TestSupport.popupView(R.id.et_find_good_guangjianzi)).setText("钢材");
        assertEquals(1, find(goods, R.id.lv_find_goods));
        assertTrue(TestSupport.texts(goods).contains("钢材"));
    }

    @Test
    public void vehicleDetailHidesThePhoneUntilMatched() {
        // As a guest the number is masked and the dial button leads to the login screen.
        Activity guest = start(FIndCarDetailsActivity.class, "Identifier", 1);
        TestSupport.waitUntil(() -> text(guest, R.id.carnumber).equals("冀A35821"));
        assertEquals("1380000****", text(guest, R.id.PhoneNumber));
        assertTrue(TestSupport.texts(guest).containsAll(List.of("9.6m", "18t", "整车", "厢式车", "李娜")));
        guest.findViewById(R.id.boda).performClick();
        assertEquals(LoginActivity.class, TestSupport.next(guest).getClass());

        // A logged-in user with no match still sees the masked number and gets a toast when
        // dialing.
        TestSupport.loginAs("13800000001");
        Activity shipper = start(FIndCarDetailsActivity.class, "Identifier", 1);
        TestSupport.waitUntil(() -> text(shipper, R.id.carnumber).equals("冀A35821"));
        shipper.findViewById(R.id.boda).performClick();
        assertTrue(ShadowToast.showedToast("配货之后才能联系对方"));
        assertEquals("1380000****", text(shipper, R.id.PhoneNumber));

        // Vehicle 2 already has a match with this user, so its full number shows together with the
        // matched label.
        Activity matched = start(FIndCarDetailsActivity.class, "Identifier", 2);
        TestSupport.waitUntil(() -> text(matched, R.id.PhoneNumber).equals("13800000002"));
        assertTrue(TestSupport.texts(matched).contains("已配货"));
    }

    @Test
    public void offeringMyGoodsToAVehicleShowsItsPhoneAfterwards() {
        TestSupport.loginAs("13800000001");
        BaseApplication.USER_TYPE = 1;
        // Voice vehicle 4, whose duration reads 6'' once the detail has loaded.
        Activity detail = start(FIndCarDetails_yuyinActivity.class, "Identifier", 4);
        TestSupport.waitUntil(() -> text(detail, R.id.time).equals("6''"));
        TestSupport.click(detail, "配货");
        Activity window = TestSupport.next(detail);
        // The window lists this user's four goods to choose from.
        TestSupport.waitUntil(() -> rows(window, R.id.resource_list) == 4);
        assertTrue(TestSupport.texts(window).contains("请选择或语音发布货源信息"));
        // Position 1 stores goods 3 in the new match, as the asserts below check.
        list(window, R.id.resource_list).performItemClick(null, 1, 1);
        TestSupport.click(window, "配货");
        TestSupport.waitUntil(() -> TestSupport.texts(window).contains("您的货源信息已成功推送至车主，请尽快与车主联系！"));
        JSONObject match = store.find("matches", "Identifier", TestSupport.lastId("matches"));
        assertEquals(4, match.getIntValue("VIdentifier"));
        assertEquals(3, match.getIntValue("GIdentifier"));

        Activity again = start(FIndCarDetails_yuyinActivity.class, "Identifier", 4);
        TestSupport.waitUntil(() -> text(again, R.id.PhoneNumber).equals("13800000002"));
        assertTrue(TestSupport.texts(again).contains("已配货"));
    }

    @Test
    public void offeringGoodsWhenIHaveNoneIsRefused() {
        TestSupport.loginAs("13800000002");
        BaseApplication.USER_TYPE = 1;
        // This user, under the type set above, has no goods to offer.
        Activity window = start(FindGoodsDetialWindowsActivity.class, "Identifier", 5);
        // Waits for the adapter rather than a row count, since the list stays empty.
        TestSupport.waitUntil(() -> list(window, R.id.resource_list).getAdapter() != null);
        TestSupport.click(window, "配货");
        assertTrue(ShadowToast.showedToast("暂无可匹配货源,请先发布"));
    }

    @Test
    public void goodsSearchKeepsToTheScopePickedInThePopup() {
        // A copy of goods 2 whose second city matches its first, given its own name so its row can
        // be told apart.
        JSONObject local = (JSONObject) store.find("goods", "Identifier", 2).clone();
        local.put("CityId2", local.get("CityId"));
        local.put("GoodsName", "家具");
        store.insert("goods", local);
        Activity a = Robolectric.buildActivity(FindGoodsActivity.class).setup().get();
        TestSupport.waitUntil(() -> rows(a, R.id.lv_find_goods) == 5);
        a.findViewById(R.id.img_goods_find).performClick();
        // The tongcheng scope gives two rows including the copy, while chengcheng gives three
        // without it.
        TestSupport.popupView(R.id.tongcheng).performClick();
        assertEquals(2, find(a, R.id.lv_find_goods));
        assertTrue(TestSupport.texts(a).contains("家具"));
        a.findViewById(R.id.img_goods_find).performClick();
        TestSupport.popupView(R.id.chengcheng).performClick();
        assertEquals(3, find(a, R.id.lv_find_goods));
        assertFalse(TestSupport.texts(a).contains("家具"));
        // Searching with no scope tapped shows all five, and tapping tongcheng then all also gives
        // five, so all undoes the earlier scope.
        a.findViewById(R.id.img_goods_find).performClick();
        assertEquals(5, find(a, R.id.lv_find_goods));
        a.findViewById(R.id.img_goods_find).performClick();
        TestSupport.popupView(R.id.tongcheng).performClick();
        TestSupport.popupView(R.id.all).performClick();
        assertEquals(5, find(a, R.id.lv_find_goods));
    }

    @Test
    public void goodsListOpensTheTextAndVoiceDetails() {
        Activity a = Robolectric.buildActivity(FindGoodsActivity.class).setup().get();
        // Four seed goods rows.
        TestSupport.waitUntil(() -> rows(a, R.id.lv_find_goods) == 4);
        assertTrue(TestSupport.texts(a).containsAll(List.of("日用百货", "25m3", "厢式车")));
        ListView lv = list(a, R.id.lv_find_goods);
        // Position 4 opens the text detail and position 1 the voice detail, both clicked with a
        // null view.
        lv.performItemClick(null, 4, 4);
        Activity text = TestSupport.next(a);
        assertEquals(FindGoodsDetialActivity.class, text.getClass());
        TestSupport.waitUntil(() -> text(text, R.id.tv_find_good_detial_name).equals("钢材"));
        assertTrue(TestSupport.texts(text).containsAll(List.of("30t", "平板车", "17.5m", "唐山钢铁贸易公司", "13800****")));

        lv.performItemClick(null, 1, 1);
        Activity voice = TestSupport.next(a);
        assertEquals(FindGoodsYuYinDetialActivity.class, voice.getClass());
        TestSupport.waitUntil(() -> text(voice, R.id.duration).equals("8″"));
        assertEquals("1380000****", text(voice, R.id.tv_good_yuyin_person_tele));
    }

    @Test
    public void offeringMyVehicleToGoodsShowsTheShippersPhoneAfterwards() {
        TestSupport.loginAs("13800000002");
        // The goods detail takes its id under id_good rather than Identifier.
        Activity detail = start(FindGoodsDetialActivity.class, "id_good", 3);
        TestSupport.waitUntil(() -> text(detail, R.id.tv_find_good_detial_name).equals("大米"));
        assertEquals("13800****", text(detail, R.id.tv_find_food_person_tele));
        TestSupport.click(detail, "配货");
        Activity window = TestSupport.next(detail);
        TestSupport.waitUntil(() -> rows(window, R.id.resource_list) == 4);
        assertTrue(TestSupport.texts(window).contains("冀B66120，李娜"));
        // No row is tapped before confirming, so the window sends its default vehicle choice.
        TestSupport.click(window, "配货");
        TestSupport.waitUntil(() -> TestSupport.texts(window).contains("您的车源信息已成功推送至货主，请尽快与货主联系！"));

        Activity again = start(FindGoodsDetialActivity.class, "id_good", 3);
        TestSupport.waitUntil(() -> text(again, R.id.tv_find_food_person_tele).equals("13800000001"));
        assertTrue(TestSupport.texts(again).contains("已配货"));
    }

    @Test
    public void collectingAVehicleTogglesTheFavorite() {
        TestSupport.loginAs("13800000001");
        Activity detail = start(FIndCarDetailsActivity.class, "Identifier", 3);
        TestSupport.waitUntil(() -> text(detail, R.id.carnumber).equals("苏E80317"));
        detail.findViewById(R.id.collect).performClick();
        // The new favorite stores the vehicle id as LogisticsId, read back as the string "3".
        TestSupport.waitForToast("收藏成功");
        assertEquals("3", store.find("favorites", "Identifier", TestSupport.lastId("favorites")).getString("LogisticsId"));
        detail.findViewById(R.id.collect).performClick();
        TestSupport.waitForToast("已取消收藏");
        // The second tap removes the favorite, so the last id falls back to its value from before
        // the test.
        assertEquals((int) lastIds.get("favorites"), TestSupport.lastId("favorites"));
    }

    @Test
    public void voicePublishSendsTheRecordingToTheServer() throws Exception {
        TestSupport.loginAs("13800000002");
        Activity a = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        assertTrue(TestSupport.texts(a).contains("请发布您的车源"));
        // A 1.5 s hold is long enough to be accepted; the 0 ms hold in the next test is refused.
        hold(a.findViewById(R.id.voice_button), 1500);
        TestSupport.click(a, "确定");
        TestSupport.waitForToast("发布成功");
        JSONObject p = store.find("publishes", "Identifier", TestSupport.lastId("publishes"));
        assertEquals(2, p.getIntValue("UserId"));
        // Type is taken from BaseApplication.column, which setUp sets to 43.
        assertEquals(43, p.getIntValue("Type"));
        assertTrue(p.getIntValue("VoiceLength") >= 1);
        // The app records to this fixed file, and its bytes must equal the file the store holds
        // for the publish.
        File recording = new File(Environment.getExternalStorageDirectory(), "myvoice/voice.mp3");
        byte[] sent = Files.readAllBytes(recording.toPath());
        // Content holds a full URL, and stripping the host prefix gives the path that store.file
        // looks up.
        assertArrayEquals(sent, store.file(p.getString("Content").replace("http://app.example", "")));
        // RecordId points at the vehicle row this publish created, which is marked as voice and
        // owned by user 2.
        JSONObject vehicle = store.find("vehicles", "Identifier", p.getIntValue("RecordId"));
        assertEquals(1, vehicle.getIntValue("IsVoice"));
        assertEquals(2, vehicle.getIntValue("User_Id"));
    }

    @Test
    public void aGuestPublishesWithAnSmsCodeAndShortRecordingsAreRefused() throws Exception {
        Activity a = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        // A 0 ms hold sends DOWN and UP at once and is refused as too short.
        hold(a.findViewById(R.id.voice_button), 0);
        assertTrue(ShadowToast.showedToast("说话时间太短！"));
        hold(a.findViewById(R.id.voice_button), 1500);
        // As a guest, confirming without a phone and a code is refused before anything is sent.
        TestSupport.click(a, "确定");
        assertTrue(ShadowToast.showedToast("请同时输入手机号和验证码"));
        TestSupport.type(a, "请输入手机号", "13900000009");
        TestSupport.click(a, "获取验证码");
        TestSupport.waitForToast("验证码已发送");
        TestSupport.type(a, "请输入验证码", store.codeFor("13900000009"));
        TestSupport.click(a, "确定");
        TestSupport.waitForToast("发布成功");
        JSONObject p = store.find("publishes", "Identifier", TestSupport.lastId("publishes"));
        // The publish belongs to a user whose name is the phone number used for the code.
        assertEquals("13900000009", store.find("users", "Identifier", p.get("UserId")).getString("UserName"));
    }

    @Test
    public void recordingInTheMatchWindowAddsMyVoiceGoods() throws Exception {
        TestSupport.loginAs("13800000001");
        BaseApplication.USER_TYPE = 1;
        // A different column from the 43 set in setUp; tearDown puts 43 back.
        BaseApplication.column = 3;
        Activity window = start(FindGoodsDetialWindowsActivity.class, "Identifier", 1);
        TestSupport.waitUntil(() -> rows(window, R.id.resource_list) == 4);
        hold(window.findViewById(R.id.relativeLayout), 2600);
        TestSupport.click(window, "确定");
        // The recording becomes a fifth row in the window's list and is published to the goods
        // table.
        TestSupport.waitUntil(() -> rows(window, R.id.resource_list) == 5);
        assertEquals("goods", store.find("publishes", "Identifier", TestSupport.lastId("publishes")).getString("RecordTable"));
    }

    @Test
    public void addingAVehicleRefusesEachEmptyFieldInTurn() {
        TestSupport.loginAs("13800000001");
        Activity a = Robolectric.buildActivity(AddCarInfoActivity.class).setup().get();
        // Each step gives the hint of the field to fill, the value to type and the toast expected
        // while that field is still empty; the null step picks a type instead of typing.
        String[][] steps = {{"请输入车牌号", "辽H12345", "车牌号不能为空"}, {"请输入车长（米）", "9.6", "车长不能为空"},
                {null, null, "车型不能为空"}, {"请输入载重（吨）", "20", "载重不能为空"},
                {"请输入联系人", "张伟", "联系人不能为空"}, {"请输入联系电话", "13800000001", "联系电话不能为空"}};
        // Clicking add before each fill shows that the fields are refused one at a time, in the
        // order listed.
        for (String[] step : steps) {
            TestSupport.click(a, "添加");
            assertTrue(step[2], ShadowToast.showedToast(step[2]));
            if (step[0] != null) {
                TestSupport.type(a, step[0], step[1]);
                continue;
            }
            TestSupport.click(a, "请选择车型");
            Intent pick = shadowOf(a).peekNextStartedActivityForResult().intent;
            Activity types = TestSupport.next(a);
            // Position 1 in the type chooser, which the saved vehicle records as VehicleType 20.
            list(types, R.id.lv_choose_car).performItemClick(null, 1, 1);
            shadowOf(a).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        }
        TestSupport.click(a, "添加");
        // Waits until a vehicle row exists past the snapshot, since the save is asynchronous.
        TestSupport.waitUntil(() -> TestSupport.lastId("vehicles") > lastIds.get("vehicles"));
        JSONObject v = store.find("vehicles", "Identifier", TestSupport.lastId("vehicles"));
        assertEquals("辽H12345", v.getString("VehicleNumber"));
        assertEquals(20, v.getIntValue("VehicleType"));
        assertEquals(1, v.getIntValue("User_Id"));
        // The save is followed by a popup window, and the test waits for it to appear.
        TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    @Test
    public void aGoodsListThatGrowsPagesOnAfterARefresh() {
        Activity a = Robolectric.buildActivity(FindGoodsActivity.class).setup().get();
        PullToRefreshListView lv = a.findViewById(R.id.lv_find_goods);
        TestSupport.waitUntil(() -> rows(a, R.id.lv_find_goods) == 4);
        // Seven copies of goods 3 are added after the first load, so only the pull-down refresh
        // shows them.
        for (int i = 0; i < 7; i++) store.insert("goods", (JSONObject) store.find("goods", "Identifier", 3).clone());
        assertTrue(lv.performPullDown());
        // The refresh fills a page of ten, so the pull-up must bring the eleventh row.
        TestSupport.waitUntil(() -> rows(a, R.id.lv_find_goods) == 10);
        assertTrue(lv.performPullUp());
        TestSupport.waitUntil(() -> rows(a, R.id.lv_find_goods) == 11);
    }

    @Test
    public void theRecordingPlaysAgainAfterAnUnsentConfirm() throws Exception {
        File recording = new File(Environment.getExternalStorageDirectory(), "myvoice/voice.mp3");
        // Gives ShadowMediaPlayer a 1500 ms duration with no preparation delay for the recording's
        // path, so playing the file can succeed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1500, 0));
        Activity a = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        hold(a.findViewById(R.id.voice_button), 1500);
        // Plays the recording, then a confirm without a phone and a code is refused and sends
        // nothing.
        a.findViewById(R.id.voice_image1).performClick();
        TestSupport.click(a, "确定");
        assertTrue(ShadowToast.showedToast("请同时输入手机号和验证码"));
        // After the refused confirm the play image must still start playback, and the status shows
        // the pause label as it does while playing.
        a.findViewById(R.id.voice_image1).performClick();
        assertEquals("暂停", text(a, R.id.txt_zt));
    }
}
