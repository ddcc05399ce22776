/*
 * Holds a fixed, process-wide set of four upload endpoint paths, filled once when the class loads;
 * nothing in this class reads or changes it afterwards.
 */
package com.zalmevel.contentmoderation.cache;

import java.util.HashSet;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service
public class SensitiveWordWhiteListCache {

    public static Set<String> wordWhiteList = new HashSet<>();

    static {
        wordWhiteList.add("/api/file/module/upload");
        wordWhiteList.add("/api/app/file/module/upload");
        wordWhiteList.add("/papi/file/module/upload");
        wordWhiteList.add("/api/file/base/upload/savebase64image");
    }

}
