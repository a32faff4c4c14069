// Part of the stand-in server (see StandInServer): the endpoints of vehicles, goods, matching, voice publishing and adding vehicles.
package com.pelmetro.standin;

final class VehicleGoodsApi {
    private VehicleGoodsApi() {
    }

    static void register(StandInServer s) {
    }
}
