// Part of the stand-in server (see StandInServer): the endpoints of my publications, favorites and feedback.
package com.pelmetro.standin;

final class MineApi {
    private MineApi() {
    }

    static void register(StandInServer s) {
    }
}
