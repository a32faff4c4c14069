// Part of the stand-in server (see StandInServer): the endpoints of the directories of finance, equipment, tenders and the ThreeActivity maps.
package com.pelmetro.standin;

final class FinanceDirectoryApi {
    private FinanceDirectoryApi() {
    }

    static void register(StandInServer s) {
    }
}
