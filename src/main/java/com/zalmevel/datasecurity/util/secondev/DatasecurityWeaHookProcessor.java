/*
 * Runs a named hook on behalf of the caller. It wraps one argument in a request, sends it through
 * the injected hook actuator, and returns the hook's result only when that result is an instance
 * of the requested class. A null argument, null class, thrown exception, null response or result,
 * or type mismatch all end in null, so nothing propagates to the caller.
 */
package com.zalmevel.datasecurity.util.secondev;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.common.hrm.util.ImmutableMapUtil;
import com.zalmevel.loom.context.domain.WeaHookCommonRequest;
import com.zalmevel.loom.context.domain.WeaHookResponse;
import com.zalmevel.loom.context.register.RegHookEventActuator;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 数据安全钩子处理
 *
 **/
@Component
public class DatasecurityWeaHookProcessor {

    private static final Logger log = LoggerFactory.getLogger(DatasecurityWeaHookProcessor.class);

    @Autowired
    private RegHookEventActuator regHookEventActuator;

    /**
     * 钩子处理器 执行方法
     *
     * @param weaHookName 钩子名称
     * @param param 入参
     * @param responseClazz 期望的返回类型
     * @param <T> 返回类型
     * @return 钩子返回结果，类型不匹配或执行失败时为null
     */
    public <T> T execute(String weaHookName, Object param, Class<T> responseClazz) {
        // 入参校验
        if (Objects.isNull(param) || Objects.isNull(responseClazz)) {
            return null;
        }
        WeaHookCommonRequest weaHookCommonRequest = new WeaHookCommonRequest();
        // The hook receives its input under the single map key "param".
        weaHookCommonRequest.setParams(ImmutableMapUtil.of("param", param));
        //调用hook执行方法
        WeaHookResponse weaHookResponse = null;
        try {
            weaHookResponse = regHookEventActuator.execute(weaHookName, weaHookCommonRequest);
        } catch (Exception e) {
            // The exception is logged with the argument serialized as JSON and then dropped, so
            // the method returns null.
            log.error("{} error, params: {}", weaHookName, JSONObject.toJSONString(param), e);
        }
        if (Objects.nonNull(weaHookResponse) && Objects.nonNull(weaHookResponse.getResult())) {
            Object result = weaHookResponse.getResult();
            // This check keeps the cast below from throwing; for example, an Integer result with
            // String.class falls through to null.
            boolean parameterInstance = responseClazz.isInstance(result);
            if (parameterInstance) {
                return (T) result;
            }
        }
        return null;
    }
}
