// Stand-in for the platform's hook modules.
package com.zalmevel.loom.api.enums;

public enum WeaHookModuleInfo {
    DATA_SECURITY
}
