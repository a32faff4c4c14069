// Part of the stand-in server (see StandInServer): the endpoints of the directories of finance, equipment, tenders and the ThreeActivity maps.
// Lists filter by the popup's values and keyword and page as the client asks, maps answer the rows near the point
// sent, details tell whether the user has the row among his favorites (DirectoryApi's helpers). No rows answer [].
// Equipment photos are drawn at start (one small PNG per row) and served back by URL (Store.saveFile).
// Of the ThreeActivity maps only the equipment one is here: distribution centres are DirectoryApi's, vehicle
// insurers, cargo insurance and repair shops ServiceDirectoryApi's.
package com.pelmetro.standin;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class FinanceDirectoryApi {
    private FinanceDirectoryApi() {
    }

    static void register(final StandInServer s) {
        final Store st = s.store;
        for (JSONObject row : st.rows("equipment")) {
            byte[] png = photo(row.getIntValue("Identifier"));
            row.put("images", StandInServer.fileUrl(st.saveFile(png, "png")));
            // The detail screen asks for the photo by its name under the equipment photo folder.
            st.putFile("/Content/Web/images/Wlshebei/" + row.getString("Images1"), png);
        }

        // 8.13 Finance (favorite type 5); FinanciaType is the popup's product type (1 仓单质押, 2 贷款)
        s.route("/App/FindFinancialList", r -> array(DirectoryApi.pageOf(r, finance(st, r)),
                "Identifier", "CompanyName", "Time", "TheFinanceTypeName", "ProductName", "Address"));
        s.route("/App/FindFinanceDetail", r -> DirectoryApi.detail(st, "finance_products", r.get("identifier"), r, 5, "没有找到该金融产品"));
        s.route("/App/MapFindFinancialList", r -> array(DirectoryApi.near(r, finance(st, r)),
                "Identifier", "Name:CompanyName", "Address", "Longitude", "Latitude"));

        // 8.14 Equipment (favorite type 35); the list grows its pageSize and sends no page
        s.route("/Find/GetSBWl", r -> array(DirectoryApi.pageOf(r, equipment(st, r, r.get("keys"))),
                "Identifier", "NameCHN", "Guige", "Xinghao", "CompanyName", "images"));
        s.route("/Find/GetWlEquipmentDetail", r -> DirectoryApi.detail(st, "equipment", r.get("identifier"), r, 35, "没有找到该设备"));
        s.route("/find/MapFindEquipment", r -> array(DirectoryApi.near(r, equipment(st, r, r.get("keyWords"))),
                "Identifier", "Name:NameCHN", "Address:CompanyAddress", "Longitude", "Latitude"));

        // 8.15 Tenders (favorite type 34)
        s.route("/App/FindBiddingList", r -> array(DirectoryApi.pageOf(r, DirectoryApi.where(st.rows("tenders"),
                r.get("keywords"), new String[]{"BidTitle", "Company", "BidTypeName"})),
                "Identifier", "BidTitle", "BidType", "BidTypeName", "BeginTime", "EndTime", "Company"));
        s.route("/App/FindBiddingDetail", r -> DirectoryApi.detail(st, "tenders", r.get("identifier"), r, 34, "没有找到该招标信息"));
    }

    private static List<JSONObject> finance(Store st, StandInServer.Request r) {
        return DirectoryApi.where(st.rows("finance_products"), r.get("keywords"),
                new String[]{"CompanyName", "ProductName", "Address"},
                "AreaId", r.get("areaId"), "FinanceType", r.get("FinanciaType"));
    }

    private static List<JSONObject> equipment(Store st, StandInServer.Request r, String keyword) {
        return DirectoryApi.where(st.rows("equipment"), keyword, new String[]{"NameCHN", "Guige", "Xinghao", "CompanyName"},
                "ProvinceId", r.get("provinceId"), "CityId", r.get("cityId"), "CountyId", r.get("countyId"));
    }

    /** The rows with only the named fields ("To:From" renames); no rows answer []. */
    private static String array(List<JSONObject> rows, String... fields) {
        return rows.isEmpty() ? StandInServer.ok(new ArrayList<JSONObject>()) : DirectoryApi.list(rows, fields);
    }

    /** A small photo for an equipment row: a tile in a colour of its own with a darker band. */
    private static byte[] photo(int id) {
        BufferedImage image = new BufferedImage(171, 118, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((id * 0.17f) % 1f, 0.45f, 0.9f));
        g.fillRect(0, 0, 171, 118);
        g.setColor(Color.getHSBColor((id * 0.17f) % 1f, 0.6f, 0.5f));
        g.fillRect(20, 70, 131, 28);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
