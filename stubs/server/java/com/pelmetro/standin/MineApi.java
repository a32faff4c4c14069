// Part of the stand-in server (see StandInServer): the endpoints of my publications, favorites and feedback.
// No tables of its own: 我的发布 gathers the user's voice messages ("publishes" of VehicleGoodsApi; column 20 is
// feedback, whose reply is the row's IsReply / Reply_Content) and the records he owns in the other areas' tables;
// 我的收藏 reads "favorites" (VehicleGoodsApi, App/AddFavorites) and answers each favorite's row from its
// category's own table, in the shape of that category's list.
package com.pelmetro.standin;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MineApi {
    /** Favorite category code -> its table, then the fields of its list rows ("To:From" renames; none: whole row). */
    private static final Map<Integer, String[]> FAVORITES = new LinkedHashMap<Integer, String[]>();
    /** 我的发布 Type (the code that picks the detail screen) -> table, owner key, time key, fields shown as the text. */
    private static final Map<Integer, String[]> RECORDS = new LinkedHashMap<Integer, String[]>();

    static {
        FAVORITES.put(2, new String[]{"storage", "Identifier", "StorageName", "StorageType", "WHArea", "StorageAddress",
                "ReleaseTime", "MapX", "MapY", "UserId"});
        FAVORITES.put(3, new String[]{"distribution_centers", "Identifier", "Name", "Address", "AreaName", "DistributionTypeName"});
        FAVORITES.put(4, new String[]{"express_outlets", "Identifier", "ExpressBranchName", "Time", "ExpressType",
                "ExpressTypeName", "IsPickup", "Address", "UserId"});
        FAVORITES.put(5, new String[]{"finance_products", "Identifier", "CompanyName", "Time", "TheFinanceTypeName",
                "ProductName", "Address"});
        FAVORITES.put(6, new String[]{"logistics_parks", "Identifier", "Name", "ReleaseTime", "Area:LPArea",
                "AreaRemaind:LPAreaRemaind", "ExistEnterprisesNum", "EnterprisesNum", "Address", "UserId"});
        FAVORITES.put(7, new String[]{"picking_stations", "Identifier", "PickingStationName:Name", "Address", "Time", "UserId"});
        FAVORITES.put(8, new String[]{"goods"});
        FAVORITES.put(9, new String[]{"vehicles"});
        FAVORITES.put(10, new String[]{"direct_lines", "Identifier", "SendRegionName", "ReceiveRegionName", "CompanyName",
                "DSAddress", "ReleaseTime"});
        FAVORITES.put(14, new String[]{"resumes"});
        FAVORITES.put(25, new String[]{"terminals", "Identifier", "Name", "TypeId", "CountyId", "TdRegionName:AreaName",
                "TdScope", "TdAddress:Address"});
        FAVORITES.put(31, new String[]{"gas_stations", "Identifier", "GasStationName:Name", "Address", "Time", "UserId"});
        FAVORITES.put(32, new String[]{"vehicle_insurers", "Identifier", "CompanyName", "CommonCarInsuranceName:CommonInsurance",
                "CommonCarInsurance:CommonInsurance", "OrganizationType", "OrganizationTypeName", "Address", "Time", "UserId"});
        FAVORITES.put(33, new String[]{"repair_shops", "Identifier", "CompanyName", "CompanyAddress", "Servicetype", "Mainproduction"});
        FAVORITES.put(34, new String[]{"tenders", "Identifier", "BidTitle", "BidType", "BidTypeName", "BeginTime", "EndTime", "Company"});
        FAVORITES.put(35, new String[]{"equipment", "Identifier", "NameCHN", "Guige", "Xinghao", "CompanyName", "images"});
        FAVORITES.put(36, new String[]{"cargo_insurance", "Identifier", "CompanyName", "NameCHN:ProductName", "TheFinanceType",
                "TheFinanceTypeName", "ReleaseTime:Time", "LFAddress:Address"});

        RECORDS.put(2, new String[]{"goods", "User_Id", "ReleaseTime", "DepartureAddress", "DestinationAddress", "GoodsName"});
        RECORDS.put(3, new String[]{"vehicles", "User_Id", "ReleaseTime", "VehicleNumber", "DepartureAddress", "DestinationAddress"});
        RECORDS.put(4, new String[]{"storage", "UserId", "ReleaseTime", "StorageName"});
        RECORDS.put(5, new String[]{"direct_lines", "UserId", "ReleaseTime", "SendRegionName", "ReceiveRegionName", "CompanyName"});
        RECORDS.put(6, new String[]{"picking_stations", "UserId", "Time", "Name"});
        RECORDS.put(7, new String[]{"logistics_parks", "UserId", "ReleaseTime", "Name"});
        RECORDS.put(8, new String[]{"distribution_centers", "UserId", "Time", "Name"});
        RECORDS.put(9, new String[]{"express_outlets", "UserId", "Time", "ExpressBranchName"});
        RECORDS.put(10, new String[]{"finance_products", "UserId", "Time", "CompanyName", "ProductName"});
        RECORDS.put(33, new String[]{"vehicle_insurers", "UserId", "Time", "CompanyName"});
        RECORDS.put(34, new String[]{"repair_shops", "UserId", "ReleaseTime", "CompanyName"});
        RECORDS.put(36, new String[]{"cargo_insurance", "UserId", "Time", "CompanyName", "ProductName"});
        RECORDS.put(38, new String[]{"resumes", "UserId", "ReleaseTime", "Name", "JobIntension"});
    }

    private MineApi() {
    }

    static void register(final StandInServer s) {
        final Store st = s.store;

        // 5.8 everything the user published, newest first; type=20 asks for his feedback only
        s.route("/App/MyPublish", r -> {
            int user = r.getInt("userId", 0);
            if (user == 0 || st.find("users", "Identifier", user) == null) return StandInServer.error("请先登录");
            String type = r.get("type");
            List<JSONObject> out = new ArrayList<JSONObject>();
            List<String> fromVoice = new ArrayList<String>();
            for (JSONObject p : st.rows("publishes")) {
                String made = p.getString("RecordTable");
                if (made != null && !made.isEmpty()) fromVoice.add(made + p.getIntValue("RecordId"));
                if (p.getIntValue("UserId") != user) continue;
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"Identifier", "Type", "Content", "PublishDateTime", "IsFormat", "VoiceLength",
                        "IsReply", "Reply_Content", "Telphone"}) {
                    o.put(k, p.get(k));
                }
                out.add(o);
            }
            for (Map.Entry<Integer, String[]> e : RECORDS.entrySet()) {
                String[] spec = e.getValue();
                for (JSONObject row : st.rows(spec[0])) {
                    if (row.getIntValue(spec[1]) != user || fromVoice.contains(spec[0] + row.getIntValue("Identifier"))) continue;
                    StringBuilder text = new StringBuilder();
                    for (int i = 3; i < spec.length; i++) {
                        String v = row.getString(spec[i]);
                        if (v != null && !v.isEmpty()) text.append(text.length() == 0 ? "" : " ").append(v);
                    }
                    JSONObject o = new JSONObject(true);
                    o.put("Identifier", row.getIntValue("Identifier"));
                    o.put("Type", e.getKey());
                    o.put("Content", text.toString());
                    o.put("PublishDateTime", row.getString(spec[2]) == null ? "" : row.getString(spec[2]));
                    o.put("IsFormat", 1);
                    o.put("IsVolice", row.getIntValue("IsVoice") == 1 ? 2 : 1);
                    out.add(o);
                }
            }
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject o : out) {
                // The client's bean binds "Content" to its _Content and "_Content" to its Content (fastjson's
                // loose match), so both keys carry the text; the same for Reply_Content.
                o.put("_Content", o.get("Content"));
                o.put("_Reply_Content", o.get("Reply_Content"));
                if (StandInServer.Request.none(type) || type.equals(o.getString("Type"))) found.add(o);
            }
            found.sort(Comparator.comparingLong((JSONObject o) -> time(o.getString("PublishDateTime"))).reversed());
            return StandInServer.ok(found);
        });

        // 6.2 my favorites: without logisticsType the codes of the categories that hold some, else that category's rows
        s.route("/App/MyFavorites", r -> {
            int user = r.getInt("userId", 0);
            if (user == 0 || st.find("users", "Identifier", user) == null) return StandInServer.error("请先登录");
            if (StandInServer.Request.none(r.get("logisticsType"))) {
                List<Integer> codes = new ArrayList<Integer>();
                for (Integer code : FAVORITES.keySet()) {
                    if (!favorites(st, user, code).isEmpty()) codes.add(code);
                }
                return StandInServer.ok(codes);
            }
            int code = r.getInt("logisticsType", 0);
            String[] spec = FAVORITES.get(code);
            if (spec == null) return StandInServer.error("没有这个收藏类别");
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject row : favorites(st, user, code)) {
                if (code == 8) {
                    out.add(VehicleGoodsApi.goodsItem(row, r.get("longitude"), r.get("latitude")));
                } else if (code == 9) {
                    out.add(VehicleGoodsApi.vehicleItem(row, r.get("longitude"), r.get("latitude")));
                } else if (spec.length == 1) {
                    out.add(row);
                } else {
                    JSONObject o = new JSONObject(true);
                    for (int i = 1; i < spec.length; i++) {
                        int colon = spec[i].indexOf(':');
                        o.put(colon < 0 ? spec[i] : spec[i].substring(0, colon), row.get(colon < 0 ? spec[i] : spec[i].substring(colon + 1)));
                    }
                    out.add(o);
                }
            }
            if (!r.get("page").isEmpty()) out = Store.page(out, r.getInt("page", 1), r.getInt("pageSize", 10));
            return StandInServer.ok(out);
        });
    }

    /** The rows of the category's table that the user has among his favorites, the latest favorite first. */
    private static List<JSONObject> favorites(Store st, int user, int code) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject f : st.rows("favorites")) {
            if (f.getIntValue("UserId") != user || f.getIntValue("logisticsType") != code) continue;
            JSONObject row = st.find(FAVORITES.get(code)[0], "Identifier", f.getIntValue("LogisticsId"));
            if (row != null) out.add(0, row);
        }
        return out;
    }

    private static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy/M/d H:mm:ss").parse(s).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }
}
