/*
 * Drives the account screens under Robolectric, end to end, by the texts their views show:
 * registering, resetting a password, logging in and out, editing the profile's name, address,
 * phone and avatar, and the address wheel picker. Each test types into and taps views through
 * TestSupport, reads verification codes and user rows from the server's store, then checks toasts,
 * the static login fields on BaseApplication and the "UserInfo" preferences. setUp resets the
 * server, the login and two static activity fields before each test, so nothing one test picks
 * leaks into the next. newPhone, newUser and logIn give each test its own account and a way to log
 * in with it.
 */
package com.pelmetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.select_address.AddressData;
import com.pelmetro.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Counter behind newPhone; it is static and never reset in this class, so each call in a run
     * yields a number not used before.
     */
    private static int phones;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.logout();
        // These static fields outlive an activity, and tests below assert on them, so a value
        // picked in an earlier test must not still be there.
        SelectAddressActivity2.ADDRESS = null;
        BasicInformationActivity.tele = null;
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        // Registration is reached through the login screen's button, and TestSupport.next builds
        // the activity that the tap started.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.click(login, "注册");
        Activity register = TestSupport.next(login);
        String phone = newPhone();
        TestSupport.type(register, "请输入手机号", phone);
        TestSupport.click(register, "获取验证码");
        TestSupport.waitForToast("验证码已发送");
        // The resend countdown text proves the send button switched into its waiting state.
        assertTrue(TestSupport.texts(register).contains("(60)秒后可再次发送"));
        // The code is read back from the server's store, the only place the test can see it.
        TestSupport.type(register, "请输入验证码", TestSupport.server().store.codeFor(phone));
        TestSupport.type(register, "请输入密码", "abc12345");
        TestSupport.type(register, "请确认密码", "abc12345");
        TestSupport.click(register, "注册");
        // Registration answers asynchronously; the screen finishing marks success, so the toast
        // and login checks run only after it.
        TestSupport.waitUntil(register::isFinishing);
        assertTrue(ShadowToast.showedToast("注册成功"));
        assertTrue(BaseApplication.isLogin);
        // A successful registration also logs in and saves the phone under "UserName"; the ""
        // default makes a missing key fail.
        assertEquals(phone, prefs().getString("UserName", ""));

        TestSupport.logout();
        logIn(phone, "abc12345");
        // The logged-in id must be the Identifier of the user row registered above, found by its
        // UserName.
        assertEquals(TestSupport.server().store.find("users", "UserName", phone).getIntValue("Identifier"),
                BaseApplication.UserId);
    }

    @Test
    public void registerRefusesAMismatchedConfirmationAndAWrongCode() {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = newPhone();
        TestSupport.type(register, "请输入手机号", phone);
        TestSupport.click(register, "获取验证码");
        TestSupport.waitForToast("验证码已发送");
        String code = TestSupport.server().store.codeFor(phone);
        TestSupport.type(register, "请输入验证码", code);
        TestSupport.type(register, "请输入密码", "abc12345");
        TestSupport.type(register, "请确认密码", "abc54321");
        TestSupport.click(register, "注册");
        // The latest toast is read at once with no wait, so the mismatch has to be caught on the
        // device before any request.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        TestSupport.type(register, "请确认密码", "abc12345");
        // Sends a code that cannot match: 222222 when the real code is 111111, otherwise 111111.
        TestSupport.type(register, "请输入验证码", code.equals("111111") ? "222222" : "111111");
        TestSupport.click(register, "注册");
        TestSupport.waitForToast("验证码错误");
        // A wrong code must leave the screen open, the app logged out and no user row stored for
        // the phone.
        assertFalse(register.isFinishing());
        assertFalse(BaseApplication.isLogin);
        assertNull(TestSupport.server().store.find("users", "UserName", phone));
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithTheNewOne() {
        String phone = newUser(true);
        // newUser logs the account in, so it logs out again to start at the login screen as a
        // guest.
        TestSupport.logout();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.click(login, "忘记密码");
        Activity step1 = TestSupport.next(login);
        TestSupport.type(step1, "请输入手机号", phone);
        TestSupport.click(step1, "获取验证码");
        TestSupport.waitForToast("验证码已发送");
        TestSupport.type(step1, "请输入验证码", TestSupport.server().store.codeFor(phone));
        TestSupport.click(step1, "下一步");
        Activity step2 = TestSupport.next(step1);
        TestSupport.type(step2, "请输入新密码", "222222");
        TestSupport.type(step2, "请再次输入新密码", "333333");
        TestSupport.click(step2, "保存");
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // An exact list: the two typed passwords must not appear among the screen's texts after
        // the mismatch.
        assertEquals(Arrays.asList("忘记密码", "请输入新密码", "请再次输入新密码", "保存"), TestSupport.texts(step2));

        TestSupport.type(step2, "请输入新密码", "222222");
        TestSupport.type(step2, "请再次输入新密码", "222222");
        TestSupport.click(step2, "保存");
        TestSupport.waitForToast("密码修改成功");
        // Saving the new password closes both reset steps, not only the one with the save button.
        assertTrue(step1.isFinishing() && step2.isFinishing());

        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.type(again, "请输入手机号", phone);
        // 111111 is the password newUser stored, so the old password must now be refused before
        // the new one works.
        TestSupport.type(again, "请输入密码", "111111");
        TestSupport.click(again, "登录");
        TestSupport.waitForToast("用户名或密码错误");
        logIn(phone, "222222");
    }

    @Test
    public void viewMyProfile() {
        TestSupport.loginAs("13800000001");
        Activity profile = Robolectric.buildActivity(BasicInformationActivity.class).setup().get();
        // The profile shows the seeded account's name, phone and address as read from the server.
        assertTrue(TestSupport.texts(profile).containsAll(Arrays.asList("基本资料", "张伟", "13800000001", "辽宁省营口市站前区")));
        TestSupport.click(profile, "手机号");
        assertEquals("手机号不可改变", ShadowToast.getTextOfLatestToast());
        // For an account that has a phone, tapping the phone row only toasts and starts no editor.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void editMyRealName() {
        newUser(true);
        // The controller is kept so the profile can be paused and resumed later to make it load
        // its data again.
        ActivityController<BasicInformationActivity> profile = Robolectric.buildActivity(BasicInformationActivity.class).setup();
        TestSupport.click(profile.get(), "姓名");
        Activity name = TestSupport.next(profile.get());
        // The name editor opens filled with the current name that newUser stored.
        assertEquals("赵敏", ((TextView) TestSupport.find(name, "请输入姓名")).getText().toString());
        TestSupport.type(name, "请输入姓名", "");
        TestSupport.click(name, "保存");
        // An empty name is refused on the device with a toast.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.type(name, "请输入姓名", "王小明");
        TestSupport.click(name, "保存");
        TestSupport.waitUntil(name::isFinishing);

        // Cycling the lifecycle makes the profile show the saved name; the preference check shows
        // it was stored locally too.
        profile.pause().stop().restart().start().resume();
        assertTrue(TestSupport.texts(profile.get()).contains("王小明"));
        assertEquals("王小明", prefs().getString("Compellation", ""));
    }

    @Test
    public void editMyAddress() {
        newUser(true);
        ActivityController<BasicInformationActivity> profile = Robolectric.buildActivity(BasicInformationActivity.class).setup();
        TestSupport.click(profile.get(), "地址");
        // Built from the intent the profile started, so the address screen gets the same extras;
        // the controller is kept for the later resume.
        ActivityController<BasicinfoAddressActivity> address = Robolectric.buildActivity(BasicinfoAddressActivity.class,
                shadowOf(profile.get()).getNextStartedActivity()).setup();
        TestSupport.type(address.get(), "请输入详细地址", "中山路18号");
        TestSupport.click(address.get(), "所在地区");
        Activity wheels = TestSupport.next(address.get());
        ((WheelView) wheels.findViewById(R.id.country)).setCurrentItem(2);
        ((WheelView) wheels.findViewById(R.id.ccity)).setCurrentItem(1);
        TestSupport.click(wheels, "完成");
        assertTrue(wheels.isFinishing());

        // The picked region reaches the address screen when it resumes, next to the typed detail.
        address.pause().stop().restart().start().resume();
        assertTrue(TestSupport.texts(address.get()).containsAll(List.of("江苏省南京市秦淮区", "中山路18号")));
        TestSupport.click(address.get(), "保存");
        TestSupport.waitUntil(address.get()::isFinishing);

        profile.pause().stop().restart().start().resume();
        assertTrue(TestSupport.texts(profile.get()).contains("江苏省南京市秦淮区中山路18号"));
        // "UserInfo" keeps region and detail joined into one string.
        assertEquals("江苏省南京市秦淮区中山路18号", prefs().getString("Address", ""));
        // A second preference file, "upLoadImage", keeps the region and the detail apart under
        // "address" and "address2".
        SharedPreferences local = RuntimeEnvironment.getApplication().getSharedPreferences("upLoadImage", 0);
        assertEquals("江苏省南京市秦淮区", local.getString("address", ""));
        assertEquals("中山路18号", local.getString("address2", ""));
    }

    @Test
    public void theAddressPickerAnswersNoLimitAfterAShorterList() {
        TestSupport.loginAs("13800000001");
        Activity address = Robolectric.buildActivity(BasicinfoAddressActivity.class).setup().get();
        TestSupport.click(address, "所在地区");
        Activity wheels = TestSupport.next(address);
        // Indexes are looked up by name in AddressData so the test picks a real province, city and
        // county path.
        int province = Arrays.asList(AddressData.PROVINCES).indexOf("山东省");
        int city = Arrays.asList(AddressData.CITIES[province]).indexOf("青岛市");
        ((WheelView) wheels.findViewById(R.id.country)).setCurrentItem(province);
        ((WheelView) wheels.findViewById(R.id.city)).setCurrentItem(city);
        ((WheelView) wheels.findViewById(R.id.ccity)).setCurrentItem(Arrays.asList(AddressData.COUNTIES[province][city]).indexOf("黄岛区"));
        ((WheelView) wheels.findViewById(R.id.country)).setCurrentItem(0);
        TestSupport.click(wheels, "完成");
        assertEquals("不限", SelectAddressActivity2.ADDRESS);
    }

    @Test
    public void savingTheSameAddressIsRefused() {
        TestSupport.loginAs("13800000001");
        Activity address = Robolectric.buildActivity(BasicinfoAddressActivity.class).setup().get();
        // The typed text equals the seeded account's current address, so saving is refused with a
        // toast and the screen stays open.
        TestSupport.type(address, "请输入详细地址", "辽宁省营口市站前区");
        TestSupport.click(address, "保存");
        assertEquals("与原地址一样", ShadowToast.getTextOfLatestToast());
        assertFalse(address.isFinishing());
    }

    @Test
    public void logOutClearsTheLogin() {
        TestSupport.loginAs("13800000001");
        Activity profile = Robolectric.buildActivity(BasicInformationActivity.class).setup().get();
        TestSupport.click(profile, "注销");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Logging out asks for confirmation first, and only the positive button goes on.
        assertEquals("您确定要退出当前账号吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(profile::isFinishing);
        assertFalse(BaseApplication.isLogin);
        assertEquals(0, BaseApplication.UserId);
        // The defaults true and -1 are the opposite of the expected values, so a removed key would
        // fail these checks just as a stale one would.
        assertFalse(prefs().getBoolean("islogin", true));
        assertEquals(0, prefs().getInt("Identifier", -1));
    }

    @Test
    public void changeMyAvatarWithTheCamera() throws Exception {
        newUser(true);
        Activity profile = Robolectric.buildActivity(BasicInformationActivity.class).setup().get();
        TestSupport.click(profile, "头像");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The avatar popup's camera choice starts the capture intent checked next.
        popup.findViewById(R.id.tv_choose_camera).performClick();

        // The camera writes its photo where the app asked, then the system crop hands back a bitmap.
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // Acts as the camera: a 150x150 bitmap filled with one color is written as a JPEG at
        // quality 90 to the path the app put under EXTRA_OUTPUT.
        photo.eraseColor(0xFF0C98F1);
        FileOutputStream out = new FileOutputStream(new File(output.getPath()));
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The camera's OK result makes the app ask for a crop, and the crop's result carries the
        // bitmap under "data".
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        ImageView head = (ImageView) profile.findViewById(R.id.img_basic_head_photo);
        // The head view must show that very bitmap instance, straight from the crop result.
        assertSame(photo, ((BitmapDrawable) head.getDrawable()).getBitmap());
        // The upload runs asynchronously; it is done once the stored HeadImage turns into an
        // upload URL.
        TestSupport.waitUntil(() -> prefs().getString("HeadImage", "").startsWith("http://app.example/upload/"));
        assertEquals(prefs().getString("HeadImage", ""), BaseApplication.HeadImage);
        // The server must hold the bytes of the JPEG file the camera wrote, read back over HTTP by
        // fetch.
        assertArrayEquals(Files.readAllBytes(new File(output.getPath()).toPath()),
                fetch(BaseApplication.HeadImage));
    }

    @Test
    public void enterMyPhoneNumberWhenTheAccountHasNone() {
        // An account with no mobile phone, so its phone row is editable.
        newUser(false);
        ActivityController<BasicInformationActivity> profile = Robolectric.buildActivity(BasicInformationActivity.class).setup();
        // The arrow beside the phone row is visible only because this account has no phone.
        assertEquals(View.VISIBLE, profile.get().findViewById(R.id.img_basic_tele).getVisibility());
        TestSupport.click(profile.get(), "手机号");
        Activity tele = TestSupport.next(profile.get());
        TestSupport.type(tele, "请输入手机号", "13912345678");
        TestSupport.click(tele, "保存");
        // Saving the phone closes the editor at once, with no wait, and leaves the number in the
        // static field tele.
        assertTrue(tele.isFinishing());
        assertEquals("13912345678", BasicInformationActivity.tele);

        profile.pause().stop().restart().start().resume();
        TestSupport.click(profile.get(), "手机号");
        // After the profile resumes, the phone editor opens filled with the number saved before.
        assertEquals("13912345678", ((TextView) TestSupport.find(TestSupport.next(profile.get()), "请输入手机号")).getText().toString());
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; "UserInfo" is the file the app keeps login and profile data in.
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0);
    }

    /** A phone number no account uses yet. */
    private static String newPhone() {
        // Eleven digits: "1397" plus the counter padded to seven, so the first call gives
        // 13970000001.
        return String.format("1397%07d", ++phones);
    }

    /** Adds the account 赵敏 (password 111111, with or without a mobile phone) to the stand-in and logs in as it. */
    private static String newUser(boolean withMobilePhone) {
        String phone = newPhone();
        JSONObject user = new JSONObject();
        user.put("UserName", phone);
        user.put("Password", "111111");
        user.put("Compellation", "赵敏");
        user.put("Address", "辽宁省营口市鲅鱼圈区");
        // Passing false stores null, so the account has no mobile phone.
        user.put("MobilePhone", withMobilePhone ? phone : null);
        user.put("HeadImage", "");
        // The row goes straight into the server's store, so no registration screen is needed.
        TestSupport.server().store.insert("users", user);
        TestSupport.loginAs(phone);
        return phone;
    }

    private static void logIn(String phone, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.type(login, "请输入手机号", phone);
        TestSupport.type(login, "请输入密码", password);
        TestSupport.click(login, "登录");
        // Login answers asynchronously; the screen finishing marks success, and then the app must
        // report a login.
        TestSupport.waitUntil(login::isFinishing);
        assertTrue(BaseApplication.isLogin);
    }

    /**
     * Reads the whole response body in 4096-byte chunks until read returns -1, and returns the
     * bytes.
     */
    private static byte[] fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) buf.write(b, 0, n);
        in.close();
        return buf.toByteArray();
    }
}
