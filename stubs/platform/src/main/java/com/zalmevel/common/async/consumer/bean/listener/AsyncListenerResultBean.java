// Stand-in for the platform's listener result: whether the message was consumed.
package com.zalmevel.common.async.consumer.bean.listener;

import lombok.Data;

@Data
public class AsyncListenerResultBean {

    private boolean status;
}
