/*
 * Remote contract for a tenant's sensitive content types, offering a name-filtered page query and
 * an unpaged list.
 */
package com.zalmevel.datasecurity.remote;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.zalmevel.common.component.table.page.Page;
import com.zalmevel.datasecurity.entity.SensitiveContentType;

import java.util.List;

/**
 * 产品-数据安全-敏感词类型远程调用
 */
public interface DSSensitiveContentTypeRemotingService {
    /**
     * 分页查询敏感词类型
     */
    IPage<SensitiveContentType> selectPage(Page<SensitiveContentType> page, String typeName, String tenantKey);
    /**
     * Unpaged counterpart of selectPage, with no type-name filter.
     */
    List<SensitiveContentType> getSensitiveContentType(String tenantKey);
}
