// Part of the stand-in server (see StandInServer): the endpoints of job ads, résumés, news, experts and questions.
package com.pelmetro.standin;

final class PeopleApi {
    private PeopleApi() {
    }

    static void register(StandInServer s) {
    }
}
