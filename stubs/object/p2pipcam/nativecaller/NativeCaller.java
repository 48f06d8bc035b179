package object.p2pipcam.nativecaller;

import android.os.Handler;
import android.os.Looper;

import object.p2pwificam.client.BridgeService;

/**
 * Stand-in for the IP-camera SDK's native P2P calls (the cameras, their P2P service and the
 * native library are not rebuilt). No camera can be reached: StartPPPP reports, on the main
 * thread after CONNECT_TIMEOUT_MS, that the connection timed out (status 7) unless StopPPPP
 * ends the attempt first. Commands to a camera go nowhere and get no answer.
 */
public class NativeCaller {
    private static final int MSG_CONNECTION_STATUS = 0;
    private static final int PPPP_STATUS_CONNECT_TIMEOUT = 7;
    private static final long CONNECT_TIMEOUT_MS = 10 * 1000;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void Init() {
    }

    public static void PPPPInitial(String server) {
    }

    public static void StartPPPP(String did, String user, String pwd) {
        // The interned id is the token, so a later StopPPPP with an equal id finds the report.
        String token = did.intern();
        handler.removeCallbacksAndMessages(token);
        handler.postDelayed(() -> BridgeService.BSMsgNotifyData(did, MSG_CONNECTION_STATUS,
                PPPP_STATUS_CONNECT_TIMEOUT), token, CONNECT_TIMEOUT_MS);
    }

    public static void StopPPPP(String did) {
        handler.removeCallbacksAndMessages(did.intern());
    }

    public static void StartPPPPLivestream(String did, int streamType) {
    }

    public static void StopPPPPLivestream(String did) {
    }

    public static void PPPPGetSystemParams(String did, int paramType) {
    }

    public static void PPPPCameraControl(String did, int param, int value) {
    }

    public static void PPPPAlarmSetting(String did, int... settings) {
    }
}
