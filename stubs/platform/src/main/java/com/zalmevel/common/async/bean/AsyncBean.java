// Stand-in for the platform's async message: a message for a queue (or topic).
package com.zalmevel.common.async.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class AsyncBean<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String queue;

    private String topic;

    private T message;
}
