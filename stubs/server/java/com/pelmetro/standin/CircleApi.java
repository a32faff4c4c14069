// Part of the stand-in server (see StandInServer): the endpoints of the logistics circle.
package com.pelmetro.standin;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Posts live in "circle_posts" (UserId, UserName, HeadUrl ("" when the user has no avatar), SendType,
 * MsgType 1 text / 2 text and photos / 3 photos / 4 voice, MsgContent, Imgarr, VoiceUrl, VoiceLength,
 * SendTime, Longitude, Latitude), their replies in "circle_replies" (the same, with MsgId = the post). CommentNum,
 * Distance, Rtype and IsLight are worked out when a post is read.
 */
final class CircleApi {
    private static final String POSTS = "circle_posts";
    private static final String REPLIES = "circle_replies";
    private static final String TIME = "yyyy/MM/dd HH:mm:ss";

    private CircleApi() {
    }

    static void register(final StandInServer s) {
        final Store store = s.store;

        s.route("/MsgCircle/GetCircleData", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject post : Store.page(newestFirst(store.rows(POSTS)), r.getInt("page", 1), r.getInt("pageSize", 10))) {
                out.add(withCounts(store, post, r));
            }
            return StandInServer.ok(out);
        });

        s.route("/MsgCircle/GetCommentList", r -> {
            JSONObject post = store.find(POSTS, "Identifier", r.get("Msgid"));
            if (post == null) return StandInServer.error("该信息不存在");
            List<JSONObject> replies = new ArrayList<JSONObject>();
            for (JSONObject reply : Store.page(repliesOf(store, post), r.getInt("page", 1), r.getInt("pageSize", 100))) {
                JSONObject row = copy(reply);
                row.put("SendType", post.get("SendType"));
                row.put("IsLight", reply.getIntValue("UserId") == post.getIntValue("UserId") ? 1 : 0);
                replies.add(row);
            }
            JSONObject data = new JSONObject(true);
            List<JSONObject> sendmsg = new ArrayList<JSONObject>();
            sendmsg.add(withCounts(store, post, r));
            data.put("sendmsg", sendmsg);
            data.put("repleymsg", replies);
            return StandInServer.ok(data);
        });

        s.route("/MsgCircle/GetMyCircle", r -> {
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject post : newestFirst(store.rows(POSTS))) {
                if (post.getString("UserId").equals(r.get("userId"))) {
                    JSONObject row = withCounts(store, post, r);
                    row.put("Rtype", row.getIntValue("CommentNum") > 0 ? 1 : 0);
                    mine.add(row);
                }
            }
            return StandInServer.ok(Store.page(mine, 1, r.getInt("pageSize", 10)));
        });

        s.route("/MsgCircle/DelMsgCircle", r -> {
            JSONObject post = store.find(POSTS, "Identifier", r.get("DelMsgCircle"));
            if (post == null) return StandInServer.error("该信息不存在");
            if (!post.getString("UserId").equals(r.get("userid"))) return StandInServer.error("只能删除自己发布的信息");
            for (JSONObject reply : repliesOf(store, post)) store.remove(REPLIES, reply);
            store.remove(POSTS, post);
            return StandInServer.ok("删除成功", post.getIntValue("Identifier"));
        });

        // Voice post, or voice reply when MsgId names a post.
        s.route("/MsgCircle/UpMedia", r -> {
            byte[] voice = r.files.get("abc");
            String refused = refusal(store, r);
            if (refused != null || voice == null) return StandInServer.error(refused != null ? refused : "请上传语音");
            JSONObject row = newRow(store, r);
            row.put("MsgType", 4);
            row.put("VoiceUrl", StandInServer.fileUrl(store.saveFile(voice, "mp3")));
            row.put("VoiceLength", r.getInt("voicelength", 0));
            return save(store, r, row);
        });

        // Text and photo post, or text and photo reply when MsgId names a post.
        s.route("/MsgCircle/UpImgArr", r -> {
            String text = r.get("MsgContent").trim();
            String refused = refusal(store, r);
            if (refused != null || text.isEmpty() && r.files.isEmpty()) {
                return StandInServer.error(refused != null ? refused : "请输入内容");
            }
            List<String> urls = new ArrayList<String>();
            for (byte[] photo : new TreeMap<String, byte[]>(r.files).values()) {
                urls.add(StandInServer.fileUrl(store.saveFile(photo, "jpg")));
            }
            JSONObject row = newRow(store, r);
            row.put("MsgType", urls.isEmpty() ? 1 : text.isEmpty() ? 3 : 2);
            row.put("MsgContent", text);
            row.put("Imgarr", String.join(",", urls));
            return save(store, r, row);
        });
    }

    /** Why a post or reply is refused (unknown user, or a reply to a post that is gone), or null. */
    private static String refusal(Store store, StandInServer.Request r) {
        JSONObject user = store.find("users", "Identifier", r.get("userid"));
        if (user == null || user.getBooleanValue("Temporary")) return "请先登录";
        String msgId = r.get("MsgId");
        if (!StandInServer.Request.none(msgId) && store.find(POSTS, "Identifier", msgId) == null) return "该信息不存在";
        return null;
    }

    /** A new post or reply by the sending user, who is known. */
    private static JSONObject newRow(Store store, StandInServer.Request r) {
        JSONObject user = store.find("users", "Identifier", r.get("userid"));
        JSONObject row = new JSONObject(true);
        row.put("UserId", user.getIntValue("Identifier"));
        row.put("UserName", user.getString("Compellation"));
        String head = StandInServer.Request.none(r.get("HeadUrl")) ? user.getString("HeadImage") : r.get("HeadUrl");
        row.put("HeadUrl", StandInServer.Request.none(head) ? "" : head);
        row.put("SendType", r.getInt("type", 4));
        row.put("MsgContent", "");
        row.put("Imgarr", "");
        row.put("VoiceUrl", "");
        row.put("VoiceLength", 0);
        row.put("SendTime", new SimpleDateFormat(TIME, Locale.ROOT).format(new Date()));
        row.put("Longitude", r.get("longitude"));
        row.put("Latitude", r.get("latitude"));
        return row;
    }

    private static String save(Store store, StandInServer.Request r, JSONObject row) {
        String msgId = r.get("MsgId");
        if (StandInServer.Request.none(msgId)) {
            return StandInServer.ok("发布成功", store.insert(POSTS, row));
        }
        row.put("MsgId", Integer.parseInt(msgId));
        return StandInServer.ok("回复成功", store.insert(REPLIES, row));
    }

    private static List<JSONObject> repliesOf(Store store, JSONObject post) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject reply : store.rows(REPLIES)) {
            if (reply.getIntValue("MsgId") == post.getIntValue("Identifier")) out.add(reply);
        }
        return out;
    }

    /** A copy of the post with its reply count and its distance from the asker's point in km. */
    private static JSONObject withCounts(Store store, JSONObject post, StandInServer.Request r) {
        JSONObject row = copy(post);
        row.put("CommentNum", repliesOf(store, post).size());
        row.put("Distance", distance(r.get("latitude"), r.get("longitude"), post.getString("Latitude"), post.getString("Longitude")));
        return row;
    }

    private static String distance(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1));
            double a2 = Math.toRadians(Double.parseDouble(lat2));
            double dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            if (a1 == 0 && Double.parseDouble(lng1) == 0) return "";
            double c = Math.sin(a1) * Math.sin(a2) + Math.cos(a1) * Math.cos(a2) * Math.cos(dLng);
            return String.format(Locale.ROOT, "%.1f", 6371 * Math.acos(Math.min(1, c)));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        rows.sort(Comparator.comparing((JSONObject p) -> time(p.getString("SendTime")))
                .thenComparing(p -> p.getIntValue("Identifier")).reversed());
        return rows;
    }

    private static Date time(String sendTime) {
        try {
            return new SimpleDateFormat(TIME, Locale.ROOT).parse(sendTime);
        } catch (java.text.ParseException e) {
            return new Date(0);
        }
    }

    private static JSONObject copy(JSONObject row) {
        JSONObject out = new JSONObject(true);
        out.putAll(row);
        return out;
    }
}
