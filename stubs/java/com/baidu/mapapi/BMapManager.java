// Stand-in for the map SDK's BMapManager: the stand-in map needs no engine, so init does nothing.
package com.baidu.mapapi;

public class BMapManager {

    public static void init() {
    }
}
