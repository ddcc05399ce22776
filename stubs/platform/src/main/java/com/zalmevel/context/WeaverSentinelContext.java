// Stand-in for the platform's WeaverSentinelContext: the downgrade flag for the next RPC call, kept per thread.
package com.zalmevel.context;

public class WeaverSentinelContext {

    private static final ThreadLocal<Boolean> DOWNGRADE_TYPE = new ThreadLocal<>();

    public static void setDowngradeType(boolean downgradeType) {
        DOWNGRADE_TYPE.set(downgradeType);
    }

    public static Boolean getDowngradeType() {
        return DOWNGRADE_TYPE.get();
    }

    public static void clear() {
        DOWNGRADE_TYPE.remove();
    }
}
