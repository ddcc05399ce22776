/*
 * Declares a hook point for resource classification checks in the data security module, registered
 * through @WeaHookDef; the static field holds the same code string as its @WeaHook annotation.
 */
package com.zalmevel.datasecurity.enums.secondev;

import com.zalmevel.loom.api.enums.WeaHookModuleInfo;
import com.zalmevel.loom.context.annotation.WeaHook;
import com.zalmevel.loom.context.annotation.WeaHookDef;

/**
 * 资源密级校验
 */
@WeaHookDef(moduleInfo = WeaHookModuleInfo.DATA_SECURITY)
public class ClassificationWeaHook {

    @WeaHook(code = "DATASECURITY_CLASSIFICATION_001", owner = "datasecurity", desc = "资源密级校验", descLabelId = 293364L)
    public static String DATASECURITY_CLASSIFICATION_001 = "DATASECURITY_CLASSIFICATION_001";

}
