package object.p2pipcam.bean;

/**
 * Stand-in for the IP-camera SDK's alarm settings of a camera (the cameras are not rebuilt):
 * a plain bean with the members the app uses.
 */
public class AlermBean {
    private String did;
    private int motion_armed;
    private int motion_sensitivity;
    private int input_armed;
    private int ioin_level;
    private int iolinkage;
    private int ioout_level;
    private int alermpresetsit;
    private int mail;
    private int snapshot;
    private int record;
    private int upload_interval;
    private int schedule_enable;
    private int schedule_sun_0;
    private int schedule_sun_1;
    private int schedule_sun_2;
    private int schedule_mon_0;
    private int schedule_mon_1;
    private int schedule_mon_2;
    private int schedule_tue_0;
    private int schedule_tue_1;
    private int schedule_tue_2;
    private int schedule_wed_0;
    private int schedule_wed_1;
    private int schedule_wed_2;
    private int schedule_thu_0;
    private int schedule_thu_1;
    private int schedule_thu_2;
    private int schedule_fri_0;
    private int schedule_fri_1;
    private int schedule_fri_2;
    private int schedule_sat_0;
    private int schedule_sat_1;
    private int schedule_sat_2;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getMotion_armed() {
        return motion_armed;
    }

    public void setMotion_armed(int motion_armed) {
        this.motion_armed = motion_armed;
    }

    public int getMotion_sensitivity() {
        return motion_sensitivity;
    }

    public void setMotion_sensitivity(int motion_sensitivity) {
        this.motion_sensitivity = motion_sensitivity;
    }

    public int getInput_armed() {
        return input_armed;
    }

    public void setInput_armed(int input_armed) {
        this.input_armed = input_armed;
    }

    public int getIoin_level() {
        return ioin_level;
    }

    public void setIoin_level(int ioin_level) {
        this.ioin_level = ioin_level;
    }

    public int getIolinkage() {
        return iolinkage;
    }

    public void setIolinkage(int iolinkage) {
        this.iolinkage = iolinkage;
    }

    public int getIoout_level() {
        return ioout_level;
    }

    public void setIoout_level(int ioout_level) {
        this.ioout_level = ioout_level;
    }

    public int getAlermpresetsit() {
        return alermpresetsit;
    }

    public void setAlermpresetsit(int alermpresetsit) {
        this.alermpresetsit = alermpresetsit;
    }

    public int getMail() {
        return mail;
    }

    public void setMail(int mail) {
        this.mail = mail;
    }

    public int getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(int snapshot) {
        this.snapshot = snapshot;
    }

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public int getUpload_interval() {
        return upload_interval;
    }

    public void setUpload_interval(int upload_interval) {
        this.upload_interval = upload_interval;
    }

    public int getSchedule_enable() {
        return schedule_enable;
    }

    public void setSchedule_enable(int schedule_enable) {
        this.schedule_enable = schedule_enable;
    }

    public void setSchedule_sun_0(int schedule_sun_0) {
        this.schedule_sun_0 = schedule_sun_0;
    }

    public void setSchedule_sun_1(int schedule_sun_1) {
        this.schedule_sun_1 = schedule_sun_1;
    }

    public void setSchedule_sun_2(int schedule_sun_2) {
        this.schedule_sun_2 = schedule_sun_2;
    }

    public void setSchedule_mon_0(int schedule_mon_0) {
        this.schedule_mon_0 = schedule_mon_0;
    }

    public void setSchedule_mon_1(int schedule_mon_1) {
        this.schedule_mon_1 = schedule_mon_1;
    }

    public void setSchedule_mon_2(int schedule_mon_2) {
        this.schedule_mon_2 = schedule_mon_2;
    }

    public void setSchedule_tue_0(int schedule_tue_0) {
        this.schedule_tue_0 = schedule_tue_0;
    }

    public void setSchedule_tue_1(int schedule_tue_1) {
        this.schedule_tue_1 = schedule_tue_1;
    }

    public void setSchedule_tue_2(int schedule_tue_2) {
        this.schedule_tue_2 = schedule_tue_2;
    }

    public void setSchedule_wed_0(int schedule_wed_0) {
        this.schedule_wed_0 = schedule_wed_0;
    }

    public void setSchedule_wed_1(int schedule_wed_1) {
        this.schedule_wed_1 = schedule_wed_1;
    }

    public void setSchedule_wed_2(int schedule_wed_2) {
        this.schedule_wed_2 = schedule_wed_2;
    }

    public void setSchedule_thu_0(int schedule_thu_0) {
        this.schedule_thu_0 = schedule_thu_0;
    }

    public void setSchedule_thu_1(int schedule_thu_1) {
        this.schedule_thu_1 = schedule_thu_1;
    }

    public void setSchedule_thu_2(int schedule_thu_2) {
        this.schedule_thu_2 = schedule_thu_2;
    }

    public void setSchedule_fri_0(int schedule_fri_0) {
        this.schedule_fri_0 = schedule_fri_0;
    }

    public void setSchedule_fri_1(int schedule_fri_1) {
        this.schedule_fri_1 = schedule_fri_1;
    }

    public void setSchedule_fri_2(int schedule_fri_2) {
        this.schedule_fri_2 = schedule_fri_2;
    }

    public void setSchedule_sat_0(int schedule_sat_0) {
        this.schedule_sat_0 = schedule_sat_0;
    }

    public void setSchedule_sat_1(int schedule_sat_1) {
        this.schedule_sat_1 = schedule_sat_1;
    }

    public void setSchedule_sat_2(int schedule_sat_2) {
        this.schedule_sat_2 = schedule_sat_2;
    }
}
