// Part of the stand-in server (see StandInServer): the endpoints of vehicles, goods, matching, voice publishing
// and adding vehicles.
// Tables: "vehicles" and "goods" (User_Id owns a row; IsVoice 1 voice, 2 text), "matches" (UserId pushed goods
// GIdentifier to vehicle VIdentifier, or the other way), "favorites" (UserId, logisticsType, LogisticsId) and
// "publishes" (every AllPublishAudio by column; columns 2 and 43 also make a voice vehicle, column 3 a voice goods row).
package com.pelmetro.standin;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Registers handlers on StandInServer that read and write the store's vehicles, goods, matches,
 * favorites and publishes tables, after first giving seeded voice rows with an empty AudioPath a
 * silent MP3 file. The list endpoints sort rows by ReleaseTime and then Identifier, newest first,
 * filter them by route ids, keyword and, for vehicles, type and length, and then page them. Detail
 * endpoints add IsCollected and IsMatching for the requesting user. Creating a match, publishing a
 * voice and toggling a favorite each do their duplicate check and their insert or removal inside
 * one lock on the store.
 */
final class VehicleGoodsApi {
    private static final int[] TYPE_CODES = {4, 12, 16, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34,
            35, 36, 37, 38, 39, 40};
    private static final String[] TYPE_NAMES = {"单车", "自卸车", "牵引车", "不限类型", "厢式车", "敞篷车", "罐式车", "高栏车",
            "中栏车", "低栏车", "平板车", "半挂", "全挂", "加长挂", "拖挂", "冷藏车", "集装箱车", "前四后四", "前四后八", "飞翼车",
            "高低板", "特种车辆", "危险品车", "鲜活品车", "大载车"};

    private VehicleGoodsApi() {
    }

    static void register(final StandInServer s) {
        seedAudio(s.store);
        s.route("/App/FindVehicleList", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject v : newestFirst(s.store.rows("vehicles"))) {
                if (!routeMatches(r, v) || !keywordMatches(r.get("keyWords"), v, "VehicleNumber", "VehicleDescription",
                        "Person", "Company", "CarTypeName")) continue;
                String type = r.get("vehicleType");
                boolean anyType = StandInServer.Request.none(type) || "19".equals(type);
                if (!anyType && !type.equals(v.getString("VehicleType"))) continue;
                String length = r.get("vehicleLength");
                if (!StandInServer.Request.none(length) && !"不限".equals(length)
                        && Math.abs(number(length) - v.getDoubleValue("VehicleLength")) > 0.001) continue;
                out.add(vehicleItem(v, r.get("longitude"), r.get("latitude")));
            }
            return StandInServer.ok(Store.page(out, r.getInt("page", 1), r.getInt("pageSize", 10)));
        });

        s.route("/App/FindVehicleDetail", r -> {
            JSONObject v = s.store.find("vehicles", "Identifier", r.get("Identifier"));
            if (v == null) return StandInServer.error("该车源不存在");
            int user = r.getInt("userId", 0);
            JSONObject d = new JSONObject(true);
            d.put("Identifier", v.getString("Identifier"));
            d.put("User_Id", v.getIntValue("User_Id"));
            d.put("IsVoice", v.getIntValue("IsVoice"));
            d.put("DepartureAddress", v.getString("DepartureAddress"));
            d.put("DestinationAddress", v.getString("DestinationAddress"));
            d.put("NameCHN", v.getString("VehicleNumber"));
            d.put("IsLTL", v.getIntValue("IsLTL"));
            d.put("VehicleType", v.getIntValue("VehicleType"));
            d.put("Length", v.getDoubleValue("VehicleLength") > 0 ? plain(v, "VehicleLength") : "");
            d.put("Weight", v.getString("VehicleWeight"));
            d.put("UserType", v.getIntValue("UserType"));
            d.put("Compellation", v.getString("Person"));
            d.put("Company", v.getString("Company"));
            d.put("MobilePhone", v.getString("PersonTel"));
            d.put("Telephone", "");
            d.put("VehicleDescription", v.getString("VehicleDescription"));
            d.put("MapX", number(v.getString("MapX")));
            d.put("MapY", number(v.getString("MapY")));
            d.put("BaiDuMapX", number(v.getString("MapX")));
            d.put("BaiDuMapY", number(v.getString("MapY")));
            d.put("ReleaseTime", v.getString("ReleaseTime"));
            d.put("BeginTime", v.getString("BeginTime"));
            d.put("EndTime", v.getString("EndTime"));
            d.put("AudioPath", v.getString("AudioPath"));
            d.put("VoiceLength", v.getIntValue("VoiceLength"));
            d.put("IsCollected", isCollected(s.store, user, 9, v.getIntValue("Identifier")));
            d.put("IsMatching", isMatching(s.store, user, "VIdentifier", v.getIntValue("Identifier")));
            return StandInServer.ok(d);
        });

        s.route("/App/FindGoodsList", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject g : newestFirst(s.store.rows("goods"))) {
                // isLocal: 1 = 同城 (start and destination in one city), 2 = 城城 (two cities); absent = both.
                boolean local = g.getString("CityId") != null && g.getString("CityId").equals(g.getString("CityId2"));
                if ("1".equals(r.get("isLocal")) && !local || "2".equals(r.get("isLocal")) && local) continue;
                if (routeMatches(r, g) && keywordMatches(r.get("keyWords"), g, "GoodsName", "Person", "Company")) {
                    out.add(goodsItem(g, r.get("longitude"), r.get("latitude")));
                }
            }
            return StandInServer.ok(Store.page(out, r.getInt("page", 1), r.getInt("pageSize", 10)));
        });

        s.route("/App/FindGoodsDetail", r -> {
            JSONObject g = s.store.find("goods", "Identifier", r.get("Identifier"));
            if (g == null) return StandInServer.error("该货源不存在");
            int user = r.getInt("userId", 0);
            JSONObject d = new JSONObject(true);
            for (String k : new String[] {"Identifier", "IsVoice", "GoodsName", "DepartureAddress", "DestinationAddress",
                    "GoodsWeight", "GoodsBulk", "RequirementVehicleType", "LengthBegin", "LengthEnd", "TransferType",
                    "TransferTypeName", "Company", "Person", "PersonTel", "UserType", "ReleaseTime", "BeginTime",
                    "AudioPath", "AudioName", "VoiceLength"}) {
                d.put(k, g.get(k));
            }
            d.put("UserId", g.getIntValue("User_Id"));
            d.put("RequirementVehicleTypeName", typeName(g.getIntValue("RequirementVehicleType")));
            d.put("IsCollected", isCollected(s.store, user, 8, g.getIntValue("Identifier")));
            d.put("IsMatching", isMatching(s.store, user, "GIdentifier", g.getIntValue("Identifier")));
            return StandInServer.ok(d);
        });

        s.route("/App/GetUserMatchingGoodsList", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject g : newestFirst(s.store.rows("goods"))) {
                if (g.getIntValue("User_Id") != r.getInt("userId", 0) || r.getInt("userId", 0) == 0) continue;
                JSONObject o = new JSONObject(true);
                o.put("Identifier", g.getIntValue("Identifier"));
                o.put("NameCHN", g.getString("GoodsName"));
                o.put("GoodsWeight", weightOrBulk(g));
                o.put("IsVoice", g.getIntValue("IsVoice"));
                o.put("AudioPath", g.getString("AudioPath"));
                o.put("AudioName", g.getString("AudioName"));
                out.add(o);
            }
            return StandInServer.ok(out);
        });

        s.route("/App/MatchingGoodsList", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject v : newestFirst(s.store.rows("vehicles"))) {
                if (v.getIntValue("User_Id") != r.getInt("userId", 0) || r.getInt("userId", 0) == 0) continue;
                JSONObject o = new JSONObject(true);
                o.put("Identifier", v.getIntValue("Identifier"));
                o.put("VehicleNumber", v.getString("VehicleNumber"));
                o.put("Person", v.getString("Person"));
                o.put("IsVoice", v.getIntValue("IsVoice"));
                o.put("VoiceLength", v.getIntValue("VoiceLength"));
                o.put("AudioPath", v.getString("AudioPath"));
                o.put("AudioName", "");
                out.add(o);
            }
            return StandInServer.ok(out);
        });

        s.route("/App/MatchingVehicle", r -> {
            int user = r.getInt("userId", 0);
            if (user == 0 || s.store.find("users", "Identifier", user) == null) return StandInServer.error("请先登录");
            JSONObject v = s.store.find("vehicles", "Identifier", r.get("vIdentifier"));
            JSONObject g = s.store.find("goods", "Identifier", r.get("gIdentifier"));
            if (v == null) return StandInServer.error("该车源不存在");
            if (g == null) return StandInServer.error("该货源不存在");
            // type 2: a shipper pushes one of his goods to a vehicle; type 1: a driver pushes one of his vehicles to goods.
            JSONObject own = "2".equals(r.get("type")) ? g : v;
            JSONObject other = own == g ? v : g;
            if (own.getIntValue("User_Id") != user) return StandInServer.error(own == g ? "只能推送自己的货源" : "只能推送自己的车辆");
            if (other.getIntValue("User_Id") == user) return StandInServer.error(own == g ? "不能给自己的车辆配货" : "不能给自己的货源配车");
            synchronized (s.store) {
                for (JSONObject m : s.store.rows("matches")) {
                    if (m.getIntValue("VIdentifier") == v.getIntValue("Identifier")
                            && m.getIntValue("GIdentifier") == g.getIntValue("Identifier")) {
                        return StandInServer.error("已经配过货了");
                    }
                }
                JSONObject m = new JSONObject(true);
                m.put("UserId", user);
                m.put("VIdentifier", v.getIntValue("Identifier"));
                m.put("GIdentifier", g.getIntValue("Identifier"));
                m.put("Type", r.get("type"));
                m.put("MatchTime", now());
                s.store.insert("matches", m);
            }
            return StandInServer.ok("配货成功", null);
        });

        s.route("/App/AllPublishAudio", r -> {
            JSONObject user = publisher(s, r);
            if (user == null) {
                return StandInServer.error(r.get("sessionKey").isEmpty() ? "请先登录" : "验证码错误");
            }
            byte[] voice = r.files.containsKey("abc") ? r.files.get("abc") : r.files.get("voice");
            if (voice == null || voice.length == 0) return StandInServer.error("请先录音");
            int column = r.getInt("column", 0);
            if (column == 0) return StandInServer.error("发布栏目不能为空");
            int length = r.getInt("VoiceLength", 0);
            if (length < 1 && column != 101) return StandInServer.error("说话时间太短");
            String url = StandInServer.fileUrl(s.store.saveFile(voice, "mp3"));
            JSONObject p = new JSONObject(true);
            p.put("UserId", user.getIntValue("Identifier"));
            p.put("Type", column);
            p.put("ColumnId", orEmpty(r.get("columnId")));
            p.put("Content", url);
            p.put("VoiceLength", length);
            p.put("IsFormat", 2);
            p.put("Longitude", r.get("longitude"));
            p.put("Latitude", r.get("latitude"));
            p.put("PublishDateTime", now());
            p.put("RecordTable", "");
            p.put("RecordId", 0);
            p.put("IsReply", -1);
            p.put("Reply_Content", "");
            p.put("Telphone", user.getString("MobilePhone"));
            synchronized (s.store) {
                if (column == 2 || column == 43) {
                    p.put("RecordTable", "vehicles");
                    p.put("RecordId", s.store.insert("vehicles", voiceVehicle(user, url, length, r)));
                } else if (column == 3) {
                    p.put("RecordTable", "goods");
                    p.put("RecordId", s.store.insert("goods", voiceGoods(user, url, length, r)));
                }
                s.store.insert("publishes", p);
            }
            return StandInServer.ok("发布成功", p);
        });

        s.route("/App/AddCar", r -> {
            JSONObject user = s.store.find("users", "Identifier", r.get("userId"));
            if (user == null || user.getBooleanValue("Temporary")) return StandInServer.error("请先登录");
            String[][] fields = {{"carNum", "车牌号"}, {"length", "车长"}, {"vehicleType", "车型"}, {"weight", "载重"},
                    {"person", "联系人"}, {"personTel", "联系电话"}};
            for (String[] f : fields) {
                if (StandInServer.Request.none(r.get(f[0]).trim())) return StandInServer.error(f[1] + "不能为空");
            }
            if (Double.isNaN(number(r.get("length")))) return StandInServer.error("车长应为数字");
            JSONObject v = new JSONObject(true);
            v.put("User_Id", user.getIntValue("Identifier"));
            v.put("IsVoice", 2);
            v.put("AudioPath", "");
            v.put("VoiceLength", 0);
            v.put("VehicleNumber", r.get("carNum").trim());
            v.put("VehicleType", r.getInt("vehicleType", 0));
            v.put("VehicleLength", number(r.get("length")));
            v.put("VehicleWeight", r.get("weight").trim());
            v.put("IsLTL", 0);
            emptyRoute(v);
            v.put("MapX", "");
            v.put("MapY", "");
            v.put("Person", r.get("person").trim());
            v.put("PersonTel", r.get("personTel").trim());
            v.put("Company", "");
            v.put("UserType", 2);
            v.put("VehicleDescription", "");
            v.put("ReleaseTime", now());
            v.put("BeginTime", v.getString("ReleaseTime"));
            v.put("EndTime", "");
            s.store.insert("vehicles", v);
            return StandInServer.ok("添加成功", v);
        });

        s.route("/App/AddFavorites", r -> {
            int user = r.getInt("userId", 0);
            JSONObject u = s.store.find("users", "Identifier", user);
            if (user == 0 || u == null || u.getBooleanValue("Temporary")) return StandInServer.error("请先登录");
            int type = r.getInt("logisticsType", 0);
            int id = r.getInt("LogisticsId", 0);
            if (type == 0 || id == 0) return StandInServer.error("收藏失败，请稍后重试");
            if (type == 8 && s.store.find("goods", "Identifier", id) == null
                    || type == 9 && s.store.find("vehicles", "Identifier", id) == null) {
                return StandInServer.error("该信息不存在");
            }
            synchronized (s.store) {
                JSONObject f = favorite(s.store, user, type, id);
                if (f != null) {
                    s.store.remove("favorites", f);
                    return StandInServer.ok("已取消收藏", null);
                }
                f = new JSONObject(true);
                f.put("UserId", user);
                f.put("logisticsType", type);
                f.put("LogisticsId", id);
                f.put("CreateTime", now());
                s.store.insert("favorites", f);
            }
            return StandInServer.ok("收藏成功", null);
        });
    }

    /** The seed's voice rows come without a recording: each gets a silent MP3 of its length, served like an upload. */
    private static void seedAudio(Store store) {
        for (String t : new String[] {"vehicles", "goods"}) {
            for (JSONObject row : store.rows(t)) {
                if (row.getIntValue("IsVoice") == 1 && row.getString("AudioPath").isEmpty()) {
                    byte[] mp3 = new byte[417 * (row.getIntValue("VoiceLength") * 1000 / 26)];
                    for (int i = 0; i < mp3.length; i += 417) {
                        // One MPEG-1 Layer III frame header (128 kbit/s, 44.1 kHz); zero side info decodes to silence.
                        mp3[i] = (byte) 0xFF;
                        mp3[i + 1] = (byte) 0xFB;
                        mp3[i + 2] = (byte) 0x90;
                        mp3[i + 3] = (byte) 0x64;
                    }
                    row.put("AudioPath", StandInServer.fileUrl(store.saveFile(mp3, "mp3")));
                }
            }
        }
        for (JSONObject p : store.rows("publishes")) {
            String table = p.getString("RecordTable");
            JSONObject record = table == null || table.isEmpty() ? null : store.find(table, "Identifier", p.get("RecordId"));
            if (record != null && p.getString("Content").isEmpty()) p.put("Content", record.getString("AudioPath"));
        }
    }

    /** A vehicles row as the vehicle lists show it (FindVehicleList; also the 找车源 favorites tab). */
    static JSONObject vehicleItem(JSONObject v, String lng, String lat) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[] {"Identifier", "User_Id", "IsVoice", "DepartureAddress", "DestinationAddress",
                "VehicleNumber", "VehicleLength", "VehicleType", "ReleaseTime", "VoiceLength", "AudioPath", "MapX", "MapY"}) {
            o.put(k, v.get(k));
        }
        o.put("Distance", distance(v, lng, lat));
        return o;
    }

    /** A goods row as the goods lists show it (FindGoodsList; also the 找货源 favorites tab). */
    static JSONObject goodsItem(JSONObject g, String lng, String lat) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[] {"Identifier", "User_Id", "IsVoice", "DepartureAddress", "DestinationAddress",
                "GoodsName", "ReleaseTime", "GoodsWeight", "GoodsBulk", "RequirementVehicleType", "VoiceLength",
                "AudioPath", "AudioName", "MapX", "MapY"}) {
            o.put(k, g.get(k));
        }
        o.put("Distance", distance(g, lng, lat));
        return o;
    }

    /** "True" when the user has this record among his favorites, else "False". */
    static String isCollected(Store store, int user, int type, int id) {
        return favorite(store, user, type, id) == null ? "False" : "True";
    }

    /** 2 when the viewer took part in a match of this record (he pushed it, or the other side is his), else 1. */
    static int isMatching(Store store, int user, String key, int id) {
        if (user == 0) return 1;
        for (JSONObject m : store.rows("matches")) {
            if (m.getIntValue(key) != id) continue;
            JSONObject other = "VIdentifier".equals(key) ? store.find("goods", "Identifier", m.get("GIdentifier"))
                    : store.find("vehicles", "Identifier", m.get("VIdentifier"));
            if (m.getIntValue("UserId") == user || other != null && other.getIntValue("User_Id") == user) return 2;
        }
        return 1;
    }

    /** "30吨" for weighed goods, "25方" for goods given by volume. */
    static String weightOrBulk(JSONObject g) {
        if (g.getIntValue("GoodsWeight") > 0) return g.getIntValue("GoodsWeight") + "吨";
        if (g.getDoubleValue("GoodsBulk") > 0) return plain(g, "GoodsBulk") + "方";
        return "";
    }

    static String typeName(int code) {
        for (int i = 0; i < TYPE_CODES.length; i++) {
            if (TYPE_CODES[i] == code) return TYPE_NAMES[i];
        }
        return "";
    }

    private static JSONObject favorite(Store store, int user, int type, int id) {
        for (JSONObject f : store.rows("favorites")) {
            if (f.getIntValue("UserId") == user && f.getIntValue("logisticsType") == type
                    && f.getIntValue("LogisticsId") == id) {
                return f;
            }
        }
        return null;
    }

    /** The user a voice publish comes from: the logged-in userId, or a guest proven by the SMS code of GetCode. */
    private static JSONObject publisher(StandInServer s, StandInServer.Request r) {
        JSONObject user = s.store.find("users", "Identifier", r.get("userId"));
        if (user == null) return null;
        if (r.get("sessionKey").isEmpty()) return user.getBooleanValue("Temporary") ? null : user;
        JSONObject session = s.store.find("sms_sessions", "SessionKey", r.get("sessionKey"));
        if (session == null || session.getIntValue("UserId") != user.getIntValue("Identifier")) return null;
        return r.get("passCode").trim().equals(s.store.codeFor(session.getString("Mobile"))) ? user : null;
    }

    private static JSONObject voiceVehicle(JSONObject user, String url, int length, StandInServer.Request r) {
        JSONObject v = new JSONObject(true);
        v.put("User_Id", user.getIntValue("Identifier"));
        v.put("IsVoice", 1);
        v.put("AudioPath", url);
        v.put("VoiceLength", length);
        v.put("VehicleNumber", "");
        v.put("VehicleType", 0);
        v.put("VehicleLength", 0);
        v.put("VehicleWeight", "");
        v.put("IsLTL", 0);
        emptyRoute(v);
        located(v, user, r);
        v.put("VehicleDescription", "");
        v.put("EndTime", "");
        return v;
    }

    private static JSONObject voiceGoods(JSONObject user, String url, int length, StandInServer.Request r) {
        JSONObject g = new JSONObject(true);
        g.put("User_Id", user.getIntValue("Identifier"));
        g.put("IsVoice", 1);
        g.put("AudioPath", url);
        g.put("AudioName", url.substring(url.lastIndexOf('/') + 1));
        g.put("VoiceLength", length);
        g.put("GoodsName", "");
        g.put("GoodsWeight", 0);
        g.put("GoodsBulk", 0);
        g.put("IsLTL", 0);
        g.put("RequirementVehicleType", 0);
        g.put("LengthBegin", 0);
        g.put("LengthEnd", null);
        g.put("TransferType", 0);
        g.put("TransferTypeName", "");
        emptyRoute(g);
        located(g, user, r);
        g.put("DeliveryTime", "");
        return g;
    }

    private static void emptyRoute(JSONObject row) {
        for (String k : new String[] {"ProvinceId", "CityId", "CountyId"}) {
            row.put(k, 0);
        }
        row.put("DepartureAddress", "");
        for (String k : new String[] {"ProvinceId2", "CityId2", "CountyId2"}) {
            row.put(k, 0);
        }
        row.put("DestinationAddress", "");
    }

    private static void located(JSONObject row, JSONObject user, StandInServer.Request r) {
        boolean located = !StandInServer.Request.none(r.get("longitude")) && !Double.isNaN(number(r.get("longitude")));
        row.put("MapX", located ? r.get("longitude") : "");
        row.put("MapY", located ? r.get("latitude") : "");
        row.put("Person", user.getString("Compellation") == null ? "" : user.getString("Compellation"));
        row.put("PersonTel", user.getString("MobilePhone") == null ? "" : user.getString("MobilePhone"));
        row.put("Company", "");
        row.put("UserType", 2);
        row.put("ReleaseTime", now());
        row.put("BeginTime", row.getString("ReleaseTime"));
    }

    private static String orEmpty(String v) {
        return StandInServer.Request.none(v) ? "" : v;
    }

    /** Route filters: each sent province/city/county id (start and end) must equal the row's. */
    private static boolean routeMatches(StandInServer.Request r, JSONObject row) {
        for (String k : new String[] {"provinceId", "cityId", "countyId", "provinceId2", "cityId2", "countyId2", "isLTL"}) {
            String want = r.get(k);
            String key = Character.toUpperCase(k.charAt(0)) + k.substring(1);
            if (!StandInServer.Request.none(want) && !want.equals(row.getString(key))) {
                return false;
            }
        }
        return true;
    }

    private static boolean keywordMatches(String keyWords, JSONObject row, String... keys) {
        String k = keyWords.trim();
        if (StandInServer.Request.none(k)) return true;
        StringBuilder text = new StringBuilder(row.getString("DepartureAddress") + " " + row.getString("DestinationAddress"));
        for (String key : keys) {
            String value = "CarTypeName".equals(key) ? typeName(row.getIntValue("VehicleType")) : row.getString(key);
            text.append(' ').append(value);
        }
        return text.toString().contains(k);
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        rows.sort(Comparator.comparingLong((JSONObject o) -> time(o.getString("ReleaseTime")))
                .thenComparingInt(o -> o.getIntValue("Identifier")).reversed());
        return rows;
    }

    /** Metres from the sent location to the row's MapX/MapY, as text; "" when either is unknown. */
    private static String distance(JSONObject row, String lng, String lat) {
        double x1 = number(lng), y1 = number(lat), x2 = number(row.getString("MapX")), y2 = number(row.getString("MapY"));
        if (Double.isNaN(x1 + y1 + x2 + y2) || x1 == 0 && y1 == 0) return "";
        double p1 = Math.toRadians(y1), p2 = Math.toRadians(y2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(x2 - x1) / 2), 2);
        return String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.sqrt(a))));
    }

    /** A number field as plain text: 9.6 -> "9.6", 13.0 -> "13". */
    private static String plain(JSONObject row, String key) {
        return row.getBigDecimal(key).stripTrailingZeros().toPlainString();
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy/M/d H:mm:ss").parse(s).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy/M/d H:mm:ss").format(new Date());
    }
}
