// Stand-in for the platform's hook runner: runs the handler registered for a hook code.
package com.zalmevel.loom.context.register;

import com.zalmevel.loom.context.domain.WeaHookCommonRequest;
import com.zalmevel.loom.context.domain.WeaHookResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.springframework.stereotype.Component;

@Component
public class RegHookEventActuator {

    private final Map<String, Function<WeaHookCommonRequest, WeaHookResponse>> handlers = new ConcurrentHashMap<>();

    /** Registers the handler of the code; a null handler removes it. */
    public void register(String code, Function<WeaHookCommonRequest, WeaHookResponse> handler) {
        if (handler == null) {
            handlers.remove(code);
        } else {
            handlers.put(code, handler);
        }
    }

    /** The handler's response, or null when no handler is registered for the code. */
    public WeaHookResponse execute(String code, WeaHookCommonRequest request) {
        Function<WeaHookCommonRequest, WeaHookResponse> handler = handlers.get(code);
        return handler == null ? null : handler.apply(request);
    }
}
