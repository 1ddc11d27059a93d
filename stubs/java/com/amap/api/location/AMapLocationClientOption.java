// Stand-in for the AMap location SDK's AMapLocationClientOption: how the client is to locate.
package com.amap.api.location;

public class AMapLocationClientOption {
    /** The stand-in client has one way to locate: the mode is not kept. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** Milliseconds between fixes while the client runs (the SDK's floor is one second). */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(1000, interval);
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
