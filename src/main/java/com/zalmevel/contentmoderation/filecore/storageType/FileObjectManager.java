/*
 * Picks a storage handler for a request from the class names listed under the
 * cusFileObjectClassName parameter. Names are split on commas, and each is either loaded by
 * reflection or taken from a static cache. The first instance whose chkFileType accepts the
 * parameters is returned. Null means no name matched or every attempt failed. Instances that
 * report needReNew() as true are built fresh on each lookup and are not cached.
 */
package com.zalmevel.contentmoderation.filecore.storageType;

import com.zalmevel.contentmoderation.util.Util;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileObjectManager {
    private static final Logger logger = LoggerFactory.getLogger(FileObjectManager.class);
    /**
     * Cache keyed by fully qualified class name, shared by all callers for the life of the class.
     */
    private static ConcurrentHashMap<String, AbstractFileObject> cusFileObjInfo = new ConcurrentHashMap<>();
    private static String CUS_FILEOBJECT_CLASSNAME;
    public static final String PROPKEY_CUS_FILEOBJECT = "cusFileObjectClassName";

    /**
     * Never throws to the caller: lookup errors are logged and turn into a null result.
     */
    public static IFileObject getFileObject(Map<String, Object> otherParams) {
        try {
            return getCusFileObj(otherParams);
        } catch (Exception ex) {
            logger.error("Get IFileobject by storetype failed ", ex);
        }
        return null;
    }

    //从参数中获取并实例化自定义存储fileObject
    private static AbstractFileObject getCusFileObj(Map<String, Object> otherParams) {
        if (Objects.isNull(otherParams) || otherParams.size() <= 0 || !otherParams.containsKey(PROPKEY_CUS_FILEOBJECT)) {
            return null;
        }
        // The value is turned into text with String.valueOf, so a non-string value is read through
        // its toString.
        String classNames = String.valueOf(otherParams.get(PROPKEY_CUS_FILEOBJECT));
        if (StringUtils.isBlank(classNames)) {
            return null;
        }
        CUS_FILEOBJECT_CLASSNAME = classNames;
        // Example: "a.B, ,c.D" is tried as "a.B", then the blank middle piece is skipped, then
        // "c.D" is tried. The order of the list decides which handler wins when several accept.
        String[] arr = classNames.split(",");
        for (String clazzName : arr) {
            clazzName = Util.null2String(clazzName).trim();
            if (!StringUtils.isBlank(clazzName)) {
                try {
                    AbstractFileObject obj = getCusFileObject(clazzName);
                    // A handler that fails to load or rejects the parameters is skipped, and the
                    // loop moves on to the next name.
                    if (null != obj && obj.chkFileType(otherParams)) {
                        return obj;
                    }
                } catch (Exception e) {
                    logger.error("Get AbstractFileObject {" + classNames + "} failed. ", e);
                }
            }
        }
        return null;
    }

    //从缓存中获取或者实例化 AbstractFileObject 对象
    private static AbstractFileObject getCusFileObject(String clazzName) {
        AbstractFileObject obj = null;
        if (StringUtils.isNotBlank(clazzName)) {
            try {
                obj = cusFileObjInfo.get(clazzName);
                // On a cache miss, the class needs an accessible no-argument constructor and must
                // extend AbstractFileObject. A class that doesn't extend it fails the cast with a
                // ClassCastException, which is not caught here but by the loop in getCusFileObj.
                if (!Objects.nonNull(obj)) {
                    obj = (AbstractFileObject) Class.forName(clazzName).newInstance();
                    // Only instances with needReNew() false are stored; the others are returned
                    // once and rebuilt on the next lookup.
                    if (Objects.nonNull(obj) && !obj.needReNew()) {
                        cusFileObjInfo.put(clazzName, obj);
                    }
                }
            } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                logger.error("Get AbstractFileObject by className {" + clazzName + "} failed. ", e);
            }
        }
        return obj;
    }
}
