// Part of the stand-in server (see StandInServer): the endpoints of the account and profile.
// SMS codes: GetCode makes a code (Store.newCode prints it) and a session row in "sms_sessions"
// (SessionKey, Mobile, ActionStr, UserId); Register and ForgetPwd check both. A phone that asks for a code
// with actionStr "other" (anonymous publishing) and has no account gets a temporary user row
// (Temporary = true, no password) whose id it publishes under; registering that phone later keeps the id.
package com.pelmetro.standin;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

final class AccountApi {
    private AccountApi() {
    }

    static void register(final StandInServer s) {
        s.route("/App/Login", r -> {
            JSONObject user = account(s, r.get("userName"));
            if (user == null || !user.getString("Password").equals(r.get("password"))) {
                return StandInServer.error("用户名或密码错误");
            }
            return StandInServer.ok("登录成功", user);
        });

        s.route("/App/GetCode", r -> {
            String mobile = r.get("mobile").trim();
            String action = r.get("actionStr");
            if (!mobile.matches("^1[0-9]{10}$")) {
                return StandInServer.error("手机号格式不正确");
            }
            JSONObject user = s.store.find("users", "UserName", mobile);
            if ("Register".equals(action) && account(s, mobile) != null) {
                return StandInServer.error("该手机号已注册");
            }
            if ("ForgetPwd".equals(action) && account(s, mobile) == null) {
                return StandInServer.error("该手机号未注册");
            }
            if ("other".equals(action) && user == null) {
                user = newUser(mobile, "", "");
                user.put("Temporary", true);
                s.store.insert("users", user);
            }
            JSONObject session = new JSONObject(true);
            session.put("SessionKey", UUID.randomUUID().toString().replace("-", ""));
            session.put("Mobile", mobile);
            session.put("ActionStr", action);
            session.put("UserId", user == null ? 0 : user.getIntValue("Identifier"));
            s.store.insert("sms_sessions", session);
            s.store.newCode(mobile);
            String data = session.getString("SessionKey");
            if ("other".equals(action)) {
                data = data + "," + user.getIntValue("Identifier");
            }
            return StandInServer.ok("验证码已发送", data);
        });

        s.route("/App/Register", r -> {
            String phone = r.get("userName").trim();
            String password = r.get("password").trim();
            if (!phone.matches("^1[0-9]{10}$")) {
                return StandInServer.error("手机号格式不正确");
            }
            if (account(s, phone) != null) {
                return StandInServer.error("该手机号已注册");
            }
            String wrong = checkCode(s, phone, r.any("Session_key", "Session"), r.get("code"));
            if (wrong != null) {
                return StandInServer.error(wrong);
            }
            if (password.length() < 6 || password.length() > 32) {
                return StandInServer.error("密码长度为6-32位");
            }
            JSONObject user;
            synchronized (s.store) {
                user = s.store.find("users", "UserName", phone);
                if (user == null) {
                    user = newUser(phone, password, r.get("Register"));
                    s.store.insert("users", user);
                } else {
                    // The temporary account of an anonymous publisher becomes a real one, keeping its id.
                    user.remove("Temporary");
                    user.put("Password", password);
                    user.put("Register", r.get("Register"));
                }
            }
            return StandInServer.ok("注册成功", user);
        });

        s.route("/App/ForgetPwd", r -> {
            String phone = r.get("userName").trim();
            JSONObject user = account(s, phone);
            if (user == null) {
                return StandInServer.error("该手机号未注册");
            }
            String wrong = checkCode(s, phone, r.get("session_Key"), r.get("code"));
            if (wrong != null) {
                return StandInServer.error(wrong);
            }
            String password = r.get("password").trim();
            if (password.length() < 6 || password.length() > 32) {
                return StandInServer.error("密码长度为6-32位");
            }
            synchronized (s.store) {
                user.put("Password", password);
            }
            return StandInServer.ok("密码修改成功", null);
        });

        s.route("/App/UpdateUserInfo", r -> {
            JSONObject user = s.store.find("users", "Identifier", r.get("identifier"));
            if (user == null || user.getBooleanValue("Temporary")) {
                return StandInServer.error("用户不存在");
            }
            String name = r.get("compellation").trim();
            String address = r.get("address").trim();
            if (r.params.containsKey("compellation") && name.isEmpty()) {
                return StandInServer.error("姓名不能为空");
            }
            if (r.params.containsKey("address") && address.isEmpty()) {
                return StandInServer.error("地址不能为空");
            }
            synchronized (s.store) {
                if (!name.isEmpty()) user.put("Compellation", name);
                if (!address.isEmpty()) user.put("Address", address);
            }
            return StandInServer.ok("修改成功", user);
        });

        s.route("/App/UpHeadImages", r -> {
            JSONObject user = s.store.find("users", "Identifier", r.get("identifier"));
            if (user == null || user.getBooleanValue("Temporary")) {
                return StandInServer.error("用户不存在");
            }
            byte[] image = r.files.get("picname");
            if (image == null || image.length == 0) {
                return StandInServer.error("请选择头像图片");
            }
            String url = StandInServer.fileUrl(s.store.saveFile(image, "jpg"));
            synchronized (s.store) {
                user.put("HeadImage", url);
            }
            return StandInServer.ok("上传成功", user);
        });
    }

    /** The registered (not temporary) user of this phone, or null. */
    private static JSONObject account(StandInServer s, String phone) {
        JSONObject user = s.store.find("users", "UserName", phone);
        return user == null || user.getBooleanValue("Temporary") ? null : user;
    }

    /** Null when the code is the one last sent to the phone under this session, else the refusal. */
    private static String checkCode(StandInServer s, String phone, String sessionKey, String code) {
        JSONObject session = s.store.find("sms_sessions", "SessionKey", sessionKey.split(",")[0]);
        if (session == null || !phone.equals(session.getString("Mobile"))) {
            return "请先获取验证码";
        }
        if (!code.trim().equals(s.store.codeFor(phone))) {
            return "验证码错误";
        }
        return null;
    }

    private static JSONObject newUser(String phone, String password, String register) {
        JSONObject user = new JSONObject(true);
        user.put("UserName", phone);
        user.put("Password", password);
        user.put("PasswordDES", "");
        user.put("Memberlevel", 1);
        user.put("Address", "");
        user.put("Compellation", "");
        user.put("MobilePhone", phone);
        user.put("Telephone", "");
        user.put("CreateDate", new SimpleDateFormat("yyyy/M/d H:mm:ss").format(new Date()));
        user.put("RoleID", 1);
        user.put("Register", register);
        user.put("Areamark", "");
        user.put("Areamark2", "");
        user.put("HeadImage", "");
        return user;
    }
}
