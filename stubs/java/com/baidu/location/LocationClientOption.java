// Stand-in for the location SDK's LocationClientOption. Only the scan span changes the stand-in's
// behaviour; the other settings are kept and ignored.
package com.baidu.location;

public class LocationClientOption {

    private boolean openGps;
    private String coorType;
    private String addrType;
    private int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    // Milliseconds between fixes; below 1000 there is only the first fix.
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }
}
