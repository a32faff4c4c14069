// Part of the stand-in server (see StandInServer): the endpoints of the directories of express outlets, companies, freight prices, terminals, distribution centres and parks.
// Lists filter by region, type and keyword and page as the client asks; map lists answer the rows within
// NEAR_KM of the point sent, nearest first; details tell whether the user has the row among his favorites.
package com.pelmetro.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class DirectoryApi {
    static final double NEAR_KM = 10;

    private DirectoryApi() {
    }

    static void register(final StandInServer s) {
        final Store st = s.store;

        // 8.1 Express outlets (favorite type 4)
        s.route("/App/FindExpressList", r -> list(pageOf(r, where(st.rows("express_outlets"), r.get("keywords"),
                new String[]{"ExpressBranchName", "CompanyName", "Address", "ServiceRange"},
                "CountyId", r.get("areaId"), "ExpressCompany", r.get("expressCompany"))),
                "Identifier", "ExpressBranchName", "Time", "ExpressType", "ExpressTypeName", "IsPickup", "Address", "UserId"));
        s.route("/App/FindExpressDetail", r -> detail(st, "express_outlets", r.get("identifier"), r, 4, "没有找到该快递网点"));
        s.route("/App/MapFindExpressList", r -> list(near(r, where(st.rows("express_outlets"), r.get("keywords"),
                new String[]{"ExpressBranchName", "CompanyName", "Address"},
                "CountyId", r.get("areaId"), "ExpressCompany", r.get("serviceType"))),
                "Identifier", "Name:ExpressBranchName", "Address", "Longitude", "Latitude"));

        // 8.2 Logistics companies (no detail)
        s.route("/App/FindCompanyList", r -> list(pageOf(r, where(st.rows("companies"), r.get("keys"),
                new String[]{"Company", "Address"}, "LogisticsType", r.get("type"), "CountyId", r.get("countyId"))),
                "Name:Company", "Address"));
        s.route("/App/MapFindCompanyList", r -> list(near(r, where(st.rows("companies"), r.get("keys"),
                new String[]{"Company", "Address"}, "LogisticsType", r.get("type"), "CountyId", r.get("countyId"))),
                "Identifier", "LogisticsType", "Company", "Name:Company", "Address", "Longitude", "Latitude"));

        // 8.3 Freight prices (no detail, no map)
        s.route("/App/FindTransPriceList", r -> list(pageOf(r, where(st.rows("freight_prices"), r.get("keywords"),
                new String[]{"CityName", "DistrictName", "CityName2", "DistrictName2", "TransGoodsTypeName", "VehicleTypeName"},
                "TransType", r.get("transType"), "proId", r.get("provinceId"), "cityId", r.get("cityId"),
                "countyId", r.get("countyId"), "proId2", r.get("provinceId2"),
                "cityId2", r.get("cityId2"), "countyId2", r.get("countyId2"))), (String[]) null));

        // 8.4 Terminal outlets (favorite type 25)
        s.route("/App/FindTerminalList", r -> list(pageOf(r, where(st.rows("terminals"), r.get("keywords"),
                new String[]{"Name", "Address", "TdScope", "TypeName"}, "CountyId", r.get("areaId"))),
                "Identifier", "Name", "TypeId", "CountyId", "TdRegionName:AreaName", "TdScope", "TdAddress:Address"));
        s.route("/App/FindTerminalDetail", r -> detail(st, "terminals", r.get("identifier"), r, 25, "没有找到该末端网点"));
        s.route("/App/MapFindTerminalList", r -> list(near(r, where(st.rows("terminals"), r.get("keywords"),
                new String[]{"Name", "Address", "TdScope", "TypeName"}, "CountyId", r.get("areaId"))),
                "Identifier", "NameCHN:Name", "Address", "Longitude", "Latitude"));

        // 8.5 Distribution centres (favorite type 3); the list grows its pageSize and sends no page
        s.route("/App/FindDistributionCenterList", r -> list(pageOf(r, where(st.rows("distribution_centers"),
                r.get("keyWords"), new String[]{"Name", "Address", "ServiceRange"},
                "AreaId", r.get("areaId"), "DistributionType", r.get("distributionType"))),
                "Identifier", "Name", "Address", "AreaName", "DistributionTypeName"));
        s.route("/App/FindDistributionCenterDetail", r -> detail(st, "distribution_centers", r.get("identifier"), r, 3, "没有找到该配送中心"));
        s.route("/App/MapFindDistributionCenterList", r -> list(near(r, where(st.rows("distribution_centers"),
                r.get("keyWords"), new String[]{"Name", "Address", "ServiceRange"},
                "AreaId", r.get("areaId"), "DistributionType", r.get("distributionType"))),
                "Identifier", "Name", "Address", "Longitude", "Latitude"));

        // 8.6 Logistics parks (favorite type 6)
        s.route("/App/FindLogisticsParkList", r -> list(pageOf(r, where(st.rows("logistics_parks"), r.get("keywords"),
                new String[]{"Name", "Address", "CompanyName"}, "CountyId", r.get("areaId"))),
                "Identifier", "Name", "ReleaseTime", "Area:LPArea", "AreaRemaind:LPAreaRemaind",
                "ExistEnterprisesNum", "EnterprisesNum", "Address", "UserId"));
        s.route("/App/FindLogisticsParkDetail", r -> detail(st, "logistics_parks", r.get("Identifier"), r, 6, "没有找到该园区"));
        s.route("/App/MapFindLogisticsParkList", r -> list(near(r, where(st.rows("logistics_parks"), r.get("keywords"),
                new String[]{"Name", "Address", "CompanyName"}, "CountyId", r.get("areaId"))),
                "Identifier", "Name", "Address", "Longitude", "Latitude"));
    }

    /**
     * The rows that hold each (key, value) pair given (a value of Request.none is no filter) and
     * whose text fields contain the keyword (none: no keyword filter).
     */
    static List<JSONObject> where(List<JSONObject> rows, String keyword, String[] textFields, String... keyValues) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : rows) {
            boolean ok = true;
            for (int i = 0; i < keyValues.length && ok; i += 2) {
                String v = keyValues[i + 1].trim();
                ok = StandInServer.Request.none(v) || v.equals(row.getString(keyValues[i]));
            }
            if (ok && !StandInServer.Request.none(keyword.trim())) {
                ok = false;
                for (String f : textFields) {
                    String text = row.getString(f);
                    if (text != null && text.contains(keyword.trim())) ok = true;
                }
            }
            if (ok) out.add(row);
        }
        return out;
    }

    /** The page the client asks for (page below 1 counts as 1; no page: the first pageSize rows). */
    static List<JSONObject> pageOf(StandInServer.Request r, List<JSONObject> rows) {
        return Store.page(rows, r.getInt("page", 1), r.getInt("pageSize", 10));
    }

    /** The rows within NEAR_KM of the request's longitude/latitude, nearest first. */
    static List<JSONObject> near(StandInServer.Request r, List<JSONObject> rows) {
        final double lat = parse(r.get("latitude"));
        final double lng = parse(r.get("longitude"));
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : rows) {
            if (km(lat, lng, row.getDoubleValue("Latitude"), row.getDoubleValue("Longitude")) <= NEAR_KM) out.add(row);
        }
        out.sort(Comparator.comparingDouble(
                (JSONObject row) -> km(lat, lng, row.getDoubleValue("Latitude"), row.getDoubleValue("Longitude"))));
        return out;
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double parse(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The rows with only the named fields ("To:From" renames; null fields: all), or Data null with
     * "没有更多资源！" when there are none.
     */
    static String list(List<JSONObject> rows, String... fields) {
        if (rows.isEmpty()) return StandInServer.reply("success", "没有更多资源！", null);
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : rows) {
            if (fields == null) {
                out.add(row);
                continue;
            }
            JSONObject o = new JSONObject(true);
            for (String f : fields) {
                int colon = f.indexOf(':');
                o.put(colon < 0 ? f : f.substring(0, colon), row.get(colon < 0 ? f : f.substring(colon + 1)));
            }
            out.add(o);
        }
        return StandInServer.ok(out);
    }

    /** One row with IsCollected "True"/"False" for the requesting user and this favorite type. */
    static String detail(Store st, String table, String id, StandInServer.Request r, int favoriteType, String missing) {
        JSONObject row = st.find(table, "Identifier", id.trim());
        if (row == null) return StandInServer.error(missing);
        JSONObject o = new JSONObject(true);
        o.putAll(row);
        o.put("IsCollected", collected(st, r.getInt("userId", 0), favoriteType, row.getIntValue("Identifier")) ? "True" : "False");
        return StandInServer.ok(o);
    }

    /** Whether the user has this record among his favorites (table "favorites" of the vehicles area). */
    static boolean collected(Store st, int userId, int type, int id) {
        if (userId == 0) return false;
        for (JSONObject f : st.rows("favorites")) {
            if (f.getIntValue("UserId") == userId && f.getIntValue("logisticsType") == type
                    && f.getIntValue("LogisticsId") == id) {
                return true;
            }
        }
        return false;
    }
}
