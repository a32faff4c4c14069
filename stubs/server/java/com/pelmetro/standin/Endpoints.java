// Part of the stand-in server (see StandInServer): registers each area's endpoints.
package com.pelmetro.standin;

final class Endpoints {
    private Endpoints() {
    }

    static void registerAll(StandInServer s) {
        AccountApi.register(s);
        VehicleGoodsApi.register(s);
        StorageApi.register(s);
        CircleApi.register(s);
        DirectoryApi.register(s);
        ServiceDirectoryApi.register(s);
        FinanceDirectoryApi.register(s);
        PeopleApi.register(s);
        MineApi.register(s);
        HomeApi.register(s);
    }
}
