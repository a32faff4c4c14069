/*
 * Robolectric tests drive the job-ad, résumé, news, expert and question screens against the test
 * server from TestSupport.server(), each test starting as a guest. Screens load their data
 * asynchronously, so every test waits for a row count or a text before it acts, then taps a row or
 * button and follows the activity that tap started through TestSupport.next. Answering a question
 * needs an expert login, and the tests read the fragment's private zhuanjia flag by reflection
 * before typing a reply. Tests that add answers or list rows record the last ids first and remove
 * the new rows in a finally block.
 */
package com.pelmetro;

import static com.pelmetro.TestSupport.rows;
import static com.pelmetro.TestSupport.list;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmetro.fragment.FindExchengeFragment;
import com.pelmetro.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job ads, résumés, news, experts and questions. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /**
     * Runs before each test. Logging out means a test acts as a user only if it calls loginAs
     * itself.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.logout();
    }

    /** Taps data row n (1 = first) and starts the screen it opens. */
    private static Activity open(Activity a, int id, int n) {
        // n is passed as both the clicked position and the row id, and TestSupport.next then
        // returns the activity the click started.
        list(a, id).performItemClick(null, n, n);
        return TestSupport.next(a);
    }

    /**
     * Opens the "Exchenge" detail fragment for question id. The page counts as loaded once the
     * title view holds text, which can happen before the answers have arrived.
     */
    private static Activity question(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("fragmentName", "Exchenge").putExtra("Identifier", id);
        Activity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> ((TextView) detail.findViewById(R.id.txt_title)).length() > 0);
        return detail;
    }

    @Test
    public void jobAdsListAndOneAd() {
        Activity ads = Robolectric.buildActivity(FindRecruitmentListActivity.class).setup().get();
        // The seed data holds three job ads, so the first page is complete once three rows show.
        TestSupport.waitUntil(() -> rows(ads, R.id.listView) == 3);
        // Opens the first ad. Its fields load after the screen starts, hence the wait on one text
        // before the other assertions.
        Activity ad = open(ads, R.id.listView, 1);
        TestSupport.waitUntil(() -> TestSupport.texts(ad).contains("辽宁快运物流集团"));
        assertTrue(TestSupport.texts(ad).contains("物流调度员"));
        assertTrue(TestSupport.texts(ad).contains("2年"));
        assertTrue(TestSupport.texts(ad).contains("1370000****"));
    }

    @Test
    public void resumesListAndOneResume() {
        Activity resumes = Robolectric.buildActivity(FindPersonnelActivity.class).setup().get();
        TestSupport.waitUntil(() -> rows(resumes, R.id.lv_find_personnel) == 3);
        // Opens the second résumé rather than the first.
        Activity resume = open(resumes, R.id.lv_find_personnel, 2);
        TestSupport.waitUntil(() -> TestSupport.texts(resume).contains("周丽"));
        assertTrue(TestSupport.texts(resume).containsAll(Arrays.asList(
                "物流管理", "暂无自我介绍", "1369876****", "zhouli@mail.example", "大连海事大学", "2012/6/30")));
        // That résumé has exactly one work-experience entry in its nested list.
        assertEquals(1, ((ListView) resume.findViewById(R.id.lv_experience)).getCount());
    }

    @Test
    public void newsCategoryListAndArticle() {
        Activity categories = Robolectric.buildActivity(FindInformationActivity.class).setup().get();
        // Tapping a category name starts the news list for that category as the next activity.
        TestSupport.click(categories, "物流信息化");
        Activity news = TestSupport.next(categories);
        TestSupport.waitUntil(() -> rows(news, R.id.listView) == 2);
        Activity article = open(news, R.id.listView, 1);
        TestSupport.waitUntil(() -> TestSupport.texts(article).contains("电子运单在全省推广"));
        assertTrue(TestSupport.texts(article).contains("辽宁交通"));
        assertTrue(TestSupport.texts(article).contains("2015/3/7"));
    }

    @Test
    public void newsSearchRefusesEmptyTextAndFilters() {
        // Passing the category as the "keywords" extra opens the list directly, without going
        // through the category screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindInformationListActivity.class)
                .putExtra("keywords", "物流信息化");
        Activity news = Robolectric.buildActivity(FindInformationListActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> rows(news, R.id.listView) == 2);
        news.findViewById(R.id.search).performClick();
        // The search button shows a popup, and the shadow application hands back the most recent
        // one so its views can be reached.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View find = popup.getContentView().findViewById(R.id.imabtn_keyword_find);
        // Pressing find with an empty keyword must only raise the prompt toast and keep the popup
        // open.
        find.performClick();
        TestSupport.waitForToast("请输入要搜索的内容...");
        ((EditText) popup.getContentView().findViewById(R.id.edit_keyword)).setText("平台");
        find.performClick();
        // A non-empty keyword closes the popup once the search is sent. The two-row list then
        // shrinks to the single matching article.
        TestSupport.waitUntil(() -> !popup.isShowing());
        assertEquals(1, rows(news, R.id.listView));
        assertTrue(TestSupport.texts(news).contains("车货匹配平台助力降低空驶率"));
    }

    @Test
    public void expertsListAndProfileOpenTheQuestionForm() {
        Activity experts = Robolectric.buildActivity(FindExpertActivity.class).setup().get();
        TestSupport.waitUntil(() -> rows(experts, R.id.list_expertonline) == 2);
        // The experts screen also carries the tab label for the question list, which the question
        // tests below click.
        assertTrue(TestSupport.texts(experts).contains("交流信息"));
        Activity profile = open(experts, R.id.list_expertonline, 1);
        TestSupport.waitUntil(() -> TestSupport.texts(profile).contains("李娜"));
        assertTrue(TestSupport.texts(profile).contains("专业：物流管理"));
        assertTrue(TestSupport.texts(profile).contains("研究领域：仓储规划与配送"));
        // The consult button on a profile opens the question form as its own activity.
        profile.findViewById(R.id.imabtn_zxzx).performClick();
        assertEquals(ZxtwDialogActivity.class, TestSupport.next(profile).getClass());
    }

    @Test
    public void askingAQuestionStoresItAndBlankFieldsAreRefused() {
        Activity ask = Robolectric.buildActivity(ZxtwDialogActivity.class).setup().get();
        TestSupport.type(ask, "请输入标题", "零担货怎么计费？");
        // Only the title is filled, so the form must refuse with a toast and stay open.
        TestSupport.click(ask, "确定");
        TestSupport.waitForToast("请输入全部信息");
        assertFalse(ask.isFinishing());
        TestSupport.type(ask, "请输入问题内容", "两吨日用品发沈阳，按重量还是按体积算？");
        TestSupport.type(ask, "请输入联系人", "吴先生");
        TestSupport.type(ask, "请输入联系电话", "13512340000");
        TestSupport.click(ask, "确定");
        // With all four fields set, the form reports success and finishes itself.
        TestSupport.waitForToast("提问成功，请等待专家回复");
        assertTrue(ask.isFinishing());
        // The question has to exist in the server store, with the contact name saved in its Senter
        // field.
        JSONObject stored = TestSupport.server().store.find("questions", "Title", "零担货怎么计费？");
        assertEquals("吴先生", stored.getString("Senter"));

        // A fresh experts screen must list the new question under its question tab.
        Activity experts = Robolectric.buildActivity(FindExpertActivity.class).setup().get();
        TestSupport.click(experts, "交流信息");
        TestSupport.waitUntil(() -> TestSupport.texts(experts).contains("零担货怎么计费？"));
    }

    @Test
    public void questionsListAndOneQuestionWithItsAnswers() {
        Activity experts = Robolectric.buildActivity(FindExpertActivity.class).setup().get();
        // The count is checked with >= because other tests can add questions. The last row is
        // therefore found from the current count.
        TestSupport.waitUntil(() -> rows(experts, R.id.list_exchenge) >= 2);
        // The oldest question, the one answered in the seed data, is the last row.
        Activity detail = open(experts, R.id.list_exchenge, rows(experts, R.id.list_exchenge));
        TestSupport.waitUntil(() -> TestSupport.texts(detail).contains("整车运输怎样给货物上保险？"));
        assertTrue(TestSupport.texts(detail).contains("赵先生"));
        // Answers load separately from the question itself, so they need a wait of their own.
        TestSupport.waitUntil(() -> TestSupport.texts(detail).contains("建议按货值投保货运综合险，并如实申报货物。"));
        assertTrue(TestSupport.texts(detail).contains("2015-03-03"));
    }

    @Test
    public void anExpertsAnswerAppearsOnTheQuestion() throws Exception {
        // This account is the expert one in these tests, unlike 13800000001.
        TestSupport.loginAs("13800000002");
        Activity detail = question("2");
        // The detail page shows FindExchengeFragment in frame_fragmentCache. Its private zhuanjia
        // boolean becomes true once the page has taken the user as an expert, and only then is the
        // reply typed.
        Fragment shown = detail.getFragmentManager().findFragmentById(R.id.frame_fragmentCache);
        Field expert = FindExchengeFragment.class.getDeclaredField("zhuanjia");
        expert.setAccessible(true);
        TestSupport.waitUntil(() -> {
            // The wait condition cannot throw the checked exception, so it is rethrown as an
            // AssertionError to fail the test.
            try {
                return expert.getBoolean(shown);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        TestSupport.type(detail, "请输入回复内容", "按品类分区，常用货物放在靠近出口的货架。");
        TestSupport.click(detail, "回复");
        TestSupport.waitForToast("回复成功");
        // The reply must appear on the open page.
        TestSupport.waitUntil(() -> TestSupport.texts(detail).contains("按品类分区，常用货物放在靠近出口的货架。"));
        // A second, freshly built page must show it too, which proves the server stored it.
        assertTrue(TestSupport.texts(question("2")).contains("按品类分区，常用货物放在靠近出口的货架。"));
    }

    @Test
    public void aUserWhoIsNoExpertIsRefused() {
        // A logged-in user who is not an expert gets a refusal toast instead of a reply.
        TestSupport.loginAs("13800000001");
        Activity detail = question("2");
        TestSupport.type(detail, "请输入回复内容", "我也想知道");
        TestSupport.click(detail, "回复");
        TestSupport.waitForToast("请使用专家账号登录后回复");
    }

    @Test
    public void aGuestWhoLogsInAsAnExpertThenAnswers() throws Exception {
        // The last answer id is recorded first, so the finally block removes this test's answer
        // even when an assertion fails.
        Map<String, Integer> ids = TestSupport.lastIds("answers");
        // The controller is kept so the page can be stopped and restarted around the login, which
        // is what happens when leaving for the login screen and coming back.
        ActivityController<DetailActivity> page = Robolectric.buildActivity(DetailActivity.class, new Intent()
                .putExtra("fragmentName", "Exchenge").putExtra("Identifier", "2")).setup();
        Activity detail = page.get();
        TestSupport.waitUntil(() -> ((TextView) detail.findViewById(R.id.txt_title)).length() > 0);
        // As a guest, tapping reply leads to the login screen (see aGuestWhoAnswersIsSentToLogIn).
        TestSupport.click(detail, "回复");
        page.pause().stop();
        // The login happens while the page is stopped. After the restart, the fragment must pick
        // up the expert account without being rebuilt.
        TestSupport.loginAs("13800000002");
        page.restart().start().resume();
        // The fragment is looked up after the restart, and reflection then waits for its expert
        // flag as in anExpertsAnswerAppearsOnTheQuestion.
        Fragment shown = detail.getFragmentManager().findFragmentById(R.id.frame_fragmentCache);
        Field expert = FindExchengeFragment.class.getDeclaredField("zhuanjia");
        expert.setAccessible(true);
        try {
            TestSupport.waitUntil(() -> {
                try {
                    return expert.getBoolean(shown);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
            TestSupport.type(detail, "请输入回复内容", "货架按出入库频率分区摆放。");
            TestSupport.click(detail, "回复");
            TestSupport.waitForToast("回复成功");
        } finally {
            TestSupport.removeNewRows(ids);
        }
    }

    @Test
    public void listsPageOnAfterARefreshAndRetryAPageTheNetworkDropped() {
        // Records the last ids of all four tables, because pagesOn inserts rows into each one.
        Map<String, Integer> ids = TestSupport.lastIds("employments", "resumes", "experts", "questions");
        try {
            // The page sizes are 10 for ads, experts and questions and 8 for résumés. The experts
            // screen holds two paged lists, expert profiles and questions.
            pagesOn(Robolectric.buildActivity(FindRecruitmentListActivity.class).setup().get(), R.id.listView, "employments", 10);
            pagesOn(Robolectric.buildActivity(FindPersonnelActivity.class).setup().get(), R.id.lv_find_personnel, "resumes", 8);
            Activity experts = Robolectric.buildActivity(FindExpertActivity.class).setup().get();
            pagesOn(experts, R.id.list_expertonline, "experts", 10);
            pagesOn(experts, R.id.list_exchenge, "questions", 10);
        } finally {
            TestSupport.removeNewRows(ids);
        }
    }

    /**
     * Once the short list is shown, the server gets one row more than a page: a pull-down shows a page, a
     * pull-up that the network drops fails, and the next pull-up shows the last row.
     */
    private static void pagesOn(Activity a, int id, String table, int perPage) {
        Store store = TestSupport.server().store;
        // First waits until the list shows every stored row, so the list is complete before rows
        // are added.
        TestSupport.waitUntil(() -> rows(a, id) == store.rows(table).size());
        JSONObject seed = store.rows(table).get(0);
        // Copies the first row until the table holds perPage + 1 rows. For example, résumés start
        // at 3 and perPage is 8, so six copies are inserted to reach 9.
        while (store.rows(table).size() <= perPage) {
            // The true argument keeps field order in fastjson's JSONObject, and putAll copies
            // every field of the seed row.
            JSONObject row = new JSONObject(true);
            row.putAll(seed);
            store.insert(table, row);
        }
        PullToRefreshListView list = a.findViewById(id);
        list.performPullDown();
        // A pull-down reloads from the first page, which shows exactly perPage rows even though
        // one more row exists.
        TestSupport.waitUntil(() -> rows(a, id) == perPage);
        // The toast count is read before going offline, so the wait can spot the new failure
        // toast.
        int toasts = ShadowToast.shownToastCount();
        TestSupport.offline(() -> {
            // The pull-up must still be accepted while the network is down. It then fails with a
            // toast and leaves perPage rows.
            assertTrue(list.performPullUp());
            TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        });
        // The next pull-up must fetch the page that failed rather than skip it, giving perPage + 1
        // rows.
        assertTrue(list.performPullUp());
        TestSupport.waitUntil(() -> rows(a, id) == perPage + 1);
    }

    @Test
    public void aGuestWhoAnswersIsSentToLogIn() {
        // A guest who taps reply is sent straight to LoginActivity as the next activity.
        Activity detail = question("2");
        TestSupport.click(detail, "回复");
        assertEquals(LoginActivity.class, TestSupport.next(detail).getClass());
    }
}
