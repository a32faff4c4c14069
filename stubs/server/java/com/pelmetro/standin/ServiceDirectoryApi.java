// Part of the stand-in server (see StandInServer): the endpoints of the directories of insurance, repair, gas stations, picking stations and direct lines.
package com.pelmetro.standin;

final class ServiceDirectoryApi {
    private ServiceDirectoryApi() {
    }

    static void register(StandInServer s) {
    }
}
