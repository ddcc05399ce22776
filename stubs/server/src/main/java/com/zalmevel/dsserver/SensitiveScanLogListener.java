// Stand-in for the data-security server's consumer of the scan-log queue GetWaySensitiveScanLog:
// keeps each hit in the store's section sensitiveScanLogs and logs it.
package com.zalmevel.dsserver;

import com.alibaba.fastjson.JSON;
import com.zalmevel.common.async.bean.AsyncBean;
import com.zalmevel.common.async.consumer.anno.method.AsyncListener;
import com.zalmevel.common.async.consumer.bean.listener.AsyncListenerResultBean;
import com.zalmevel.datasecurity.entity.SensitiveMsgDTO;
import com.zalmevel.datasecurity.enums.SensitiveScanMqType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Every message is stored before it is logged as JSON, and the listener always returns a result
 * whose status is true, with no failure path.
 */
@Component
public class SensitiveScanLogListener {

    private static final Logger log = LoggerFactory.getLogger(SensitiveScanLogListener.class);

    @Autowired
    private DataStore store;

    @AsyncListener(topic = SensitiveScanMqType.SENSITIVESCANLOGQUEUE)
    public AsyncListenerResultBean receiveScanLog(AsyncBean<SensitiveMsgDTO> asyncBean) {
        store.add("sensitiveScanLogs", asyncBean.getMessage());
        log.info("sensitive scan log: {}", JSON.toJSONString(asyncBean.getMessage()));
        AsyncListenerResultBean result = new AsyncListenerResultBean();
        result.setStatus(true);
        return result;
    }
}
