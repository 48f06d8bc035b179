/*
 * Keeps one listener per callback interface in static fields, each replaced by its setter, and
 * passes BSMsgNotifyData on to the client listener, dropping the report while none is set.
 * Creating and destroying the service sets and clears SystemValue.ISRUN.
 */
package object.p2pwificam.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import object.p2pipcam.system.SystemValue;

/**
 * Stand-in for the IP-camera SDK's callback service (the cameras and their P2P service are not
 * rebuilt): it marks itself running in SystemValue.ISRUN and passes what NativeCaller reports to
 * the registered screens. No camera can be reached, so the only report is a connection status.
 */
public class BridgeService extends Service {
    private static IpcamClientInterface ipcamClientInterface;
    private static AlarmInterface alarmInterface;
    private static PlayInterface playInterface;

    public interface IpcamClientInterface {
        void BSMsgNotifyData(String did, int type, int param);

        void BSSnapshotNotify(String did, byte[] imgbuf, int len);

        void callBackUserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3,
                String pwd3);
    }

    public interface AlarmInterface {
        void callBackAlarmParams(String did, int motion_armed, int motion_sensitivity, int input_armed,
                int ioin_level, int iolinkage, int ioout_level, int alermpresetsit, int mail, int snapshot,
                int record, int upload_interval, int schedule_enable, int schedule_sun_0, int schedule_sun_1,
                int schedule_sun_2, int schedule_mon_0, int schedule_mon_1, int schedule_mon_2, int schedule_tue_0,
                int schedule_tue_1, int schedule_tue_2, int schedule_wed_0, int schedule_wed_1, int schedule_wed_2,
                int schedule_thu_0, int schedule_thu_1, int schedule_thu_2, int schedule_fri_0, int schedule_fri_1,
                int schedule_fri_2, int schedule_sat_0, int schedule_sat_1, int schedule_sat_2);

        void callBackSetSystemParamsResult(String did, int paramType, int result);
    }

    public interface PlayInterface {
        void callBackCameraParamNotify(String did, int resolution, int brightness, int contrast, int hue, int mode,
                int flip, int frequency);

        void callBaceVideoData(String did, byte[] videobuf, int h264Data, int len, int width, int height);

        void callBackMessageNotify(String did, int msgType, int param);

        void callBackAudioData(byte[] pcm, int size);

        void callBackH264Data(byte[] h264, int type, int size);
    }

    public static void setIpcamClientInterface(IpcamClientInterface client) {
        ipcamClientInterface = client;
    }

    public static void setAlarmInterface(AlarmInterface alarm) {
        alarmInterface = alarm;
    }

    public static void setPlayInterface(PlayInterface play) {
        playInterface = play;
    }

    /** A camera's connection status (type 0), as NativeCaller reports it. */
    public static void BSMsgNotifyData(String did, int type, int param) {
        if (ipcamClientInterface != null) {
            ipcamClientInterface.BSMsgNotifyData(did, type, param);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SystemValue.ISRUN = true;
    }

    @Override
    public void onDestroy() {
        SystemValue.ISRUN = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
