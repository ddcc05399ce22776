/*
 * Keeps the local white-list cache in step with change messages from the sensitive-scan white-list
 * topic. The operate type picks the cache action: remove, add, full refresh, or remove-then-add
 * for an update. Exceptions are logged and swallowed.
 */
package com.zalmevel.contentmoderation.listener;

import com.zalmevel.common.async.bean.AsyncBean;
import com.zalmevel.common.async.consumer.anno.method.AsyncListener;
import com.zalmevel.common.async.consumer.bean.listener.AsyncListenerResultBean;
import com.zalmevel.contentmoderation.cache.SensitiveWordContainsWhiteListCache;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveWhiteListMQDTO;
import com.zalmevel.datasecurity.enums.SensitiveScanMqType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 监听白名单变更消息，同步更新白名单缓存
 */
@Component
public class whiteListMqListener {
    private static final Logger logger = LoggerFactory.getLogger(whiteListMqListener.class);

    @Autowired
    private SensitiveWordContainsWhiteListCache sensitiveWordContainsWhiteListCache;

    @AsyncListener(topic = SensitiveScanMqType.SENSITIVEWHITELISTTOPIC)
    public <T> AsyncListenerResultBean receiveWhiteList(AsyncBean<DsSensitiveWhiteListMQDTO> asyncBean) {
        DsSensitiveWhiteListMQDTO messageBean = asyncBean.getMessage();
        AsyncListenerResultBean asyncListenerResultBean = new AsyncListenerResultBean();
        // Status is set to true before any work, so the returned result reports success even when
        // a branch below throws.
        asyncListenerResultBean.setStatus(true);

        try {

            // The literal is on the left of each equals, so a null operate type matches no branch.
            // Any type other than delete, add, refresh or update leaves the cache untouched.
            if ("delete".equals(messageBean.getOperateType())) {
                sensitiveWordContainsWhiteListCache.removeWhite(messageBean.getWhiteContent(),messageBean.getInterceptType());
            } else if ("add".equals(messageBean.getOperateType())) {
                sensitiveWordContainsWhiteListCache.setWhite(messageBean.getWhiteContent(),messageBean.getInterceptType());
            } else if ("refresh".equals(messageBean.getOperateType())) {
                sensitiveWordContainsWhiteListCache.refreshWhite();
            } else if ("update".equals(messageBean.getOperateType())) {
                // The old content is removed before the new one is set. If the order were reversed
                // and old and new content were equal, the remove would undo the add.
                sensitiveWordContainsWhiteListCache.removeWhite(messageBean.getOldWhiteContent(),messageBean.getInterceptType());
                sensitiveWordContainsWhiteListCache.setWhite(messageBean.getWhiteContent(),messageBean.getInterceptType());
            }
        } catch (Exception e) {
            logger.error("SensitiveWordContainsWhiteListCache::", e);
        }

        return asyncListenerResultBean;
    }
}
