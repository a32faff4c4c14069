// Part of the stand-in server (see StandInServer): the endpoints of storage, rent requests and my resources.
package com.pelmetro.standin;

final class StorageApi {
    private StorageApi() {
    }

    static void register(StandInServer s) {
    }
}
