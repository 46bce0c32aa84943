// Stand-in for the Baidu location SDK: what a LocationClient hands its fixes to.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
