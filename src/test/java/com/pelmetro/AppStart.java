package com.pelmetro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (the host's part, not a test): boots the stand-in server, launches the launcher activity
 * under Robolectric, carries out the steps given in -Dsteps, prints each screen's text and writes a
 * screenshot of the last one. Steps, separated by ';': "click:TEXT", "type:HINT=VALUE", "drag:@id=DP", "wait:MS".
 * Run with: mvn test -Dtest=AppStart -Dsteps="click:我的" (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        // The simple class name gets the com.pelmetro. prefix; a name that resolves to no class
        // throws before anything launches.
        String start = System.getProperty("activity", "MainActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName("com.pelmetro." + start);
        ActivityController<? extends Activity> current = Robolectric.buildActivity(first).setup();
        Activity screen = current.get();
        settle();
        show(screen);
        String steps = System.getProperty("steps", "");
        // The screens below the current one, each with the intent that started the one above it.
        Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
        Deque<Intent> started = new ArrayDeque<Intent>();
        // An empty -Dsteps splits to one empty step, which the next line skips, so blank steps and
        // a trailing ';' do nothing.
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) continue;
            // Split at the first ':' only, so a click text or hint after it may itself hold ':'. A
            // step of any other kind only settles and prints.
            String[] kv = step.trim().split(":", 2);
            System.out.println("== " + step.trim());
            if (kv[0].equals("click")) {
                TestSupport.click(root(screen, kv[1]), kv[1]);
            } else if (kv[0].equals("type")) {
                // Split at the first '=' only, so the typed value may contain '='.
                String[] hv = kv[1].split("=", 2);
                TestSupport.type(root(screen, hv[0]), hv[0], hv[1]);
            } else if (kv[0].equals("drag")) {
                String[] iv = kv[1].split("=", 2);
                // The leading '@' is dropped and the rest is looked up as an id resource in the
                // app's package.
                drag(screen.findViewById(screen.getResources().getIdentifier(iv[0].substring(1), "id",
                        screen.getPackageName())), Float.parseFloat(iv[1]));
            } else if (kv[0].equals("wait")) {
                // Real time passes here without the main looper running; the settle after it runs
                // whatever was queued meanwhile.
                Thread.sleep(Long.parseLong(kv[1]));
            }
            settle();
            Intent next = shadowOf(screen).peekNextStartedActivity();
            // Intents without a component are not followed as screens.
            if (next != null && next.getComponent() != null) {
                // The screen steps back behind the new one, as Android's does.
                below.push(current.pause().stop());
                // Pushed together with the screen below and popped together on the way back, so
                // both stacks stay the same depth.
                started.push(next);
                current = TestSupport.nextController(screen);
                screen = current.get();
                settle();
            } else if (screen.isFinishing()) {
                System.out.println("(" + screen.getClass().getSimpleName() + " closed)");
                // If nothing is below, the steps go on against the finished screen.
                if (!below.isEmpty()) {
                    // Back to the screen below, with this one's result if it was asked for one.
                    Activity closed = screen;
                    current = below.pop();
                    screen = current.get();
                    try {
                        // started.pop() runs as an argument before receiveResult can throw, so the
                        // intent is taken off even when no result was asked for.
                        shadowOf(screen).receiveResult(started.pop(), shadowOf(closed).getResultCode(),
                                shadowOf(closed).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without asking for a result
                    }
                    current.restart().start().resume();
                    settle();
                }
            }
            show(screen);
        }
        String path = System.getProperty("screenshot", "target/screen.png");
        View root = screen.getWindow().getDecorView();
        // At least 1×1, because createBitmap throws on a zero width or height when the decor view
        // was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        // A first frame starts the images' fade-ins; a second later the screen is drawn as it then stands.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + path);
    }

    /** Lets replies from the stand-in arrive: runs the main looper for a second. */
    private static void settle() throws InterruptedException {
        // 25 rounds of 40 ms is about one second of real time, and each round runs what has been
        // posted to the main looper so far.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    /** Drags the view with a finger from its middle, up by this many dp (down when negative) in one move, and lets go still. */
    private static void drag(View view, float dp) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // dp is turned into pixels. With density 2 and dp 100, the finger ends 200 px above the
        // middle.
        float to = y - dp * view.getResources().getDisplayMetrics().density;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_MOVE, x, to, 0));
        // A second move to the same point a second later leaves no speed at the lift, so the drag
        // ends without a fling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_MOVE, x, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1300, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** The popup shown over the screen, if one is. */
    private static PopupWindow popup(Activity screen) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only a popup whose content belongs to this screen counts, so one still showing over a
        // screen below is ignored.
        return popup != null && popup.isShowing() && popup.getContentView().getContext() == screen ? popup : null;
    }

    /** Where a step's text is looked for: the shown popup when it holds the text, else the screen. */
    private static View root(Activity screen, String text) {
        PopupWindow popup = popup(screen);
        // '@' steps test for the id inside the popup, and other steps test for the text.
        boolean inPopup = popup != null && (text.startsWith("@")
                ? popup.getContentView().findViewById(screen.getResources().getIdentifier(text.substring(1), "id",
                        screen.getPackageName())) != null
                : TestSupport.find(popup.getContentView(), text) != null);
        return inPopup ? popup.getContentView() : screen.getWindow().getDecorView();
    }

    /**
     * The latest toast stays the latest until another is shown, so the same toast can print after
     * several steps.
     */
    private static void show(Activity screen) {
        System.out.println("[" + screen.getClass().getSimpleName() + "] " + TestSupport.texts(screen));
        if (popup(screen) != null) System.out.println("[popup] " + TestSupport.texts(popup(screen).getContentView()));
        CharSequence toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("toast: " + toast);
    }
}
