// Stand-in for the platform's WeaverDubboSentinelUtil: classifies a failed RPC call by its Dubbo error code.
package com.zalmevel.utils;

import org.apache.dubbo.rpc.RpcException;

public class WeaverDubboSentinelUtil {

    public static boolean isRpcNoProviderException(RpcException e) {
        return e.isForbidden() || e.isNoInvokerAvailableAfterFilter();
    }

    public static boolean isRpcNetWorkException(RpcException e) {
        return e.isNetwork() || e.isTimeout();
    }

    public static boolean isSentinelException(RpcException e) {
        return e.isLimitExceed();
    }
}
