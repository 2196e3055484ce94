// Stand-in for ShareTrace's install listener: ShareTrace is on no registry here.
package cn.net.shoot.sharetracesdk;

public interface ShareTraceInstallListener {
    void onInstall(AppData appData);

    void onError(int code, String message);
}
