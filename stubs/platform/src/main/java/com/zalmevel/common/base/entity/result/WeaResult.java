// Stand-in for the platform's WeaResult: the result envelope of a call.
package com.zalmevel.common.base.entity.result;

import java.io.Serializable;

import lombok.Data;

@Data
public class WeaResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;

    private String msg;

    private T data;

    private boolean status;

    private boolean showMsg;

    public static <T> WeaResult<T> success(T data) {
        WeaResult<T> result = new WeaResult<>();
        result.setCode(200);
        result.setStatus(true);
        result.setData(data);
        return result;
    }

    public static <T> WeaResult<T> fail(int code, String msg, T data, boolean showMsg) {
        WeaResult<T> result = new WeaResult<>();
        result.setCode(code);
        result.setMsg(msg);
        result.setData(data);
        result.setShowMsg(showMsg);
        return result;
    }
}
