// Stand-in for Umeng push's UTrack callback: the real library is an AAR whose work is talking to
// Umeng's servers, which are not reachable here.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
