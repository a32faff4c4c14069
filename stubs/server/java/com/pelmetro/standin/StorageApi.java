// Part of the stand-in server (see StandInServer): the endpoints of storage, rent requests and my resources.
package com.pelmetro.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Storage lives in "storage" (UserId, StorageName, StorageType 1 普通 / 2 其他, CountyId, AreaName,
 * StorageAddress, WHArea, StorageIdleArea, StorageOnHireArea, StoragePrice, UnitTypeName, Person, PersonTel,
 * CompanyName, remark, ReleaseTime, MapX, MapY), rent requests in "leases" (UserId, StorageId, IsVoice
 * 1 voice / 2 text, Description, RentArea, AudioName, AudioPath, VoiceLength, ReleaseTime, TheState,
 * PublishId = the column-101 publish a voice request came from). My vehicles and goods and their matches
 * are the "vehicles", "goods" and "matches" of VehicleGoodsApi.
 */
final class StorageApi {
    private static final String STORAGE = "storage";
    private static final String LEASES = "leases";

    private StorageApi() {
    }

    static void register(final StandInServer s) {
        final Store store = s.store;

        s.route("/App/FindStorageList", r -> {
            String county = r.get("countyId");
            String key = r.get("keyWords").trim();
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject st : store.rows(STORAGE)) {
                if (!StandInServer.Request.none(county) && !county.equals(st.getString("CountyId"))) continue;
                if (!key.isEmpty() && !(st.getString("StorageName") + st.getString("StorageAddress")).contains(key)) continue;
                JSONObject row = new JSONObject(true);
                for (String f : new String[]{"Identifier", "StorageName", "StorageType", "WHArea", "StorageAddress",
                        "ReleaseTime", "MapX", "MapY", "UserId"}) {
                    row.put(f, st.getString(f));
                }
                row.put("Distance", distance(r.get("Longitude"), r.get("Latitude"), st));
                out.add(row);
            }
            nearestFirst(out);
            return StandInServer.ok(Store.page(out, 1, r.getInt("pageSize", 10)));
        });

        s.route("/App/FindStorageDetail", r -> {
            takeRentRequests(store);
            JSONObject st = store.find(STORAGE, "Identifier", r.get("Identifier"));
            if (st == null) return StandInServer.error("该仓库不存在");
            JSONObject data = copy(st);
            data.put("CountyIdName", st.getString("AreaName"));
            data.put("IsCollected", VehicleGoodsApi.isCollected(store, r.getInt("userId", 0), 2, st.getIntValue("Identifier")));
            data.put("IsLease", leaseOf(store, r.get("userId"), st.getString("Identifier")) != null ? 2 : 1);
            return StandInServer.ok(data);
        });

        s.route("/App/GetLeaseList", r -> {
            takeRentRequests(store);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject lease : store.rows(LEASES)) {
                if (!lease.getString("UserId").equals(r.get("userId"))) continue;
                JSONObject row = copy(lease);
                row.put("IsVoice", lease.getString("IsVoice"));
                row.put("Fid", lease.getIntValue("StorageId"));
                out.add(0, row);
            }
            return StandInServer.ok(Store.page(out, 1, r.getInt("pageSize", 10)));
        });

        s.route("/App/GetLeaseDetail", r -> {
            JSONObject lease = store.find(LEASES, "Identifier", r.get("identifier"));
            if (lease == null) return StandInServer.error("该求租信息不存在");
            JSONObject st = store.find(STORAGE, "Identifier", lease.get("StorageId"));
            if (st == null) return StandInServer.error("该仓库不存在");
            JSONObject data = copy(lease);
            if (lease.getIntValue("IsVoice") != 1) data.put("AudioName", lease.getString("Description"));
            for (String f : new String[]{"StorageName", "StorageType", "StorageAddress", "CompanyName", "Person",
                    "PersonTel", "CountyId"}) {
                data.put(f, st.get(f));
            }
            data.put("WHArea", st.getIntValue("WHArea"));
            data.put("Price", st.get("StoragePrice"));
            return StandInServer.ok(data);
        });

        s.route("/App/MyMatchingVehicleList", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject v : store.rows("vehicles")) {
                if (!v.getString("User_Id").equals(r.get("userId"))) continue;
                JSONObject row = new JSONObject(true);
                for (String f : new String[]{"Identifier", "IsVoice", "VoiceLength", "AudioPath", "AudioName",
                        "VehicleNumber", "Person", "PersonTel", "VehicleLength", "VehicleType", "VehicleWeight"}) {
                    row.put(f, v.get(f));
                }
                row.put("MatchingCount", String.valueOf(matches(store, "VIdentifier", v).size()));
                out.add(0, row);
            }
            return StandInServer.ok(Store.page(out, r.getInt("page", 1), r.getInt("pageSize", 8)));
        });

        s.route("/App/MyVehicleDetail", r -> {
            JSONObject v = store.find("vehicles", "Identifier", r.get("Identifier"));
            if (v == null) return StandInServer.error("该车辆不存在");
            JSONObject data = copy(v);
            data.put("VehicleTypeName", VehicleGoodsApi.typeName(v.getIntValue("VehicleType")));
            JSONArray goods = new JSONArray();
            for (JSONObject m : matches(store, "VIdentifier", v)) {
                JSONObject g = store.find("goods", "Identifier", m.get("GIdentifier"));
                if (g == null) continue;
                JSONObject row = new JSONObject(true);
                for (String f : new String[]{"Identifier", "IsVoice", "PersonTel", "VoiceLength", "AudioPath",
                        "AudioName", "GoodsName"}) {
                    row.put(f, g.get(f));
                }
                row.put("GoodsWeight", g.getIntValue("GoodsWeight"));
                row.put("Distance", distance(v.getString("MapX"), v.getString("MapY"), g));
                goods.add(row);
            }
            data.put("MatchingCount", String.valueOf(goods.size()));
            data.put("DataArrar", goods);
            return StandInServer.ok(data);
        });

        s.route("/App/DeleteMatchingVehicle", r -> {
            JSONObject v = store.find("vehicles", "Identifier", r.get("identifier"));
            if (v == null) return StandInServer.error("该车辆不存在");
            for (JSONObject m : matches(store, "VIdentifier", v)) store.remove("matches", m);
            store.remove("vehicles", v);
            return StandInServer.ok("删除成功", null);
        });

        s.route("/App/MyMatchingGoodsList", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject g : store.rows("goods")) {
                if (!g.getString("User_Id").equals(r.get("userId"))) continue;
                JSONObject row = new JSONObject(true);
                for (String f : new String[]{"Identifier", "IsVoice", "VoiceLength", "AudioPath", "GoodsName",
                        "DeliveryTime"}) {
                    row.put(f, g.get(f));
                }
                row.put("VoiceUrl", g.get("AudioPath"));
                row.put("GoodsWeight_Volume", VehicleGoodsApi.weightOrBulk(g));
                row.put("MatchingCount", String.valueOf(matches(store, "GIdentifier", g).size()));
                out.add(0, row);
            }
            return StandInServer.ok(Store.page(out, r.getInt("page", 1), r.getInt("pageSize", 10)));
        });

        s.route("/App/MyGoodsDetail", r -> {
            JSONObject g = store.find("goods", "Identifier", r.get("Identifier"));
            if (g == null) return StandInServer.error("该货源不存在");
            JSONObject data = copy(g);
            data.put("GoodsWeight_Volume", VehicleGoodsApi.weightOrBulk(g));
            String from = g.getString("LengthBegin");
            String to = g.getString("LengthEnd");
            data.put("VehicleLength", StandInServer.Request.none(from) ? "不限"
                    : from + (StandInServer.Request.none(to) ? "" : "-" + to) + "米");
            data.put("VehicleType", VehicleGoodsApi.typeName(g.getIntValue("RequirementVehicleType")));
            data.put("UserType", g.getIntValue("UserType") == 2 ? "个人" : "企业");
            data.put("VoiceUrlPath", g.get("AudioPath"));
            data.put("VoiceLength", g.getString("VoiceLength"));
            JSONArray vehicles = new JSONArray();
            for (JSONObject m : matches(store, "GIdentifier", g)) {
                JSONObject v = store.find("vehicles", "Identifier", m.get("VIdentifier"));
                if (v == null) continue;
                JSONObject row = new JSONObject(true);
                row.put("Identifier", m.get("Identifier"));
                row.put("VIdentifier", v.get("Identifier"));
                row.put("IsVoice2", v.get("IsVoice"));
                row.put("VehicleNumber", v.get("VehicleNumber"));
                row.put("Distance", distance(g.getString("MapX"), g.getString("MapY"), v));
                row.put("Person2", v.get("Person"));
                row.put("PersonTel2", v.get("PersonTel"));
                row.put("VoiceLength2", v.getIntValue("VoiceLength"));
                row.put("VoiceUrlPath2", v.get("AudioPath"));
                row.put("VoiceUrl2", v.get("AudioPath"));
                vehicles.add(row);
            }
            data.put("DataList", vehicles);
            return StandInServer.ok(data);
        });
    }

    /**
     * Rent requests (求租) are sent as App/AllPublishAudio with column 101 and columnId = the storage;
     * VehicleGoodsApi keeps each in "publishes". Every such publish not yet in "leases" is added to it here.
     */
    private static void takeRentRequests(Store store) {
        synchronized (store) {
            for (JSONObject p : store.rows("publishes")) {
                if (p.getIntValue("Type") != 101 || store.find(LEASES, "PublishId", p.get("Identifier")) != null) continue;
                JSONObject st = store.find(STORAGE, "Identifier", p.getString("ColumnId"));
                if (st == null) continue;
                JSONObject lease = new JSONObject(true);
                lease.put("UserId", p.getIntValue("UserId"));
                lease.put("StorageId", st.getIntValue("Identifier"));
                lease.put("IsVoice", 1);
                lease.put("Description", "");
                lease.put("RentArea", null);
                lease.put("AudioName", "");
                lease.put("AudioPath", p.getString("Content"));
                lease.put("VoiceLength", String.valueOf(seconds(store, p)));
                lease.put("ReleaseTime", p.getString("PublishDateTime"));
                lease.put("TheState", 1);
                lease.put("PublishId", p.getIntValue("Identifier"));
                store.insert(LEASES, lease);
            }
        }
    }

    /** The publish's VoiceLength, or (the rent form sends none) the length of its 128 kbit/s MP3. */
    private static int seconds(Store store, JSONObject publish) {
        if (publish.getIntValue("VoiceLength") > 0) return publish.getIntValue("VoiceLength");
        String url = publish.getString("Content");
        byte[] mp3 = url.startsWith(StandInServer.fileUrl("")) ? store.file(url.substring(StandInServer.fileUrl("").length())) : null;
        return mp3 == null ? 0 : (int) Math.round(mp3.length / 16000.0);
    }

    private static JSONObject leaseOf(Store store, String userId, String storageId) {
        if (StandInServer.Request.none(userId)) return null;
        for (JSONObject lease : store.rows(LEASES)) {
            if (lease.getString("UserId").equals(userId) && lease.getString("StorageId").equals(storageId)) return lease;
        }
        return null;
    }

    /** The matches naming this vehicle or goods row (key VIdentifier or GIdentifier). */
    private static List<JSONObject> matches(Store store, String key, JSONObject record) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject m : store.rows("matches")) {
            if (m.getString(key).equals(record.getString("Identifier"))) out.add(m);
        }
        return out;
    }

    /** Metres between the point (lng, lat) and the row's MapX/MapY, or "" when either is unknown. */
    private static String distance(String lng, String lat, JSONObject row) {
        try {
            double x1 = Double.parseDouble(lng), y1 = Double.parseDouble(lat);
            double x2 = row.getDoubleValue("MapX"), y2 = row.getDoubleValue("MapY");
            if ((x1 == 0 && y1 == 0) || (x2 == 0 && y2 == 0)) return "";
            double dy = Math.toRadians(y2 - y1), dx = Math.toRadians(x2 - x1);
            double a = Math.pow(Math.sin(dy / 2), 2)
                    + Math.cos(Math.toRadians(y1)) * Math.cos(Math.toRadians(y2)) * Math.pow(Math.sin(dx / 2), 2);
            return String.valueOf(Math.round(6371000 * 2 * Math.asin(Math.sqrt(a))));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static void nearestFirst(List<JSONObject> rows) {
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(metres(a), metres(b));
            }
        });
    }

    private static long metres(JSONObject row) {
        String d = row.getString("Distance");
        return d.isEmpty() ? Long.MAX_VALUE : Long.parseLong(d);
    }

    private static JSONObject copy(JSONObject row) {
        return new JSONObject(new LinkedHashMap<String, Object>(row));
    }
}
