// Stand-in for ShareTrace's wake-up listener: ShareTrace is on no registry here.
package cn.net.shoot.sharetracesdk;

public interface ShareTraceWakeUpListener {
    void onWakeUp(AppData appData);
}
