/*
 * The constructor registers GET routes for both names' .txt and .hex paths and adds them to the
 * cloud's open set. Each handler reads the latest release that release stored, so a name answers
 * 404 until a release is put, and a later put replaces it.
 */
package peers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the cloud's firmware downloads, part of {@link CloudStandIn}. It is not the service:
 * the version files of the smart gateways (GET android/smartGw.txt, the app's
 * utils/HTTPConstant.SMART_GATEWAY_VERSION) and of the control cubes (android/ctrlCube.txt,
 * CTROL_CUBE_VERSION), each {versionName, URL, md5, des} as the firmware screen reads it, and the
 * firmware file that URL names (android/smartGw.hex or ctrlCube.hex: the release's Intel HEX
 * lines), whose MD5 the version file gives. The screen fetches them without a sign-in. A release
 * comes in through {@link #release}; a name with none answers 404.
 */
public class CloudFirmware {

    static final class Release {
        final String version;
        final String des;
        final String hex;

        Release(String version, String des, String hex) {
            this.version = version;
            this.des = des;
            this.hex = hex;
        }
    }

    private final Map<String, Release> releases = new ConcurrentHashMap<>();
    private final CloudStandIn cloud;

    CloudFirmware(CloudStandIn cloud) {
        this.cloud = cloud;
        for (String name : new String[]{"smartGw", "ctrlCube"}) {
            cloud.open.add("android/" + name + ".txt");
            cloud.open.add("android/" + name + ".hex");
            cloud.route("GET", "android/" + name + ".txt", r -> versionFile(name));
            cloud.route("GET", "android/" + name + ".hex", r -> file(name));
        }
    }

    /** The newest firmware of the smart gateways ("smartGw") or control cubes ("ctrlCube"), as the
     * maker publishes it: its version, what changed (words split by spaces) and its file. */
    public void release(String name, String version, String des, String hex) {
        releases.put(name, new Release(version, des, hex));
    }

    private Object versionFile(String name) {
        Release release = releases.get(name);
        if (release == null) {
            return new CloudStandIn.Response(404, "");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("versionName", release.version);
        m.put("URL", cloud.url() + "android/" + name + ".hex");
        m.put("md5", CloudStandIn.md5(release.hex));
        m.put("des", release.des);
        return m;
    }

    private Object file(String name) {
        Release release = releases.get(name);
        return release == null ? new CloudStandIn.Response(404, "") : new CloudStandIn.Response(200, release.hex);
    }
}
