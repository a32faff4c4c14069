/*
 * Drives the storage finder, the storage detail and rent-request window, and the user's own
 * vehicle, goods and rent-request lists through Robolectric, then checks both what the screens
 * show and which rows end up in the store behind TestSupport.server(). Each test starts as a guest
 * with a fixed user type and location and with audio recording granted, and setUp notes the last
 * id of every table in TABLES so tearDown can remove what the test added. The row helpers find a
 * list row by its visible text, click it and drain the main looper. hold keeps a touch down in
 * real time so the app's recording timer can run. Screens load asynchronously, so tests wait with
 * TestSupport.waitUntil before asserting.
 */
package com.pelmetro;

import static com.pelmetro.TestSupport.rows;
import static com.pelmetro.TestSupport.list;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Storage, rent requests (求租) and my resources (车辆配货, 我的配货, 我的求租). */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    /**
     * Only these tables are snapshotted, so tearDown clears new rows only from them; a test that
     * adds rows to another table through the app would leave those rows behind for later tests.
     */
    private static final String[] TABLES = {"storage", "leases", "publishes", "vehicles", "goods", "matches", "sms_sessions"};
    /**
     * For each table, its last id before the test body ran; setUp fills it and tearDown reads it.
     */
    private Map<String, Integer> lastIds;
    private Store store;

    @Before
    public void setUp() {
        // The tests insert rows into this store directly and expect the screens to load them, and
        // they read it back to check what the app sent.
        store = TestSupport.server().store;
        // Every test starts logged out; tests that need a user call loginAs themselves.
        TestSupport.logout();
        // BaseApplication fields are static and outlive a test, so they are set again here; tests
        // that need another user type change it after setUp.
        BaseApplication.USER_TYPE = 3;
        BaseApplication.lat = 39.9042;
        BaseApplication.lng = 116.4074;
        // The rent window records audio while its record area is held, and it needs this
        // permission to do so.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Taken after the resets above and before the test body, so every row with a higher id
        // counts as the test's own.
        lastIds = TestSupport.lastIds(TABLES);
    }

    /** Takes out the rows a test made, so other tests see the seed data. */
    @After
    public void tearDown() {
        TestSupport.removeNewRows(lastIds);
    }

    /** The on-screen row of the list that shows this text; its position goes to position[0]. */
    private static View row(ListView lv, String text, int[] position) {
        // Only laid-out children are searched, so the text must be on screen, and a matching
        // descendant anywhere in the row counts.
        for (int i = 0; i < lv.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<View>();
            lv.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // Child indexes count from the first visible row: with first visible position 3
                // and the match in child 1, the adapter position is 4.
                position[0] = lv.getFirstVisiblePosition() + i;
                return lv.getChildAt(i);
            }
        }
        // Reached when the text is off screen or the list has not loaded it yet.
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Clicks the row that shows the text, passing its position as both position and id, then idles
     * the looper so whatever the click starts is in place before the caller checks.
     */
    private static void tapRow(Activity a, int id, String text) {
        int[] p = new int[1];
        View v = row(list(a, id), text, p);
        list(a, id).performItemClick(v, p[0], p[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The storage id travels as a string extra, and the fragmentName extra picks the storage view
     * of DetailActivity; setup() runs it through create, start and resume.
     */
    private static ActivityController<DetailActivity> storage(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("fragmentName", "FindStorage").putExtra("Identifier", id);
        return Robolectric.buildActivity(DetailActivity.class, i).setup();
    }

    private static Activity start(Class<? extends Activity> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /** Holds a finger on the view for this long, letting the app's recording timer run. */
    private static void hold(View v, long millis) throws InterruptedException {
        // DOWN is stamped at event time 0 and UP at millis, but the app's timer runs on wall-clock
        // time, so the loop really sleeps for that long.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        long end = System.currentTimeMillis() + millis;
        // Idling every 20 ms runs the timer callbacks as they come due; with millis 0 the loop is
        // skipped and UP follows DOWN at once.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storageListSearchesByKeywordAndOpensAStorage() {
        Activity a = start(FindStorageActivity.class);
        // Waiting for all five seed storages first means the later drop to one row comes from the
        // keyword search and not from a slow first load.
        TestSupport.waitUntil(() -> rows(a, R.id.list_findstorage) == 5);
        assertTrue(TestSupport.texts(a).containsAll(List.of("找仓库", "营口港埠物流仓库", "5000m²", "普通仓库", "其他仓库")));

        a.findViewById(R.id.imabtn_find).performClick();
        ((TextView) TestSupport.popupView(R.id.edit_keyword)).setText("冷链");
        // The keyword box and its search button sit in a popup window, so they are reached through
        // TestSupport.popupView and not the activity.
        TestSupport.popupView(R.id.imabtn_keyword_find).performClick();
        TestSupport.waitUntil(() -> rows(a, R.id.list_findstorage) == 1);
        assertTrue(TestSupport.texts(a).contains("辽宁省营口市站前区渤海大街西88号"));

        tapRow(a, R.id.list_findstorage, "站前区冷链仓库");
        // Tapping a row starts the detail screen in storage mode with the storage's id as a
        // string, here "2".
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("FindStorage", next.getStringExtra("fragmentName"));
        assertEquals("2", next.getStringExtra("Identifier"));
    }

    @Test
    public void storageListFiltersByRegion() {
        Activity a = start(FindStorageActivity.class);
        TestSupport.waitUntil(() -> rows(a, R.id.list_findstorage) == 5);
        a.findViewById(R.id.imabtn_find).performClick();
        TestSupport.popupView(R.id.wls_ssdq).performClick();
        // peek leaves the intent queued for TestSupport.next, and the same intent goes to
        // receiveResult, which uses it to match the result to its request.
        Intent pick = shadowOf(a).peekNextStartedActivity();
        Activity chooser = TestSupport.next(a);
        tapRow(chooser, R.id.lv_choose_type, "鲅鱼圈区");
        // Hands the chooser's result code and intent back to the list screen, which is how the
        // picked region reaches the search popup.
        shadowOf(a).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        TestSupport.popupView(R.id.imabtn_keyword_find).performClick();
        TestSupport.waitUntil(() -> rows(a, R.id.list_findstorage) == 1);
        assertTrue(TestSupport.texts(a).contains("营口港埠物流仓库"));
    }

    @Test
    public void storageDetailHidesThePhoneUntilIAskToRent() {
        TestSupport.loginAs("13800000002");
        Activity d = storage("5").get();
        TestSupport.waitUntil(() -> TestSupport.texts(d).contains("老边物流园3号库"));
        assertTrue(TestSupport.texts(d).containsAll(List.of("找仓库", "其他仓库", "老边区", "2500.0m²", "0.0m²",
                "15.0元/m²/月", "赵敏", "1370000****", "温馨提示：求租后才能联系对方", "求租")));
        // Without a rent request the owner's number stays masked, and the dial button only shows a
        // toast.
        d.findViewById(R.id.imabtn_boda).performClick();
        assertTrue(ShadowToast.showedToast("求租后才能联系对方"));
    }

    @Test
    public void rentRequestShowsThePhoneAndJoinsMyRentRequests() throws Exception {
        TestSupport.loginAs("13800000001");
        ActivityController<DetailActivity> c = storage("3");
        // The masked number shows that the detail has loaded before the rent button is tapped.
        TestSupport.waitUntil(() -> TestSupport.texts(c.get()).contains("1390000****"));

        TestSupport.click(c.get(), "求租");
        Activity window = TestSupport.next(c.get());
        assertTrue(TestSupport.texts(window).contains("请选择或语音发布仓储需求"));
        // A 2.6 s hold passes the short-recording check that a 300 ms hold fails in
        // guestsAndEmptyRecordingsCannotRent.
        hold(window.findViewById(R.id.relativeLayout), 2600);
        window.findViewById(R.id.btn_voice_ok).performClick();
        TestSupport.waitUntil(() -> TestSupport.texts(window).contains("您的意向已成功推送至对方，请尽快与对方取得联系！"));

        // The detail is expected to reload on resume; it then shows the full number and the rented
        // label, and the rent button is disabled.
        c.pause().resume();
        TestSupport.waitUntil(() -> TestSupport.texts(c.get()).contains("13900000003"));
        assertTrue(TestSupport.texts(c.get()).contains("已求租"));
        assertFalse(c.get().findViewById(R.id.btn_qiuzu).isEnabled());

        Activity mine = start(MyWantedActivity.class);
        // Three rows: this user's two seed requests plus the new one.
        TestSupport.waitUntil(() -> rows(mine, R.id.list_mywanted) == 3);
        // The new lease is stored as a voice request for storage 3, with both values read back as
        // strings.
        assertEquals("1", store.find("leases", "Identifier", TestSupport.lastId("leases")).getString("IsVoice"));
        assertEquals("3", store.find("leases", "Identifier", TestSupport.lastId("leases")).getString("StorageId"));
    }

    @Test
    public void aGuestRentsWithTheSmsCodeOfTheirPhoneAndAWrongCodeIsRefused() throws Exception {
        ActivityController<DetailActivity> c = storage("3");
        TestSupport.waitUntil(() -> TestSupport.texts(c.get()).contains("1390000****"));
        TestSupport.click(c.get(), "求租");
        Activity window = TestSupport.next(c.get());
        hold(window.findViewById(R.id.relativeLayout), 2600);
        // As a guest the window asks for a phone number and an SMS code before it sends anything.
        TestSupport.type(window, "请输入手机号", "13800000001");
        TestSupport.click(window, "获取验证码");
        TestSupport.waitForToast("验证码已发送");
        // A fixed wrong code must be refused before the real one is tried in the same window.
        TestSupport.type(window, "请输入验证码", "000000");
        TestSupport.click(window, "确定");
        TestSupport.waitForToast("验证码错误");

        // store.codeFor returns the code the server issued for this number, so the second try is
        // accepted.
        TestSupport.type(window, "请输入验证码", store.codeFor("13800000001"));
        TestSupport.click(window, "确定");
        TestSupport.waitUntil(() -> TestSupport.texts(window).contains("您的意向已成功推送至对方，请尽快与对方取得联系！"));
        // Logging in afterwards with the same phone shows that the request was filed under that
        // user.
        TestSupport.loginAs("13800000001");
        Activity mine = start(MyWantedActivity.class);
        TestSupport.waitUntil(() -> rows(mine, R.id.list_mywanted) == 3);
        assertEquals("3", store.find("leases", "Identifier", TestSupport.lastId("leases")).getString("StorageId"));
    }

    @Test
    public void myRentRequestShowsTheStorageAndDialsItsOwner() {
        TestSupport.loginAs("13800000001");
        Activity a = start(MyWantedActivity.class);
        // This user has two seed rent requests.
        TestSupport.waitUntil(() -> rows(a, R.id.list_mywanted) == 2);
        assertTrue(TestSupport.texts(a).containsAll(List.of("我的求租", "求租500平米普通仓库存放钢材，租期一年", "500", "7″")));

        tapRow(a, R.id.list_mywanted, "求租500平米普通仓库存放钢材，租期一年");
        Activity d = TestSupport.next(a);
        TestSupport.waitUntil(() -> TestSupport.texts(d).contains("营口港埠物流仓库"));
        assertTrue(TestSupport.texts(d).containsAll(List.of("普通仓库", "5000m²", "营口港埠仓储有限公司", "李娜",
                "13800000002", "求租500平米普通仓库存放钢材，租期一年", "2015/3/2 09:30:00")));
        // Once a request exists the dial button opens the dialer with the owner's full number
        // instead of showing a toast.
        d.findViewById(R.id.imabtn_boda).performClick();
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void myVehiclesShowTheirMatchCountsAndMatchingGoods() {
        TestSupport.loginAs("13800000002");
        // Vehicle lists are checked under this user type; setUp sets the default again for the
        // next test.
        BaseApplication.USER_TYPE = 2;
        Activity a = start(CarGoodsActivity.class);
        TestSupport.waitUntil(() -> rows(a, R.id.lv_car_good) == 4);
        assertTrue(TestSupport.texts(a).containsAll(List.of("车辆配货", "添加", "冀B66120", "1个可匹配", "0个可匹配")));

        tapRow(a, R.id.lv_car_good, "冀B66120");
        Activity d = TestSupport.next(a);
        // A text vehicle opens the text detail screen; voice vehicles use
        // CarGoodsYuYinDetialActivity, as the test below shows.
        assertEquals(CarGoodsTextDetialActivity.class, d.getClass());
        TestSupport.waitUntil(() -> TestSupport.texts(d).contains("钢材"));
        assertTrue(TestSupport.texts(d).containsAll(List.of("冀B66120", "13", "平板车", "32", "李娜", "30t")));
    }

    @Test
    public void myVehicleDetailScrollsFromTextGoodsToVoiceGoods() {
        TestSupport.loginAs("13800000002");
        // Eleven matches are added to vehicle 2: goods 2 and 3 alternating five times each, then
        // goods 4, so the scrolled-to end is a voice goods row that shows a duration.
        Activity d = scrolledToTheLastMatch(CarGoodsTextDetialActivity.class, 2, R.id.lv_can_pei, 2, 3, 2, 3, 2, 3, 2, 3, 2, 3, 4);
        assertTrue(TestSupport.texts(d).contains("8″"));
    }

    @Test
    public void myVoiceVehicleDetailScrollsToOtherGoodsAndVoiceGoods() {
        // Twelve matches are added to vehicle 4: goods 1 ten times, then 3, then 4, so the
        // scrolled-to end shows both goods 3 and a voice duration.
        Activity d = scrolledToTheLastMatch(CarGoodsYuYinDetialActivity.class, 4, R.id.lv_car_yuyin, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 3, 4);
        assertTrue(TestSupport.texts(d).containsAll(List.of("大米", "8″")));
    }

    /**
     * Matches these goods to the vehicle, opens its detail screen and scrolls the list of matches
     * down to its twelfth and last row, which the screen must not show at first.
     */
    private Activity scrolledToTheLastMatch(Class<? extends Activity> screen, int vehicle, int listId, int... goods) {
        for (int g : goods) {
            // clone gives a separate map, so match 1 itself is not edited, and only the vehicle
            // and goods ids differ from it.
            JSONObject m = (JSONObject) store.find("matches", "Identifier", 1).clone();
            m.put("VIdentifier", vehicle);
            m.put("GIdentifier", g);
            store.insert("matches", m);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Identifier", vehicle);
        Activity d = Robolectric.buildActivity(screen, i).setup().get();
        ListView lv = d.findViewById(listId);
        // Waits for the first rows to be laid out; fewer than twelve children then shows the list
        // runs past one screen.
        TestSupport.waitUntil(() -> lv.getChildCount() > 0);
        assertTrue(lv.getChildCount() < 12);
        // Thirty 50-pixel scrolls, 1500 px in all, go far enough here to reach the end of the
        // list.
        for (int n = 0; n < 30; n++) lv.scrollListBy(50);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 11 is the twelfth adapter position, since positions count from 0.
        assertEquals(11, lv.getLastVisiblePosition());
        return d;
    }

    @Test
    public void returningToMyVehiclesAfterAPullUpShowsTheFirstPage() {
        TestSupport.loginAs("13800000002");
        // Five copies of vehicle 1 push this user's vehicles past one page.
        for (int n = 0; n < 5; n++) store.insert("vehicles", (JSONObject) store.find("vehicles", "Identifier", 1).clone());
        ActivityController<CarGoodsActivity> c = Robolectric.buildActivity(CarGoodsActivity.class).setup();
        // The first page shows eight rows, and a pull-up adds a ninth.
        TestSupport.waitUntil(() -> rows(c.get(), R.id.lv_car_good) == 8);
        assertTrue(((PullToRefreshListView) c.get().findViewById(R.id.lv_car_good)).performPullUp());
        TestSupport.waitUntil(() -> rows(c.get(), R.id.lv_car_good) == 9);
        // Going through stop and restart must reload the first page, which drops the paged-in row
        // so eight show again.
        c.pause().stop().restart().start().resume();
        TestSupport.waitUntil(() -> rows(c.get(), R.id.lv_car_good) == 8);
    }

    @Test
    public void deletingAVehicleTakesItOffMyList() {
        TestSupport.loginAs("13800000001");
        // The copy of vehicle 5 gets its own plate, so the test deletes a row it made and the seed
        // vehicle stays.
        JSONObject v = (JSONObject) store.find("vehicles", "Identifier", 5).clone();
        v.put("VehicleNumber", "辽H12345");
        store.insert("vehicles", v);
        Activity a = start(CarGoodsActivity.class);
        TestSupport.waitUntil(() -> rows(a, R.id.lv_car_good) == 2);

        int[] p = new int[1];
        View row = row(list(a, R.id.lv_car_good), "辽H12345", p);
        // Calls the list's long-click listener directly with the row and its position, as a long
        // press on that row would.
        list(a, R.id.lv_car_good).getOnItemLongClickListener().onItemLongClick(list(a, R.id.lv_car_good), row, p[0], p[0]);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要删除这条信息吗？", shadowOf(dialog).getMessage().toString());
        // Confirming sends the delete; the row leaves the list only once the success toast has
        // shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitForToast("删除成功");
        TestSupport.waitUntil(() -> rows(a, R.id.lv_car_good) == 1);
        assertFalse(TestSupport.texts(a).contains("辽H12345"));
    }

    @Test
    public void myGoodsShowTheVehiclesMatchedToThem() {
        TestSupport.loginAs("13800000001");
        BaseApplication.USER_TYPE = 1;
        Activity a = start(MyMatchingGoodsListActivity.class);
        TestSupport.waitUntil(() -> rows(a, R.id.listView) == 4);
        assertTrue(TestSupport.texts(a).containsAll(List.of("我的配货", "钢材", "30吨", "25方", "1个可匹配",
                "发货时间：2015/3/5")));

        tapRow(a, R.id.listView, "钢材");
        Activity d = TestSupport.next(a);
        // The goods detail lists the vehicles matched to this goods together with both parties'
        // contact details.
        TestSupport.waitUntil(() -> TestSupport.texts(d).contains("冀B66120"));
        assertTrue(TestSupport.texts(d).containsAll(List.of("钢材", "30吨", "2015/3/5 08:00:00", "13-17.5米", "平板车",
                "企业", "张伟", "13800000001", "李娜", "13800000002")));
    }

    @Test
    public void myGoodsPullUpAgainOnceARefreshBringsAFullPage() {
        TestSupport.loginAs("13800000001");
        BaseApplication.USER_TYPE = 1;
        Activity a = start(MyMatchingGoodsListActivity.class);
        TestSupport.waitUntil(() -> rows(a, R.id.listView) == 4);
        // Seven copies of goods 1 are added after the first load, so they appear only after the
        // pull-down refresh.
        for (int n = 0; n < 7; n++) store.insert("goods", (JSONObject) store.find("goods", "Identifier", 1).clone());
        PullToRefreshListView lv = a.findViewById(R.id.listView);
        assertTrue(lv.performPullDown());
        // The refresh brings ten rows, a full page, so the pull-up must be accepted and bring the
        // eleventh.
        TestSupport.waitUntil(() -> rows(a, R.id.listView) == 10);
        assertTrue(lv.performPullUp());
        TestSupport.waitUntil(() -> rows(a, R.id.listView) == 11);
    }

    @Test
    public void aVoiceRentRequestWithoutALengthIsListed() {
        TestSupport.loginAs("13800000001");
        // A copy of lease 2 without VoiceLength must still be listed, with a duration of 0.
        JSONObject lease = (JSONObject) store.find("leases", "Identifier", 2).clone();
        lease.remove("VoiceLength");
        store.insert("leases", lease);
        Activity a = start(MyWantedActivity.class);
        TestSupport.waitUntil(() -> rows(a, R.id.list_mywanted) == 3);
        assertTrue(TestSupport.texts(a).contains("0″"));
    }

    @Test
    public void withNothingOfMineTheEmptyPagesShow() {
        // Logs in by setting the static fields directly; the test relies on user 99 owning no
        // vehicles and no rent requests.
        BaseApplication.isLogin = true;
        BaseApplication.UserId = 99;
        Activity cars = start(CarGoodsActivity.class);
        // With no vehicles the list screen finishes itself and opens the empty page instead.
        TestSupport.waitUntil(cars::isFinishing);
        Activity none = TestSupport.next(cars);
        assertEquals(CarGoodsNoActivity.class, none.getClass());
        assertTrue(TestSupport.texts(none).contains("您还没有车辆，点击右上角“添加”发布车辆"));
        TestSupport.click(none, "添加");
        assertEquals(AddCarInfoActivity.class, TestSupport.next(none).getClass());

        Activity wanted = start(MyWantedActivity.class);
        TestSupport.waitUntil(() -> TestSupport.texts(wanted).contains("暂无求租信息"));
    }

    @Test
    public void guestsAndEmptyRecordingsCannotRent() throws Exception {
        // As a guest, tapping collect sends the user to the login screen.
        Activity d = storage("1").get();
        TestSupport.waitUntil(() -> TestSupport.texts(d).contains("1380000****"));
        d.findViewById(R.id.imabtn_collect).performClick();
        assertEquals(LoginActivity.class, TestSupport.next(d).getClass());

        // The rent window is built on its own with a columnId extra, without a detail screen
        // behind it.
        Activity window = Robolectric.buildActivity(FindGoodsDetialWindowsActivity.class,
                new Intent().putExtra("columnId", "1")).setup().get();
        // Confirming before anything has been recorded is refused.
        window.findViewById(R.id.btn_queding).performClick();
        assertTrue(ShadowToast.showedToast("未录入信息，不能求租"));
        // A 300 ms hold is refused as too short.
        hold(window.findViewById(R.id.relativeLayout), 300);
        assertTrue(ShadowToast.showedToast("说话时间太短！"));
    }
}
