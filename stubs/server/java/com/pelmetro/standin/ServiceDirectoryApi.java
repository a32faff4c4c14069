// Part of the stand-in server (see StandInServer): the endpoints of the directories of insurance, repair, gas stations, picking stations and direct lines.
// Tables "vehicle_insurers", "cargo_insurance", "repair_shops", "gas_stations", "picking_stations" and
// "direct_lines" hold the detail fields the app reads; lists and maps answer renamed subsets. Lists filter
// and page as the client asks, maps answer the rows near the point sent (DirectoryApi.near), details tell
// whether the user has the row among his favorites. Where the client breaks on an empty array, no rows
// answer Data null ("没有更多资源！"); where it pages, they answer [].
package com.pelmetro.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ServiceDirectoryApi {
    private ServiceDirectoryApi() {
    }

    static void register(final StandInServer s) {
        final Store st = s.store;

        // 8.7 Vehicle insurers (favorite type 32); the list crashes on [], so no rows answer null
        s.route("/App/FindVehicleInsuranceList", r -> DirectoryApi.list(DirectoryApi.pageOf(r, insurers(st, r)),
                "Identifier", "CompanyName", "CommonCarInsuranceName:CommonInsurance", "CommonCarInsurance:CommonInsurance",
                "OrganizationType", "OrganizationTypeName", "Address", "Time", "UserId"));
        s.route("/App/FindVehicleInsuranceDetail", r -> DirectoryApi.detail(st, "vehicle_insurers", r.get("identifier"), r, 32, "没有找到该保险机构"));
        s.route("/App/MapFindVehicleInsuranceList", r -> array(DirectoryApi.near(r, insurers(st, r)),
                "Identifier", "InsuranceName:CompanyName", "Address", "Longitude", "Latitude"));

        // 8.8 Cargo insurance (favorite type 36); financialType 1 is 全部
        s.route("/Find/GetSuranceIndex", r -> array(DirectoryApi.pageOf(r, cargo(st, r)), "Identifier", "CompanyName",
                "NameCHN:ProductName", "TheFinanceType", "TheFinanceTypeName", "ReleaseTime:Time", "LFAddress:Address"));
        s.route("/Find/SuranceDetail", r -> DirectoryApi.detail(st, "cargo_insurance", r.get("identifier"), r, 36, "没有找到该货运险产品"));
        s.route("/Find/SearchSuranceList", r -> array(DirectoryApi.near(r, cargo(st, r)),
                "Identifier", "Name:CompanyName", "Address", "Longitude", "Latitude"));

        // 8.9 Repair shops (favorite type 33); the list sends the service name, the map its code (1 全部)
        s.route("/App/FindMaintenanceList", r -> DirectoryApi.list(DirectoryApi.pageOf(r, repair(st, r, "Servicetype",
                r.get("servicetype"))), "Identifier", "CompanyName", "CompanyAddress", "Servicetype", "Mainproduction"));
        s.route("/App/FindMaintenanceDetail", r -> DirectoryApi.detail(st, "repair_shops", r.get("identifier"), r, 33, "没有找到该维修商家"));
        s.route("/App/MapFindMaintenanceList", r -> array(DirectoryApi.near(r, repair(st, r, "ServicetypeId",
                "1".equals(r.get("servicetype")) ? "" : r.get("servicetype"))),
                "Identifier", "InsuranceName:CompanyName", "Address:CompanyAddress", "Longitude", "Latitude"));

        // 8.10 Picking stations (favorite type 7)
        s.route("/App/FindPickingStationList", r -> array(DirectoryApi.pageOf(r, picking(st, r)),
                "Identifier", "PickingStationName:Name", "Address", "Time", "UserId"));
        s.route("/App/FindPickingDetails", r -> DirectoryApi.detail(st, "picking_stations", r.get("Identifier"), r, 7, "没有找到该配货站"));
        s.route("/App/MapFindPickingStationList", r -> array(DirectoryApi.near(r, picking(st, r)),
                "Identifier", "Name", "Address", "Longitude", "Latitude"));

        // 8.11 Gas stations (favorite type 31); the list sends the service name, the map its code and
        // maybe the name as keyword
        s.route("/App/FindGasStationList", r -> array(DirectoryApi.pageOf(r, gas(st, r, "ServiceType", r.get("serviceType"))),
                "Identifier", "GasStationName:Name", "Address", "Time", "UserId"));
        s.route("/App/FindGasStationDetail", r -> DirectoryApi.detail(st, "gas_stations", r.get("Identifier"), r, 31, "没有找到该加油加气站"));
        s.route("/App/MapFindGasStationList", r -> array(DirectoryApi.near(r, gas(st, r, "ServiceTypeId", r.get("serviceType"))),
                "Identifier", "Name", "Address", "Longitude", "Latitude"));

        // 8.12 Direct lines (favorite type 10); a short Data keeps the old rows, so no rows answer null
        s.route("/App/FindLogisticsRailWayList", r -> DirectoryApi.list(DirectoryApi.pageOf(r, DirectoryApi.where(
                st.rows("direct_lines"), r.get("keyWords"), new String[]{"CompanyName", "DSAddress", "SendRegionName",
                        "ReceiveRegionName"}, "SendProvinceId", r.get("proId"), "SendCityId", r.get("cityId"),
                "SendCountyId", r.get("countyId"), "ReceiveProvinceId", r.get("proId2"), "ReceiveCityId", r.get("cityId2"),
                "ReceiveCountyId", r.get("countyId2"), "TransportType", r.get("TransportType"))),
                "Identifier", "SendRegionName", "ReceiveRegionName", "CompanyName", "DSAddress", "ReleaseTime"));
        s.route("/App/FindLogisticsRailWayDetail", r -> DirectoryApi.detail(st, "direct_lines", r.get("identifier"), r, 10, "没有找到该专线"));
    }

    private static List<JSONObject> insurers(Store st, StandInServer.Request r) {
        return DirectoryApi.where(st.rows("vehicle_insurers"), r.get("keyWords"),
                new String[]{"CompanyName", "CommonInsurance", "Address"},
                "AreaId", r.get("areaId"), "OrganizationType", r.get("organizationType"));
    }

    private static List<JSONObject> cargo(Store st, StandInServer.Request r) {
        String type = r.get("financialType");
        return DirectoryApi.where(st.rows("cargo_insurance"), r.get("keyWords"),
                new String[]{"CompanyName", "ProductName", "Address"},
                "CountyId", r.get("areaId"), "TheFinanceType", "1".equals(type) ? "" : type);
    }

    private static List<JSONObject> repair(Store st, StandInServer.Request r, String typeField, String type) {
        return DirectoryApi.where(st.rows("repair_shops"), r.get("keyWords"),
                new String[]{"CompanyName", "CompanyAddress", "Mainproduction"},
                "CountyId", r.get("areaId"), typeField, "全部".equals(type) ? "" : type);
    }

    private static List<JSONObject> picking(Store st, StandInServer.Request r) {
        return DirectoryApi.where(st.rows("picking_stations"), r.get("keywords"),
                new String[]{"Name", "Address"}, "AreaId", r.get("areaId"));
    }

    private static List<JSONObject> gas(Store st, StandInServer.Request r, String typeField, String type) {
        return DirectoryApi.where(st.rows("gas_stations"), r.get("keywords"),
                new String[]{"Name", "Address", "ServiceType", "Products"},
                "AreaId", r.get("areaId"), typeField, "全部".equals(type) ? "" : type);
    }

    /** Like DirectoryApi.list, but no rows answer [] (lists that page, maps). */
    private static String array(List<JSONObject> rows, String... fields) {
        return rows.isEmpty() ? StandInServer.ok(new ArrayList<JSONObject>()) : DirectoryApi.list(rows, fields);
    }
}
