/*
 * Holds one remote device record: id, numeric type, custom name, brand, model, an irt string and
 * an area id, all public and set by the constructor.
 */
package com.alrevo.smarthome.entity;

public class RCDev {
    public int id;
    public int type;
    public String customname;
    public String brand;
    public String model;
    public String irt;
    public int areaId;

    public RCDev(int id, int type, String customname, String brand,
                 String model, String irt, int areaId) {
        super();
        this.id = id;
        this.type = type;
        this.customname = customname;
        this.brand = brand;
        this.model = model;
        this.irt = irt;
        this.areaId = areaId;
    }

    @Override
    public String toString() {
        // Prints all seven fields in declaration order.
        return "RCDev [id=" + id + ", type=" + type + ", customname="
                + customname + ", brand=" + brand + ", model=" + model
                + ", irt=" + irt + ", areaId=" + areaId + "]";
    }
}
