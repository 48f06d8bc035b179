/*
 * Holds one camera's id, name, login, status, mode, counts, snapshot and authority flag in private
 * fields, each set and most read through plain accessors.
 */
package object.p2pipcam.bean;

import android.graphics.Bitmap;

/**
 * Stand-in for the IP-camera SDK's camera entry (the cameras are not rebuilt): a plain bean
 * with the members the app uses.
 */
public class CameraParamsBean {
    private String did;
    private String name;
    private String user;
    private String pwd;
    private int status;
    private int mode;
    private int sum;
    private int sum_pic;
    private Bitmap bmp;
    private boolean authority;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getSum_pic() {
        return sum_pic;
    }

    public void setSum_pic(int sum_pic) {
        this.sum_pic = sum_pic;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    public void setAuthority(boolean authority) {
        this.authority = authority;
    }
}
