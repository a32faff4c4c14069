// Part of the stand-in server (see StandInServer): the endpoints of the home map.
package com.pelmetro.standin;

final class HomeApi {
    private HomeApi() {
    }

    static void register(StandInServer s) {
    }
}
