// Part of the stand-in server (see StandInServer): the endpoints of job ads, résumés, news, experts and questions.
package com.pelmetro.standin;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Tables: "employments" (job ads), "resumes" (with JobList and EduList arrays), "news" (Category = one of
 * the six news categories, NameCHN, Source, Content), "experts" (UserId = the account of the expert, 0 for
 * none), "questions" (asked through Find/SaveSentBack: Title, Content, Senter, SentTelephone, SentCompany,
 * SentDate, TheState 0 open / 1 answered) and "answers" (QuestionId, SenterId = the expert's user id,
 * replyer = the expert's name, replyContent, replyDate). Lists come newest first.
 */
final class PeopleApi {
    private static final String TIME = "yyyy/MM/dd HH:mm:ss";

    private PeopleApi() {
    }

    static void register(final StandInServer s) {
        final Store store = s.store;

        s.route("/App/FindEmploymentList", r -> StandInServer.ok(page(store, "employments", r)));

        s.route("/App/FindEmploymentDetail", r -> detail(store, "employments", r.get("identifier"), "该招聘信息不存在"));

        s.route("/App/FindResumeList", r -> StandInServer.ok(page(store, "resumes", r)));

        s.route("/App/FindResumeDetail", r -> detail(store, "resumes", r.get("Identifier"), "该简历不存在"));

        s.route("/Find/infoindex", r -> {
            String category = r.get("keywords");
            String text = r.get("searchText").trim();
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject news : newestFirst(store.rows("news"))) {
                if (!StandInServer.Request.none(category) && !category.equals(news.getString("Category"))) continue;
                if (!text.isEmpty() && !news.getString("NameCHN").contains(text) && !news.getString("Content").contains(text)) continue;
                found.add(news);
            }
            return StandInServer.ok(Store.page(found, r.getInt("page", 1), r.getInt("pageSize", 10)));
        });

        s.route("/find/GetinfoDetail", r -> {
            JSONObject news = store.find("news", "Identifier", r.get("identifier"));
            return news == null ? StandInServer.error("该资讯不存在") : StandInServer.ok(Collections.singletonList(news));
        });

        s.route("/Find/ExpertList", r -> StandInServer.ok(Store.page(store.rows("experts"), r.getInt("page", 1), r.getInt("pageSize", 10))));

        s.route("/Find/Specialyer", r -> detail(store, "experts", r.get("personid"), "该专家不存在"));

        s.route("/Find/SaveSentBack", r -> {
            String title = r.get("Title").trim();
            String content = r.get("Content").trim();
            String senter = r.get("Senter").trim();
            String phone = r.get("Telphone").trim();
            if (title.isEmpty() || content.isEmpty() || senter.isEmpty() || phone.isEmpty()) {
                return StandInServer.error("请输入全部信息");
            }
            JSONObject question = new JSONObject(true);
            question.put("Title", title);
            question.put("Content", content);
            question.put("Senter", senter);
            question.put("SentTelephone", phone);
            question.put("SentCompany", r.get("Company").trim());
            question.put("SentDate", now());
            question.put("TheState", 0);
            question.put("replyer", r.get("Replyer"));
            return StandInServer.ok("提问成功，请等待专家回复", store.insert("questions", question));
        });

        s.route("/Find/ComuniInfo", r -> StandInServer.ok(page(store, "questions", r)));

        s.route("/Find/GetReplyList", r -> {
            JSONObject question = store.find("questions", "Identifier", r.get("identifier"));
            if (question == null) return StandInServer.error("该问题不存在");
            List<JSONObject> answers = new ArrayList<JSONObject>();
            for (JSONObject answer : store.rows("answers")) {
                if (answer.getIntValue("QuestionId") == question.getIntValue("Identifier")) answers.add(answer);
            }
            JSONObject data = new JSONObject(true);
            data.put("question", question);
            data.put("replyes", Store.page(answers, r.getInt("page", 1), r.getInt("pageSize", 10)));
            return StandInServer.ok(data);
        });

        s.route("/App/GetSpecialyer", r -> {
            JSONObject expert = expertOf(store, r.get("identifier"));
            return expert == null ? StandInServer.error("不是专家账号") : StandInServer.ok(expert);
        });

        s.route("/Find/ExpertReply", r -> {
            JSONObject expert = expertOf(store, r.get("senterid"));
            if (expert == null) return StandInServer.error("请使用专家账号登录后回复");
            String content = r.get("content").trim();
            if (content.isEmpty()) return StandInServer.error("请输入回复内容");
            JSONObject question = store.find("questions", "Identifier", r.get("identifier"));
            if (question == null) return StandInServer.error("该问题不存在");
            JSONObject answer = new JSONObject(true);
            answer.put("QuestionId", question.getIntValue("Identifier"));
            answer.put("Title", question.getString("Title"));
            answer.put("Senter", question.getString("Senter"));
            answer.put("SenterId", expert.getIntValue("UserId"));
            answer.put("replyer", expert.getString("RealName"));
            answer.put("replyContent", content);
            answer.put("replyDate", now());
            answer.put("TheState", 1);
            store.insert("answers", answer);
            question.put("TheState", 1);
            return StandInServer.ok("回复成功", answer.getIntValue("Identifier"));
        });
    }

    private static List<JSONObject> page(Store store, String table, StandInServer.Request r) {
        return Store.page(newestFirst(store.rows(table)), r.getInt("page", 1), r.getInt("pageSize", 10));
    }

    private static String detail(Store store, String table, String id, String missing) {
        JSONObject row = store.find(table, "Identifier", id);
        return row == null ? StandInServer.error(missing) : StandInServer.ok(row);
    }

    /** The expert row of this user id, or null when the user is no expert. */
    private static JSONObject expertOf(Store store, String userId) {
        return StandInServer.Request.none(userId) ? null : store.find("experts", "UserId", userId);
    }

    /** Rows are stored in the order they were posted, so the newest is last. */
    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        Collections.reverse(rows);
        return rows;
    }

    private static String now() {
        return new SimpleDateFormat(TIME, Locale.ROOT).format(new Date());
    }
}
