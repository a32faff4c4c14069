// Part of the stand-in server (see StandInServer): the endpoints of the directories of express outlets, companies, freight prices, terminals, distribution centres and parks.
package com.pelmetro.standin;

final class DirectoryApi {
    private DirectoryApi() {
    }

    static void register(StandInServer s) {
    }
}
