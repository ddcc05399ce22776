/*
 * Implements DSSensitiveContentTypeRemotingService; the paged query and the full type list both
 * return null.
 */
package com.zalmevel.datasecurity.remote;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.zalmevel.common.component.table.page.Page;
import com.zalmevel.datasecurity.entity.SensitiveContentType;

import java.util.List;

public class DefaultDSSensitiveContentTypeRemotingService implements DSSensitiveContentTypeRemotingService{
    /**
     * The given Page is neither filled in nor returned, so the caller gets null rather than an
     * IPage with zero records, whatever typeName filter is passed.
     */
    @Override
    public IPage<SensitiveContentType> selectPage(Page<SensitiveContentType> page, String typeName, String tenantKey) {
        return null;
    }

    @Override
    public List<SensitiveContentType> getSensitiveContentType(String tenantKey) {
        return null;
    }
}
