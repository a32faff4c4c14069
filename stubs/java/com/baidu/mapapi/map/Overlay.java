// Stand-in for the map SDK's Overlay: something added to the map, with an optional extra-info Bundle.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {

    Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
