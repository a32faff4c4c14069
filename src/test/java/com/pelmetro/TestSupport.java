package com.pelmetro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user does: the stand-in server, the main looper, the screen's text and clicks. */
public final class TestSupport {
    private TestSupport() {
    }

    public static StandInServer server() {
        return StandInServer.start();
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // fail() throws, so the loop ends at the first check past ten seconds, and the condition
        // still gets one last check before that.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-thread tasks queued so far, such as callbacks posted by finished
            // requests, before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out waiting");
            try {
                // The pause lets background threads, such as network calls, move on between
                // passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until a toast with this text was shown. */
    public static void waitForToast(String text) {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /** Runs the step with the network down: the requests it makes fail as on a dropped connection. */
    public static void offline(Runnable step) {
        // The old port is put back in finally, so a step that throws still leaves later requests
        // with the port they had.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            step.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Logs in as a user of the stand-in's data, through the app's own SAVE_USERINFO. */
    public static void loginAs(String userName) {
        // The user's row goes in as the JSON the app saves at login, found by its UserName column.
        LoginActivity.SAVE_USERINFO(JSON.toJSONString(server().store.find("users", "UserName", userName)),
                RuntimeEnvironment.getApplication());
    }

    public static void logout() {
        // commit() writes at once, so a screen started next reads no saved user.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit().clear().commit();
        // The static login state is reset as well, since clearing the preferences does not change
        // it.
        BaseApplication.isLogin = false;
        BaseApplication.UserId = 0;
    }

    /** The texts of the visible text views (and hints of empty fields) on the activity's screen. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views (and hints of empty fields) in this view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped along with its children, so text under a hidden or
        // gone parent never shows up.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // A hint counts only for an empty view; a view with text gives its text.
            if (t.length() == 0 && ((TextView) v).getHint() != null) t = ((TextView) v).getHint();
            // Views with neither text nor hint add nothing.
            if (t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Walks depth-first in child order, so the list follows the layout's order.
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The first visible view showing this text (or hint), or null. */
    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The first visible view in root showing this text (or hint), or null. */
    public static TextView find(View root, String text) {
        List<TextView> all = findAll(root, text, new ArrayList<TextView>());
        // Depth-first order decides which of several matches comes first.
        return all.isEmpty() ? null : all.get(0);
    }

    private static List<TextView> findAll(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Matches the whole text, not a substring. The hint matches even when the field holds
            // text, unlike in texts().
            if (text.contentEquals(t.getText()) || (t.getHint() != null && text.contentEquals(t.getHint()))) out.add(t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) findAll(g.getChildAt(i), text, out);
        }
        return out;
    }

    /**
     * Clicks the visible view showing this text that takes clicks (itself or through a parent), or the
     * list row showing it; "@name" clicks the view with that id, and an image is found by its content
     * description.
     */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks as click(Activity, String) does, among the views in root (a screen's or a popup's). */
    public static void click(View root, String text) {
        View target = null;
        if (text.startsWith("@")) {
            Context c = root.getContext();
            // "@name" is looked up as an id resource of the app's package.
            target = root.findViewById(c.getResources().getIdentifier(text.substring(1), "id", c.getPackageName()));
        } else {
            ArrayList<View> described = new ArrayList<View>();
            root.findViewsWithText(described, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            // Of the shown, clickable views with this description, the last one found wins.
            for (View v : described) if (v.isShown() && v.isClickable()) target = v;
        }
        View row = null;
        for (TextView t : findAll(root, text, new ArrayList<TextView>())) {
            View v = t;
            // Climbs to the first clickable ancestor, but stops at a list's row so the list, not
            // the row, takes the tap.
            while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
                v = (View) v.getParent();
            }
            // A text view that takes clicks itself replaces any target; a clickable ancestor is
            // used only when no target is set yet.
            if (v.isClickable() && (target == null || v == t)) target = v;
            else if (v.getParent() instanceof AdapterView && row == null) row = v;
            // A match that is itself clickable ends the search.
            if (target == t) break;
        }
        if (target == null && row != null) {
            // A list's row: the list takes the tap as an item click.
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else if (target == null && clickRow(root, text)) {
            // a row further down a list, as a user scrolls to it
        } else {
            // The failure lists the texts on screen, so it shows what was there instead.
            if (target == null) fail("no view shows \"" + text + "\" in " + texts(root));
            target.performClick();
        }
        // Lets the work posted by the click run before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the first row, of the lists in root, whose view shows this text; false if none does. */
    private static boolean clickRow(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Builds a fresh view for each position, so rows off screen are checked too.
                View row = list.getAdapter().getView(i, null, list);
                if (texts(row).contains(text)) {
                    // i counts over the list's own adapter, which gives the positions
                    // performItemClick takes.
                    list.performItemClick(row, i, list.getItemIdAtPosition(i));
                    return true;
                }
            }
        }
        // The type test runs on each turn, so a view that is not a group has no children walked.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (clickRow(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The view with this id in the popup window shown last. */
    public static View popupView(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Types the keyword into the last popup's field and clicks its search button. */
    public static void search(String keyword, int fieldId, int buttonId) {
        ((TextView) popupView(fieldId)).setText(keyword);
        popupView(buttonId).performClick();
    }

    /** Types into the field whose hint is this text. */
    public static void type(Activity activity, String hint, String value) {
        type(activity.getWindow().getDecorView(), hint, value);
    }

    /** Types into the field in root (a screen's or a popup's) whose hint is this text. */
    public static void type(View root, String hint, String value) {
        TextView v = find(root, hint);
        // Also fails when nothing shows this hint, since null is not an EditText.
        if (!(v instanceof EditText)) fail("no field \"" + hint + "\" in " + texts(root));
        v.setText(value);
    }

    /** Starts the activity that this one started last, as the system would. */
    public static Activity next(Activity activity) {
        return nextController(activity).get();
    }

    /** As next, with the controller that takes the started activity through its later life cycle. */
    public static ActivityController<? extends Activity> nextController(Activity activity) {
        // getNextStartedActivity takes the intent off the queue, so each call moves on to the next
        // started activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) fail("no activity was started from " + activity.getClass().getSimpleName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume, as a launch does.
            return Robolectric.buildActivity(c, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
    /** Runs the picker the screen started for a result, picks the row showing this text, hands the result back. */
    public static void pick(Activity from, String item) {
        pick(from, p -> {
            ListView lv = firstList(p.getWindow().getDecorView());
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                if (texts(lv.getAdapter().getView(i, null, lv)).contains(item)) {
                    // The row view is passed as null, and the position doubles as the id.
                    lv.performItemClick(null, i, i);
                    return;
                }
            }
            throw new AssertionError("no row " + item);
        });
    }

    /** Runs the activity the screen started for a result, lets act work it, hands its result back. */
    public static void pick(Activity from, Consumer<Activity> act) {
        // Peeked before next() consumes it, because receiveResult needs this very request.
        Intent request = shadowOf(from).peekNextStartedActivity();
        Activity p = next(from);
        act.accept(p);
        // The code and intent are read after act, so they are whatever the picker set.
        shadowOf(from).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    private static ListView firstList(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = firstList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /** The highest Identifier of the stand-in's table: its newest row. */
    public static int lastId(String table) {
        // An empty table gives 0, so every row added later counts as new.
        int max = 0;
        for (JSONObject row : server().store.rows(table)) max = Math.max(max, row.getIntValue("Identifier"));
        return max;
    }

    /** The last Identifier of each table, so that removeNewRows can take out the rows a test made. */
    public static Map<String, Integer> lastIds(String... tables) {
        Map<String, Integer> ids = new HashMap<String, Integer>();
        for (String t : tables) ids.put(t, lastId(t));
        return ids;
    }

    /** Takes out the rows added after lastIds, so other tests see the seed data. */
    public static void removeNewRows(Map<String, Integer> lastIds) {
        for (Map.Entry<String, Integer> t : lastIds.entrySet()) {
            for (JSONObject row : server().store.rows(t.getKey())) {
                // Only rows above the saved Identifier are removed; seed rows a test changed or
                // removed are left as they are.
                if (row.getIntValue("Identifier") > t.getValue()) server().store.remove(t.getKey(), row);
            }
        }
    }

    /** The list of a list screen: the ListView inside a pull-to-refresh view, or the ListView itself. */
    public static ListView list(Activity a, int id) {
        View v = a.findViewById(id);
        // Any other view type fails the cast.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** The data rows a list shows, its header rows left out. */
    public static int rows(Activity a, int id) {
        ListAdapter adapter = list(a, id).getAdapter();
        // A null adapter, before the first reply, counts as no rows. Footer rows are not
        // subtracted.
        return adapter == null ? 0 : adapter.getCount() - list(a, id).getHeaderViewsCount();
    }
}
