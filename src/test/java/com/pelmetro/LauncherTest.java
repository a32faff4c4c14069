/*
 * Robolectric tests of the launcher's tabs and the log-in screen, each starting logged out against
 * TestSupport.server(). They check that only the tapped tab is selected. They also check that a
 * good log-in fills BaseApplication's static fields and the "UserInfo" preferences and closes the
 * screen. A wrong password leaves the screen open with a toast. Opening 注册 shows no toast.
 */
package com.pelmetro;

import android.app.Activity;

import com.pelmetro.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.logout();
    }

    @Test
    public void launcherShowsItsThreeTabs() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no tab tapped, the home tab is the selected one.
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        TestSupport.click(main, "物流圈");
        assertTrue(main.findViewById(R.id.tab_circle).isSelected());
        assertFalse(main.findViewById(R.id.tab_home).isSelected());
    }

    @Test
    public void logInFillsTheStaticsAndThePrefs() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.type(login, "请输入手机号", "13800000001");
        TestSupport.type(login, "请输入密码", "123456");
        TestSupport.click(login, "登录");
        // A successful log-in finishes the screen, so the statics and preferences are read only
        // after that.
        TestSupport.waitUntil(login::isFinishing);
        assertTrue(BaseApplication.isLogin);
        assertEquals(1, BaseApplication.UserId);
        assertEquals("张伟", BaseApplication.Compellation);
        // Mode 0 is Context.MODE_PRIVATE, the same file the log-in wrote to.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).getBoolean("islogin", false));
        assertEquals("13800000001", RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0)
                .getString("UserName", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.type(login, "请输入手机号", "13800000001");
        TestSupport.type(login, "请输入密码", "000000");
        TestSupport.click(login, "登录");
        TestSupport.waitForToast("用户名或密码错误");
        assertFalse(BaseApplication.isLogin);
        // A failed log-in must neither set isLogin nor close the screen, so the user can retry.
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerOpensFromLogIn() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.click(login, "注册");
        assertEquals(RegisterActivity.class, TestSupport.next(login).getClass());
        // Opening the register screen alone must not raise any toast.
        assertTrue(ShadowToast.shownToastCount() == 0);
    }
}
