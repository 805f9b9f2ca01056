package com.obranix.yixing.response;

/**
 * Reply of unlocking (v2.order/unlock, v2.order/btUnLock). type 0: the server unlocked; otherwise
 * the lock to open over Bluetooth with device/token. On a refusal, state tells why ("0" plain
 * message, others route to auth, deposit, violations or recharge; setting_id for the deposit).
 */
public class unLockCarResponse {
    private String order_id;
    private String number;
    private int type_id;
    private int type;
    private String device;
    private String token;
    private String state;
    private String setting_id;

    public String getOrder_id() {
        return order_id;
    }

    public String getNumber() {
        return number;
    }

    public int getType_id() {
        return type_id;
    }

    public int getType() {
        return type;
    }

    public String getDevice() {
        return device;
    }

    public String getToken() {
        return token;
    }

    public String getState() {
        return state;
    }

    public String getSetting_id() {
        return setting_id;
    }
}
