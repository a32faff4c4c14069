// Part of the stand-in server (see StandInServer): the endpoints of the home map: the vehicles, goods and
// storage near the point the map sends, filtered as its search popups ask.
package com.pelmetro.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class HomeApi {
    /** How far from the point sent a row still counts as near, in metres. */
    static final double NEAR_METRES = 10000;

    private HomeApi() {
    }

    static void register(final StandInServer s) {
        s.route("/App/MapFindVehicleList", r -> StandInServer.ok(near(r, filterRoute(r, s.store.rows("vehicles"), true))));
        s.route("/App/MapFindGoodsList", r -> StandInServer.ok(near(r, filterRoute(r, s.store.rows("goods"), false))));
        s.route("/App/MapFindStorageList", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject row : s.store.rows("storage")) {
                if (!StandInServer.Request.none(r.get("areaId")) && !r.get("areaId").equals(row.getString("CountyId"))) continue;
                if (!r.get("keyWords").isEmpty() && !text(row).contains(r.get("keyWords"))) continue;
                JSONObject item = new JSONObject(true);
                item.put("Identifier", row.getIntValue("Identifier"));
                item.put("StorageName", row.getString("StorageName"));
                item.put("StorageAddress", row.getString("StorageAddress"));
                item.put("Latitude", row.getString("MapY"));
                item.put("Longitude", row.getString("MapX"));
                out.add(item);
            }
            return StandInServer.ok(near(r, out));
        });
    }

    /** The rows whose route and kind match the popup's filters; "no filter" values let every row pass. */
    static List<JSONObject> filterRoute(StandInServer.Request r, List<JSONObject> rows, boolean vehicles) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : rows) {
            if (!same(r, "provinceId", row, "ProvinceId") || !same(r, "cityId", row, "CityId")
                    || !same(r, "countyId", row, "CountyId") || !same(r, "provinceId2", row, "ProvinceId2")
                    || !same(r, "cityId2", row, "CityId2") || !same(r, "countyId2", row, "CountyId2")
                    || !same(r, "isLTL", row, "IsLTL")) continue;
            if (vehicles && (!same(r, "vehicleType", row, "VehicleType") || !sameNumber(r.get("vehicleLength"), row.getString("VehicleLength")))) continue;
            String isLocal = r.get("isLocal");
            boolean local = row.getString("CityId") != null && row.getString("CityId").equals(row.getString("CityId2"));
            if ("1".equals(isLocal) && !local || "-1".equals(isLocal) && local) continue;
            if (!StandInServer.Request.none(r.get("keyWords")) && !text(row).contains(r.get("keyWords"))) continue;
            out.add(row);
        }
        return out;
    }

    /** The rows within NEAR_METRES of the latitude / longitude sent, nearest first. */
    static List<JSONObject> near(StandInServer.Request r, List<JSONObject> rows) {
        double lat = parse(r.get("latitude"));
        double lng = parse(r.get("longitude"));
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : rows) {
            double rowLat = parse(row.containsKey("MapY") ? row.getString("MapY") : row.getString("Latitude"));
            double rowLng = parse(row.containsKey("MapX") ? row.getString("MapX") : row.getString("Longitude"));
            double d = metres(lat, lng, rowLat, rowLng);
            if (d <= NEAR_METRES) {
                JSONObject copy = new JSONObject(row);
                copy.put("Distance", String.valueOf(Math.round(d)));
                out.add(copy);
            }
        }
        out.sort((a, b) -> Double.compare(a.getDoubleValue("Distance"), b.getDoubleValue("Distance")));
        return out;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static boolean same(StandInServer.Request r, String param, JSONObject row, String key) {
        String v = r.get(param);
        return StandInServer.Request.none(v) || v.equals(row.getString(key));
    }

    private static boolean sameNumber(String v, String rowValue) {
        if (StandInServer.Request.none(v)) return true;
        return rowValue != null && parse(v) == parse(rowValue);
    }

    /** The row's values as one text, for keyword search. */
    private static String text(JSONObject row) {
        StringBuilder sb = new StringBuilder();
        for (Object v : row.values()) sb.append(v).append(' ');
        return sb.toString();
    }

    private static double parse(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
