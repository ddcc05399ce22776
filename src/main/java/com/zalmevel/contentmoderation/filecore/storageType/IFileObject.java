package com.zalmevel.contentmoderation.filecore.storageType;

import java.io.InputStream;
import java.util.Map;

/**
 * A storage backend that opens a file by the keys in params. close releases its connection.
 */
public interface IFileObject {

    /**
     * 通过文件唯一标志获取文件输入流
     *
     * @param params 参数
     * @return InputStream
     */
    InputStream downloadObjectAsInputStream(Map<String, Object> params);

    /**
     * 关闭连接
     */
    void close();
}
