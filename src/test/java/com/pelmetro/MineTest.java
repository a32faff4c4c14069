/*
 * Robolectric tests of the 我的 tab and the screens it leads to. They cover log-in gating of its
 * rows, the third row that follows the home mode, and the share, about and dial intents. They also
 * cover the publish list, favorites and feedback history. setUp logs out, sets USER_TYPE 2 and
 * column 43, and grants RECORD_AUDIO so the voice button can record. It also notes the last id of
 * each table in TABLES, and tearDown removes every row past those ids. That covers rows a test
 * inserts as well as rows the app posts, so they do not reach other tests. Helpers read started
 * intents without launching them, tap list rows by their text, and hold a view pressed for real
 * time.
 */
package com.pelmetro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.MyPublish;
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

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Only these tables are cleaned after each test; a test writing to any other table would leave
     * its rows behind.
     */
    private static final String[] TABLES = {"favorites", "publishes", "vehicles", "goods", "users"};
    private Map<String, Integer> lastIds;
    private Store store;

    @Before
    public void setUp() {
        store = TestSupport.server().store;
        TestSupport.logout();
        BaseApplication.USER_TYPE = 2;
        // The voice post in whatIPublishedIsListedAndOpensItsDetail is expected to have Type 43,
        // the value set here.
        BaseApplication.column = 43;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        lastIds = TestSupport.lastIds(TABLES);
    }

    /** Takes out the rows the test made, so the seed data stays as it was for other tests. */
    @After
    public void tearDown() {
        TestSupport.removeNewRows(lastIds);
    }

    /**
     * Builds a new MainActivity, so USER_TYPE must be set before calling this for the tab to
     * reflect it.
     */
    private static Activity mineTab() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main, "我的");
        return main;
    }

    private static Intent started(Activity a) {
        // Robolectric removes the intent from its queue when reading it, so successive calls
        // return successive starts; with none left this returns null, and startedClass would then
        // throw.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String startedClass(Activity a) {
        return started(a).getComponent().getClassName();
    }

    /** Taps the list row that shows this text. */
    private static void tapRow(Activity a, String text) {
        // Climbs from the text view to the row that is a direct child of a ListView. If the text
        // is not inside a list, the climb reaches a parent that is not a View and the cast fails.
        View v = TestSupport.find(a, text);
        while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
        ListView list = (ListView) v.getParent();
        int position = list.getPositionForView(v);
        // The row's own position and id are passed so the click listener sees the same values as a
        // real tap.
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        // Runs the work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends ACTION_DOWN at event time 0, then idles the main looper every 20 ms for millis of
     * wall-clock time, then sends ACTION_UP at event time millis. A press-to-record button
     * therefore sees a real hold; with 1500 ms that is about 75 idle passes.
     */
    private static void hold(View v, long millis) throws InterruptedException {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedOutTheRowsLeadToLogIn() {
        // With USER_TYPE 3 the third row reads 我的求租, the row shown in storage mode.
        BaseApplication.USER_TYPE = 3;
        Activity main = mineTab();
        for (String row : new String[]{"立即登录", "个人信息", "我的发布", "我的求租", "我的收藏"}) {
            TestSupport.click(main, row);
            // The row text is the assertion message, so a failure names the row that did not lead
            // to log-in.
            assertEquals(row, LoginActivity.class.getName(), startedClass(main));
        }
        TestSupport.click(main, "用户反馈");
        // The feedback screen opens without log-in; only its 历史 button asks for it.
        Activity feedback = TestSupport.next(main);
        TestSupport.click(feedback, "历史");
        assertEquals(LoginActivity.class.getName(), startedClass(feedback));
    }

    @Test
    public void loggedInTheRowsOpenTheirScreens() {
        TestSupport.loginAs("13800000001");
        // USER_TYPE 1 makes the third row 我的配货.
        BaseApplication.USER_TYPE = 1;
        Activity main = mineTab();
        assertTrue(TestSupport.texts(main).contains("张伟"));
        String[][] rows = {{"个人信息", "BasicInformationActivity"}, {"我的发布", "MyIssueActivity"},
                {"我的配货", "MyMatchingGoodsListActivity"}, {"我的收藏", "MyCollectActivity"},
                {"用户反馈", "FeedbackActivity"}};
        for (String[] row : rows) {
            TestSupport.click(main, row[0]);
            assertEquals(row[0], "com.pelmetro." + row[1], startedClass(main));
        }
    }

    @Test
    public void theThirdRowFollowsTheModeChosenOnHome() {
        TestSupport.loginAs("13800000001");
        Activity main = mineTab();
        // With setUp's USER_TYPE 2 and no mode chosen yet, the third row reads 车辆配货.
        assertTrue(TestSupport.texts(main).contains("车辆配货"));
        String[][] modes = {{"找车", "我的配货", "MyMatchingGoodsListActivity"}, {"找库", "我的求租", "MyWantedActivity"}};
        for (String[] mode : modes) {
            // Each pass changes the mode on home and returns to 我的, whose third row must then
            // change both its text and its target screen.
            TestSupport.click(main, "首页");
            TestSupport.click(main, mode[0]);
            TestSupport.click(main, "我的");
            assertTrue(mode[1], TestSupport.texts(main).contains(mode[1]));
            TestSupport.click(main, mode[1]);
            assertEquals(mode[1], "com.pelmetro." + mode[2], startedClass(main));
        }
    }

    @Test
    public void shareAboutUsAndCustomerService() {
        Activity main = mineTab();
        TestSupport.click(main, "分享");
        Intent chooser = started(main);
        // Sharing goes through a chooser that wraps an ACTION_SEND intent, which carries the text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("我使用了最为方便、快捷且信息全面的物流客户端"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.logistics-app.example/Views/Phone/Appdownload.htm"));

        TestSupport.click(main, "关于我们");
        Activity about = TestSupport.next(main);
        assertTrue(TestSupport.texts(about).contains("关于我们"));

        TestSupport.click(main, "客服电话");
        Intent dial = started(main);
        // ACTION_DIAL only fills in the dialler with the tel: URI; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void whatIPublishedIsListedAndOpensItsDetail() throws Exception {
        TestSupport.loginAs("13800000001");
        Activity voice = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        // A 1500 ms hold records a voice post, and 确定 sends it.
        hold(voice.findViewById(R.id.voice_button), 1500);
        TestSupport.click(voice, "确定");
        TestSupport.waitForToast("发布成功");

        Activity issue = Robolectric.buildActivity(MyIssueActivity.class).setup().get();
        ListView list = issue.findViewById(R.id.lv_my_issue);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        int voiceRows = 0, car = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MyPublish p = (MyPublish) list.getAdapter().getItem(i);
            if (p.getIsFormat() == 2) voiceRows++;
            // Remembers the position of the vehicle publish with Identifier 5, which is opened at
            // the end.
            if (p.getType() == 3 && p.getIdentifier() == 5) car = i;
            // A vehicle publish must not show up a second time as an empty formatted row.
            assertFalse("the voice vehicle is listed once", p.getType() == 3 && p.getIsFormat() == 1 && p.getContent().isEmpty());
        }
        assertEquals(2, voiceRows);
        // The newest item comes first: the voice post just sent, with Type taken from column and
        // an uploaded file as Content.
        assertEquals(43, ((MyPublish) list.getAdapter().getItem(0)).getType());
        assertTrue(((MyPublish) list.getAdapter().getItem(0)).getContent().startsWith("http://app.example/upload/"));
        assertTrue(TestSupport.texts(issue).contains("未完善"));
        assertTrue(TestSupport.texts(issue).contains("已完善"));
        // Item 0 is not completed, so tapping it must only toast and open nothing.
        list.performItemClick(null, 0, 0);
        assertTrue(ShadowToast.showedToast("未完善暂时不能操作"));

        list.performItemClick(null, car, car);
        Activity detail = TestSupport.next(issue);
        assertEquals(FIndCarDetailsActivity.class, detail.getClass());
        // A vehicle row opens FIndCarDetailsActivity with its Identifier in the extras.
        assertEquals(5, detail.getIntent().getExtras().getInt("Identifier"));
    }

    @Test
    public void myFirstPostShowsWhenIComeBackToMyPublish() throws Exception {
        // A copy of user 1 under another user name, so the new user starts with no publishes.
        JSONObject user = (JSONObject) store.find("users", "Identifier", 1).clone();
        user.put("UserName", "13800000099");
        store.insert("users", user);
        TestSupport.loginAs("13800000099");
        ActivityController<MyIssueActivity> c = Robolectric.buildActivity(MyIssueActivity.class).setup();
        TestSupport.waitUntil(() -> ((ListView) c.get().findViewById(R.id.lv_my_issue)).getAdapter() != null);
        // With no publishes the list is hidden.
        assertEquals(View.GONE, c.get().findViewById(R.id.lv_my_issue).getVisibility());
        // The screen is paused and stopped while the post is made, then resumed. The 未完善 text only
        // appears if the list reloads on resume.
        c.pause().stop();
        Activity voice = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        hold(voice.findViewById(R.id.voice_button), 1500);
        TestSupport.click(voice, "确定");
        TestSupport.waitForToast("发布成功");
        c.restart().start().resume();
        TestSupport.waitUntil(() -> TestSupport.texts(c.get()).contains("未完善"));
    }

    @Test
    public void aFavoriteShowsInItsCategoryAndASecondTapRemovesIt() {
        TestSupport.loginAs("13800000001");
        // Opens the delivery detail for id 1 directly, without going through a list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FindDeliveryDetialActivity.class).putExtra("id", 1);
        Activity detail = Robolectric.buildActivity(FindDeliveryDetialActivity.class, open).setup().get();
        TestSupport.waitUntil(() -> TestSupport.find(detail, "顺丰速运营口分公司") != null);
        detail.findViewById(R.id.img_delivert_collect).performClick();
        TestSupport.waitForToast("收藏成功");

        Activity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        TestSupport.waitUntil(() -> TestSupport.find(collect, "顺丰站前营业部") != null);
        // The new favorite must be listed under 找快递 beside the 找车源 category already there.
        assertTrue(TestSupport.texts(collect).contains("找快递"));
        assertTrue(TestSupport.texts(collect).contains("找车源"));
        tapRow(collect, "顺丰站前营业部");
        Activity again = TestSupport.next(collect);
        // Tapping the favorite reopens the detail with the same id.
        assertEquals(1, again.getIntent().getExtras().getInt("id"));
        TestSupport.waitUntil(() -> TestSupport.find(again, "顺丰速运营口分公司") != null);
        // A second tap on the same icon removes the favorite.
        again.findViewById(R.id.img_delivert_collect).performClick();
        TestSupport.waitForToast("已取消收藏");
        Activity after = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        TestSupport.waitUntil(() -> TestSupport.find(after, "找车源") != null);
        // After removal the 找快递 category is gone while 找车源 stays.
        assertNull(TestSupport.find(after, "找快递"));
    }

    @Test
    public void eachCategoryTabListsItsRowsAndTheTalentRowOpensTheResume() {
        TestSupport.loginAs("13800000001");
        // Each pair is a logisticsType and a LogisticsId, inserted as favorites of user 1;
        // tearDown removes them.
        for (int[] fav : new int[][]{{8, 2}, {14, 1}, {35, 1}}) {
            JSONObject f = new JSONObject();
            f.put("UserId", 1);
            f.put("logisticsType", fav[0]);
            f.put("LogisticsId", fav[1]);
            store.insert("favorites", f);
        }
        Activity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        String[][] tabs = {{"找货源", "日用百货"}, {"找设备", "电动叉车"}, {"找人才", "孙强"}};
        for (String[] tab : tabs) {
            // Each category tab is waited for, tapped, and must then show the text of one of the
            // inserted favorites.
            TestSupport.waitUntil(() -> TestSupport.find(collect, tab[0]) != null);
            TestSupport.click(collect, tab[0]);
            TestSupport.waitUntil(() -> TestSupport.find(collect, tab[1]) != null);
        }
        tapRow(collect, "孙强");
        Intent resume = started(collect);
        assertEquals(FindPersonnelDetialActivity.class.getName(), resume.getComponent().getClassName());
        // The talent row must open FindPersonnelDetialActivity with id 1.
        assertEquals(1, resume.getExtras().getInt("id"));
    }

    @Test
    public void noFavoritesShowsTheEmptyView() {
        // A fresh user, cloned like in myFirstPostShowsWhenIComeBackToMyPublish, has no favorites.
        JSONObject user = (JSONObject) store.find("users", "Identifier", 1).clone();
        user.put("UserName", "13800000099");
        store.insert("users", user);
        TestSupport.loginAs("13800000099");
        Activity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        TestSupport.waitUntil(() -> TestSupport.find(collect, "您还没有收藏") != null);
    }

    @Test
    public void voiceFeedbackReachesTheServerAndItsReplyShows() throws Exception {
        TestSupport.loginAs("13800000001");
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TestSupport.click(feedback, "语音反馈");
        Activity voice = TestSupport.next(feedback);
        // Coming from feedback, the voice screen gets "Feedback" in the "560" extra and shows the
        // feedback prompt.
        assertEquals("Feedback", voice.getIntent().getStringExtra("560"));
        assertTrue(TestSupport.texts(voice).contains("发布您的意见或建议"));
        hold(voice.findViewById(R.id.voice_button), 1500);
        TestSupport.click(voice, "确定");
        TestSupport.waitForToast("发布成功");
        JSONObject sent = store.find("publishes", "Identifier", TestSupport.lastId("publishes"));
        // A feedback post is stored with Type 20 under the logged-in user's id.
        assertEquals(20, sent.getIntValue("Type"));
        assertEquals(1, sent.getIntValue("UserId"));
        // An earlier feedback of his that customer service has answered.
        JSONObject old = (JSONObject) sent.clone();
        // An older date and IsReply 1 make this copy an already-answered feedback listed after the
        // new one.
        old.put("PublishDateTime", "2015/3/1 10:00:00");
        old.put("IsReply", 1);
        old.put("Reply_Content", "已为您修复定位问题");
        store.insert("publishes", old);

        TestSupport.click(feedback, "历史");
        Activity history = TestSupport.next(feedback);
        ListView list = history.findViewById(R.id.lv_feed_back);
        // Exactly the two feedback posts are expected in the history.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(TestSupport.texts(history).contains("未回复"));
        // The slash-form date is shown dash-separated in the list; the reply screen below shows it
        // as stored.
        assertTrue(TestSupport.texts(history).contains("2015-03-01"));
        // Row 0, the new unanswered post, only toasts.
        list.performItemClick(null, 0, 0);
        assertTrue(ShadowToast.showedToast("还没有回复"));
        list.performItemClick(null, 1, 1);
        Activity reply = TestSupport.next(history);
        // The reply text is shown with two leading full-width spaces.
        TestSupport.waitUntil(() -> TestSupport.texts(reply).contains("　　已为您修复定位问题"));
        assertTrue(TestSupport.texts(reply).contains("2015/3/1 10:00:00"));
    }

    @Test
    public void feedbackHistoryScrolledToAnUnansweredOneSaysSo() {
        TestSupport.loginAs("13800000001");
        // Twelve feedback posts: eleven answered with a later date and one unanswered with an
        // earlier date, which therefore sorts last.
        for (int n = 0; n < 12; n++) {
            JSONObject f = (JSONObject) store.find("publishes", "Identifier", 2).clone();
            f.put("Type", 20);
            f.put("VoiceLength", 3);
            f.put("PublishDateTime", n < 11 ? "2015/3/1 10:00:00" : "2015/2/1 10:00:00");
            f.put("IsReply", n < 11 ? 1 : -1);
            store.insert("publishes", f);
        }
        Activity history = Robolectric.buildActivity(FeedBackDetialActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_feed_back);
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        // At first the unanswered row is off screen, so no 未回复 text is shown yet.
        assertFalse(TestSupport.texts(history).contains("未回复"));
        // Forty scrolls of 50 px, 2000 px in all, bring the twelfth row, position 11, into view.
        for (int n = 0; n < 40; n++) list.scrollListBy(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, list.getLastVisiblePosition());
        // The 未回复 label must appear once that row is bound on scrolling.
        assertTrue(TestSupport.texts(history).contains("未回复"));
    }

    @Test
    public void myPublishNeedsAKnownUser() {
        Activity issue = Robolectric.buildActivity(MyIssueActivity.class).setup().get();
        // Without log-in the publish screen only toasts and stays open.
        TestSupport.waitForToast("请先登录");
        assertFalse(issue.isFinishing());
    }
}
