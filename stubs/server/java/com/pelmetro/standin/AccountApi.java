// Part of the stand-in server (see StandInServer): the endpoints of the account and profile.
package com.pelmetro.standin;

import com.alibaba.fastjson.JSONObject;

final class AccountApi {
    private AccountApi() {
    }

    static void register(final StandInServer s) {
        s.route("/App/Login", new StandInServer.Api() {
            @Override
            public String handle(StandInServer.Request r) {
                JSONObject user = s.store.find("users", "UserName", r.get("userName"));
                if (user == null || !user.getString("Password").equals(r.get("password"))) {
                    return StandInServer.error("用户名或密码错误");
                }
                return StandInServer.ok("登录成功", user);
            }
        });
    }
}
