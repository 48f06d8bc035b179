/*
 * Request body with setters only, so nothing in these classes reads the fields back. Each item
 * carries the gateway's id code next to the outer one.
 */
package com.alrevo.smarthome.bean;

import java.util.List;

/**
 * The body of PUT api/DeviceMap: a gateway's id code and the names given to its devices.
 */
public class DeviceInfo {

    private String idCode;
    /**
     * One entry per device to name; the list is held as given, not copied.
     */
    private List<DTODeviceMap> items;

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setItems(List<DTODeviceMap> items) {
        this.items = items;
    }

    /** One device: the gateway's id code, the device's code (its MAC) and its name. */
    public static class DTODeviceMap {

        /**
         * Set separately from the outer idCode; nothing here copies one into the other.
         */
        private String idCode;
        private String code;
        private String name;

        public void setIdCode(String idCode) {
            this.idCode = idCode;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
