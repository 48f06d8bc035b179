/*
 * Holds the current lock's code, user id, name, id code, admin password, lock state and door state
 * in one process-wide instance. The private constructor makes every caller of getInstance share
 * that instance, which is created lazily with double-checked locking. The volatile field lets
 * other threads see the fully built object. Setters change the shared instance, so a value set
 * anywhere is seen by all later readers.
 */
package com.alrevo.fingerprint.bean;

public class Lock {
    private String lockCode;
    private int userId;
    private String lockName;
    private String IdCode;
    private int LockState;

    public String getAdminPwd() {
        return AdminPwd;
    }

    public void setAdminPwd(String adminPwd) {
        AdminPwd = adminPwd;
    }

    private String AdminPwd;
    private int DoorState;

    /**
     * Package-visible, so classes in this package can read or replace it without going through
     * getInstance.
     */
    static volatile Lock defaultInstance;

    private Lock() {
    }

    public static Lock getInstance() {
        if (defaultInstance == null) {
            synchronized (Lock.class) {
                if (defaultInstance == null) {
                    defaultInstance = new Lock();
                }
            }
        }
        return defaultInstance;
    }

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getIdCode() {
        return IdCode;
    }

    public void setIdCode(String idCode) {
        IdCode = idCode;
    }

    public int getLockState() {
        return LockState;
    }

    public void setLockState(int lockState) {
        LockState = lockState;
    }

    public int getDoorState() {
        return DoorState;
    }

    public void setDoorState(int doorState) {
        DoorState = doorState;
    }
}
