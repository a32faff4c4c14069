// Part of the stand-in server (see StandInServer): the endpoints of the logistics circle.
package com.pelmetro.standin;

final class CircleApi {
    private CircleApi() {
    }

    static void register(StandInServer s) {
    }
}
