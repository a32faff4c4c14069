/*
 * Drives the logistics-circle screens under Robolectric against the server TestSupport starts,
 * checking feed order and contents, post and reply pages, voice and text posting, the photo
 * picker, deleting, guest redirects and paging. Each test starts logged out at a set position.
 * Rows are read by asking a list's adapter for fresh row views and collecting their texts, with
 * header views left out. The paging test puts back the rows it moves and drops the ones it adds in
 * finally blocks.
 */
package com.pelmetro;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.pelmetro.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logistics circle (物流圈 tab): feed, post page, voice and text posts and replies, my circle. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.logout();
        // Set before any screen starts, so every test sees the same device position.
        BaseApplication.lat = 39.9042;
        BaseApplication.lng = 116.4074;
    }

    @Test
    public void feedShowsTheDataFilesPostsNewestFirstWithTheirReplyCounts() {
        Activity main = circleTab();
        List<List<String>> rows = rows(feed(main));
        // Each index is that of the first row holding the text, counted without headers.
        int voice3 = indexOf(rows, "王强"), storage2 = indexOf(rows, "大兴区2000平米常温库出租，可分租，有叉车"),
                steel5 = indexOf(rows, "有20吨钢材从天津到北京通州，求13米平板车"),
                truck1 = indexOf(rows, "9.6米厢车明天从北京空车回石家庄，求顺路货[微笑]"), photos6 = indexOf(rows, "刘洋"),
                voice4 = indexOf(rows, "5''");
        // The chain checks the order; with 0 <= voice3 and strict < at every link, a −1 from any
        // missing row fails it, e.g. storage2 = −1 makes voice3 < storage2 false.
        assertTrue(rows.toString(), 0 <= voice3 && voice3 < storage2 && storage2 < steel5 && steel5 < truck1
                && truck1 < photos6 && photos6 < voice4);
        // The truck row must show the poster, the date and the count 3 among its texts.
        assertTrue(rows.get(truck1).containsAll(List.of("张伟", "2026-12-08", "3")));
        assertTrue(rows.get(voice4).containsAll(List.of("距离0.0km", "1")));
        assertTrue(rows.get(steel5).contains("0"));
    }

    @Test
    public void aPostsPageShowsItsReplies() {
        Activity main = circleTab();
        ListView feed = feed(main);
        int truck1 = indexOf(rows(feed), "9.6米厢车明天从北京空车回石家庄，求顺路货[微笑]");
        // rows() indexes leave headers out while list positions count them, so the header count is
        // added back.
        feed.performItemClick(null, truck1 + feed.getHeaderViewsCount(), 0);
        Activity post = TestSupport.next(main);
        ListView replies = post.findViewById(R.id.lv_detial);
        // Loading is asynchronous; four rows are expected, the post's own text first.
        TestSupport.waitUntil(() -> replies.getCount() == 4);
        List<List<String>> rows = rows(replies);
        assertTrue(rows.get(0).containsAll(List.of("张伟", "距离0.2KM", "9.6米厢车明天从北京空车回石家庄，求顺路货[微笑]")));
        assertTrue(rows.get(1).containsAll(List.of("李娜", "周三有5吨日用品去石家庄，电话联系")));
        assertTrue(rows.get(2).containsAll(List.of("张伟", "好的，已联系")));
        assertTrue(rows.get(3).containsAll(List.of("王强", "6″")));
    }

    @Test
    public void theFeedDrawsTheDefaultAvatarAndTheSeedPhotosAndPlaysTheSeedVoices() {
        Activity main = circleTab();
        ListView feed = feed(main);
        View photos6 = row(feed, indexOf(rows(feed), "刘洋"));
        ImageView avatar = photos6.findViewById(R.id.img_wuliquan_img_head);
        GridView grid = photos6.findViewById(R.id.gv_img_tupian);
        ImageView photo = grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_adapter_gridview);
        // Waits until both images are set and the photo no longer shows the loading placeholder.
        TestSupport.waitUntil(() -> avatar.getDrawable() != null && photo.getDrawable() != null
                && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.loading);

        // The phone's player takes the clip the row hands it when its URL serves an MP3.
        String voice = TestSupport.server().store.find("circle_posts", "Identifier", 3).getString("VoiceUrl");
        // Media info (1000 ms long, no preparation delay) is given only for the voice URL and only
        // when its body starts like an MP3; every other source gets null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(DataSource.toDataSource(voice)) && servesMp3(voice)
                ? new ShadowMediaPlayer.MediaInfo(1000, 0) : null);
        View voice3 = row(feed, indexOf(rows(feed), "王强"));
        voice3.findViewById(R.id.yu_bg).performClick();
        // talk is the playing look the row's icon must take after the first tap.
        assertEquals(R.drawable.talk, shadowOf(voice3.findViewById(R.id.yuyin).getBackground()).getCreatedFromResId());
        voice3.findViewById(R.id.yu_bg).performClick(); // stops it, leaving the shared player idle
    }

    @Test
    public void aVoicePostAppearsAtTheTopOfTheFeed() {
        // Posting needs a logged-in user; the new top row is expected to show 李娜 for this account.
        TestSupport.loginAs("13800000002");
        Activity main = circleTab();
        main.findViewById(R.id.yuyin).performClick();
        Activity kind = TestSupport.next(main);
        TestSupport.click(kind, "货源");
        TestSupport.click(kind, "确定");
        Activity voice = TestSupport.next(kind);
        // Holding record for 1.5 s gives a clip whose length text matches one digit from 1 to 9
        // followed by ''.
        record(voice);
        voice.findViewById(R.id.btn_voice_ok).performClick();
        TestSupport.waitForToast("发布成功");
        // The new post is expected only after a pull-down refresh.
        pullDown(main);
        TestSupport.waitUntil(() -> rows(feed(main)).get(0).contains("李娜")
                && rows(feed(main)).get(0).stream().anyMatch(t -> t.matches("[1-9]''")));
        ImageView kindIcon = row(feed(main), 0).findViewById(R.id.img_wuliuquan_yuyin_type);
        // The 货源 choice must show as the wlqhuo icon.
        assertEquals(R.drawable.wlqhuo, shadowOf(kindIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTextPostWithTwoPhotosAppearsAtTheTopOfTheFeed() throws IOException {
        TestSupport.loginAs("13800000002");
        Activity main = circleTab();
        TestSupport.click(main, "发布");
        Activity kind = TestSupport.next(main);
        TestSupport.click(kind, "库源");
        TestSupport.click(kind, "确定");
        Activity composer = TestSupport.next(kind);
        TestSupport.type(composer, "说点什么吧...", "通州新到一批托盘，两张实拍");
        // Two photos in the gallery, both ticked and handed back to the composer.
        attachPhotos(composer, 2, 2);
        TestSupport.click(composer, "发布");
        TestSupport.waitForToast("发布成功");
        // After 发布成功 the composer has closed itself.
        assertTrue(composer.isFinishing());
        TestSupport.waitUntil(() -> rows(feed(main)).get(0).contains("通州新到一批托盘，两张实拍"));
        GridView photos = row(feed(main), 0).findViewById(R.id.gv_text_img_tupian);
        assertEquals(2, photos.getAdapter().getCount());
        // Tapping the second photo opens a viewer expected to read 2/2.
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.img_adapter_gridview).performClick();
        Activity viewer = TestSupport.next(main);
        TestSupport.waitUntil(() -> TestSupport.texts(viewer).contains("2/2"));
    }

    @Test
    public void thePickerRefusesMoreThanNinePhotos() throws IOException {
        TestSupport.loginAs("13800000002");
        Activity composer = Robolectric.buildActivity(Release_wenzi_560_Activity.class,
                new Intent().putExtra("560", "560").putExtra("type", "1")).setup().get();
        // Ten ticked photos are one over the limit of nine.
        Activity picker = attachPhotos(composer, 10, 10);
        TestSupport.waitForToast("最多只能使用九张图片！");
        // Still open, so attachPhotos handed no result back to the composer.
        assertFalse(picker.isFinishing());
    }

    @Test
    public void aPickerCellReusedForAnotherPhotoShowsThatPhotosTick() throws IOException {
        TestSupport.loginAs("13800000002");
        Activity composer = Robolectric.buildActivity(Release_wenzi_560_Activity.class,
                new Intent().putExtra("560", "560").putExtra("type", "1")).setup().get();
        // Two photos in the gallery, only the first ticked.
        Activity picker = attachPhotos(composer, 2, 1);
        GridView grid = picker.findViewById(R.id.gridView);
        // getView with a null convert view builds a new cell for position 0, the one ticked.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertTrue(cell.<CheckBox>findViewById(R.id.checkbox).isChecked());
        // scrolled: the first photo's cell is handed back for the second photo
        assertFalse(grid.getAdapter().getView(1, cell, grid).<CheckBox>findViewById(R.id.checkbox).isChecked());
    }

    @Test
    public void aVoiceReplyAppearsOnThePostsPage() {
        TestSupport.loginAs("13800000001");
        // Post 6, SendType 1, by user 5, opened with the extras a feed row gives, once its thread
        // has loaded.
        ActivityController<WuLuiQuanDetialActivity> page = openPost(6, 1, 5);
        // Counted before replying; the new reply is expected as one more row, read at this index.
        int before = page.get().<ListView>findViewById(R.id.lv_detial).getCount();
        page.get().findViewById(R.id.detial_yuyin).performClick();
        Activity voice = TestSupport.next(page.get());
        record(voice);
        voice.findViewById(R.id.btn_voice_ok).performClick();
        TestSupport.waitForToast("回复成功");
        // Takes the page through pause and resume before the new row is awaited.
        page.pause().resume();
        ListView replies = page.get().findViewById(R.id.lv_detial);
        TestSupport.waitUntil(() -> replies.getCount() == before + 1);
        List<String> reply = texts(row(replies, before));
        // A digit followed by ″ is the reply's clip length.
        assertTrue(reply.toString(), reply.contains("张伟") && reply.stream().anyMatch(t -> t.matches("[1-9]″")));
    }

    @Test
    public void textRepliesFromThePostsPageAndFromMyCircleAppearUnderThePost() {
        TestSupport.loginAs("13800000002");
        ActivityController<WuLuiQuanDetialActivity> page = openPost(6, 1, 5);
        TestSupport.click(page.get(), "写回复...");
        Activity composer = TestSupport.next(page.get());
        // An empty reply is refused with 请输入内容 before any text is typed.
        TestSupport.click(composer, "发布");
        TestSupport.waitForToast("请输入内容");
        TestSupport.type(composer, "说点什么吧...", "请问这批托盘什么价格？");
        TestSupport.click(composer, "发布");
        TestSupport.waitForToast("回复成功");
        page.pause().resume();
        TestSupport.waitUntil(() -> rows(page.get().findViewById(R.id.lv_detial)).stream()
                .anyMatch(r -> r.contains("请问这批托盘什么价格？") && r.contains("李娜")));

        // The same post 2 as seen from 我的物流圈's detail screen; its R.id.wenzi button opens a second
        // composer.
        Activity mine = myPostPage(2);
        mine.findViewById(R.id.wenzi).performClick();
        composer = TestSupport.next(mine);
        TestSupport.type(composer, "说点什么吧...", "库房已通过消防验收");
        TestSupport.click(composer, "发布");
        TestSupport.waitForToast("回复成功");
        // A newly built page must list the second reply.
        Activity again = myPostPage(2);
        TestSupport.waitUntil(() -> rows(again.findViewById(R.id.list_huifu)).stream()
                .anyMatch(r -> r.contains("库房已通过消防验收")));
    }

    @Test
    public void myCircleListsOnlyMyPostsAndOpensTheirReplies() {
        TestSupport.loginAs("13800000001");
        Activity main = circleTab();
        TestSupport.click(main, "我的物流圈");
        Activity mine = TestSupport.next(main);
        ListView list = this.<PullToRefreshListView>view(mine, R.id.list_mywl).getRefreshableView();
        // User 1 is expected to own exactly three posts.
        TestSupport.waitUntil(() -> list.getCount() == 3);
        assertTrue(rows(list).get(0).contains("9.6米厢车明天从北京空车回石家庄，求顺路货[微笑]"));
        assertTrue(rows(list).get(1).contains("5″"));
        list.performItemClick(null, 1, 0);
        Activity post = TestSupport.next(mine);
        assertTrue(TestSupport.texts(post).contains("我的物流圈"));
        ListView replies = post.findViewById(R.id.list_huifu);
        TestSupport.waitUntil(() -> replies.getCount() == 4);
        assertTrue(rows(replies).get(1).containsAll(List.of("李娜", "周三有5吨日用品去石家庄，电话联系")));
    }

    @Test
    public void deletingOneOfMyPostsRemovesIt() {
        // Adds a post by user 2 for the test to delete, leaving the other posts in place.
        TestSupport.server().store.insert("circle_posts", JSON.parseObject("{\"UserId\": 2, \"UserName\": \"李娜\", "
                + "\"SendType\": 3, \"MsgType\": 1, \"MsgContent\": \"旧库房已租出，本条作废\", \"Imgarr\": \"\", "
                + "\"SendTime\": \"2026/12/01 08:00:00\"}"));
        TestSupport.loginAs("13800000002");
        Activity mine = Robolectric.buildActivity(My560ListActivity.class).setup().get();
        ListView list = this.<PullToRefreshListView>view(mine, R.id.list_mywl).getRefreshableView();
        TestSupport.waitUntil(() -> indexOf(rows(list), "旧库房已租出，本条作废") >= 0);
        int count = list.getCount();
        int index = indexOf(rows(list), "旧库房已租出，本条作废");
        // Scrolls the row's list position, index + 1 here, into view and lets layout run, so
        // getChildAt below finds it.
        list.setSelection(index + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The child index is the list position minus the first visible position: position 7 with
        // position 5 first on screen gives child 2.
        View rowView = list.getChildAt(index + 1 - list.getFirstVisiblePosition());
        // Calls the listener directly, as a long press would, then taps the delete item of the
        // popup it shows.
        list.getOnItemLongClickListener().onItemLongClick(list, rowView, index + 1, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.id_de).performClick();
        TestSupport.waitForToast("删除成功");
        TestSupport.waitUntil(() -> list.getCount() == count - 1);
        assertEquals(-1, indexOf(rows(list), "旧库房已租出，本条作废"));
        // Another post by the same user must remain.
        assertTrue(indexOf(rows(list), "大兴区2000平米常温库出租，可分租，有叉车") >= 0);
    }

    @Test
    public void aGuestIsSentToLogInToPostReplyOrSeeMyCircle() {
        Activity main = circleTab();
        TestSupport.click(main, "发布");
        // started() takes the intent off the queue, so each check sees only the tap just before
        // it.
        assertEquals(LoginActivity.class.getName(), started(main));
        main.findViewById(R.id.yuyin).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        TestSupport.click(main, "我的物流圈");
        assertEquals(LoginActivity.class.getName(), started(main));
        // The post's page opens without login; only writing from it is redirected.
        Activity post = openPost(1, 1, 1).get();
        TestSupport.click(post, "写回复...");
        assertEquals(LoginActivity.class.getName(), started(post));
        post.findViewById(R.id.detial_yuyin).performClick();
        assertEquals(LoginActivity.class.getName(), started(post));
    }

    @Test
    public void theFeedPagesOnAfterARefreshAndRetriesAPageTheNetworkDropped() {
        Store store = TestSupport.server().store;
        // Highest ids before the test, used in the finally block to drop the rows it adds.
        Map<String, Integer> ids = TestSupport.lastIds("circle_posts");
        List<JSONObject> aside = store.rows("circle_posts");
        // Every row after the first five is set aside, so the first load shows exactly five.
        aside = aside.subList(5, aside.size());
        aside.forEach(row -> store.remove("circle_posts", row));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        try {
            TestSupport.click(main, "物流圈");
            TestSupport.waitUntil(() -> rows(feed(main)).size() == 5);
        } finally {
            // The set-aside rows go back whatever happens; after insert, each row object's
            // Identifier is set back to its earlier value.
            for (JSONObject row : aside) {
                int id = row.getIntValue("Identifier");
                store.insert("circle_posts", row);
                row.put("Identifier", id);
            }
        }
        try {
            // Tops the store up to 11 posts: 10 are expected after a refresh and the 11th only
            // after a pull-up.
            while (store.rows("circle_posts").size() < 11) {
                store.insert("circle_posts", JSON.parseObject("{\"UserId\": 1, \"UserName\": \"张伟\", \"SendType\": 1, "
                        + "\"MsgType\": 1, \"MsgContent\": \"回程空车\", \"Imgarr\": \"\", \"SendTime\": \"2026/12/12 08:00:00\"}"));
            }
            pullDown(main);
            TestSupport.waitUntil(() -> rows(feed(main)).size() == 10);
            PullToRefreshListView list = view(main, R.id.lv_wuliquan);
            // With the network off, the pull-up ends in the connection toast; the next pull-up
            // must still load the 11th row.
            TestSupport.offline(() -> {
                assertTrue(list.performPullUp());
                TestSupport.waitForToast("未连接至服务器，请稍后重试...");
            });
            assertTrue(list.performPullUp());
            TestSupport.waitUntil(() -> rows(feed(main)).size() == 11);
        } finally {
            TestSupport.removeNewRows(ids);
        }
    }

    /** The launcher with its 物流圈 tab open and the feed loaded. */
    private Activity circleTab() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main, "物流圈");
        // Waits for more than five rows past the headers.
        TestSupport.waitUntil(() -> feed(main).getCount() > feed(main).getHeaderViewsCount() + 5);
        return main;
    }

    private ListView feed(Activity main) {
        return this.<PullToRefreshListView>view(main, R.id.lv_wuliquan).getRefreshableView();
    }

    private void pullDown(Activity main) {
        PullToRefreshListView list = view(main, R.id.lv_wuliquan);
        // Ends any refresh still marked as running, then starts a new pull-down.
        list.onRefreshComplete();
        list.performPullDown();
    }

    /** A post's page, opened with the extras a feed row gives, once its thread has loaded. */
    private ActivityController<WuLuiQuanDetialActivity> openPost(int id, int sendType, int userId) {
        ActivityController<WuLuiQuanDetialActivity> page = Robolectric.buildActivity(WuLuiQuanDetialActivity.class,
                new Intent().putExtra("Identifier", id).putExtra("type", sendType).putExtra("use", userId)).setup();
        TestSupport.waitUntil(() -> page.get().<ListView>findViewById(R.id.lv_detial).getCount() > 0);
        return page;
    }

    /** One of my posts in 我的物流圈's detail screen, as its row opens it. */
    private Activity myPostPage(int id) {
        // Identifier is passed as a String here, unlike the int openPost passes.
        Activity post = Robolectric.buildActivity(DetailActivity.class, new Intent()
                .putExtra("fragmentName", "My560ListActivity").putExtra("type", 3).putExtra("Identifier", "" + id))
                .setup().get();
        TestSupport.waitUntil(() -> post.<ListView>findViewById(R.id.list_huifu).getCount() > 0);
        return post;
    }

    /** Holds the record button down for a second and a half, as a speaker would. */
    private void record(Activity voice) {
        View button = voice.findViewById(R.id.voice_button);
        // Event times use uptime, the clock MotionEvents use; the wait itself runs on wall-clock
        // time.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        // Runs what the release posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts photos in the device's gallery, opens the picker from the composer's 添加图片, ticks the
     * first ones and taps 确定; the picker's result goes back to the composer. Returns the picker.
     */
    private Activity attachPhotos(Activity composer, int inGallery, int ticked) throws IOException {
        // Registers Gallery under the media authority, so the composer's inserts and the picker's
        // query reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < inGallery; i++) {
            File photo = new File(dir, "IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Real files in DCIM, so each path stored in Gallery names an existing file.
                out.write(("photo " + i).getBytes("UTF-8"));
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
            composer.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        TestSupport.click(composer, "添加图片");
        ShadowActivity.IntentForResult pick = shadowOf(composer).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(SelectPicsActivity.class, pick.intent).setup().get();
        GridView grid = picker.findViewById(R.id.gridView);
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() == inGallery);
        for (int i = 0; i < ticked; i++) {
            // Each getView(i, null, ...) builds a fresh cell; clicking its checkbox ticks photo i.
            grid.getAdapter().getView(i, null, grid).<CheckBox>findViewById(R.id.checkbox).performClick();
        }
        TestSupport.click(picker, "确定");
        // A picker that refuses stays open, and then no result is delivered.
        if (picker.isFinishing()) {
            shadowOf(composer).receiveResult(pick.intent, shadowOf(picker).getResultCode(),
                    shadowOf(picker).getResultIntent());
        }
        return picker;
    }

    /** The device's media store, holding the photos inserted into it. */
    public static class Gallery extends ContentProvider {
        /**
         * Paths in insertion order; row ids are their positions counted from 1.
         */
        private final List<String> paths = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // Ids start at 1: the first insert returns the uri with 1 appended.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection, arguments and order are ignored; every row comes back in
            // insertion order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            for (int i = 0; i < paths.size(); i++) cursor.addRow(new Object[]{paths.get(i), i + 1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Whether the URL serves an MP3 (a frame sync first), as a phone's player fetches it. */
    private static boolean servesMp3(String url) {
        try (InputStream in = new URL(url).openStream()) {
            byte[] head = in.readNBytes(2);
            // An MP3 frame sync is 11 set bits: first byte 0xFF, then the top three bits of the
            // second; fewer than two bytes or a failed read gives false.
            return head.length == 2 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xE0) == 0xE0;
        } catch (IOException e) {
            return false;
        }
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns from the queue.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /** The row views of a list's adapter (headers left out), as the list draws them. */
    private static View row(AdapterView<?> list, int index) {
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        Adapter adapter = list.getAdapter();
        // A null convert view makes the adapter build a new row view rather than return one on
        // screen.
        return adapter.getView(index + headers, null, (ViewGroup) list);
    }

    private static List<List<String>> rows(AdapterView<?> list) {
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        List<List<String>> out = new ArrayList<List<String>>();
        // i is an index without headers; the adapter position is i plus the header count.
        for (int i = 0; i + headers < list.getAdapter().getCount(); i++) out.add(texts(row(list, i)));
        return out;
    }

    private static int indexOf(List<List<String>> rows, String text) {
        // First match only; −1 when no row holds the text.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(text)) return i;
        return -1;
    }
}
