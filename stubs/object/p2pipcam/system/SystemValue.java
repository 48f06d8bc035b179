package object.p2pipcam.system;

import java.util.ArrayList;

import object.p2pipcam.bean.CameraParamsBean;

/**
 * Stand-in for the IP-camera SDK's shared state (the cameras and their P2P service are not
 * rebuilt): the cameras the app lists, and whether BridgeService runs.
 */
public class SystemValue {
    public static ArrayList<CameraParamsBean> arrayList = new ArrayList<>();
    public static boolean ISRUN = false;
}
