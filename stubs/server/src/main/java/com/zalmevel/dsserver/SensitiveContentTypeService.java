// Stand-in for the data-security server's sensitive-word types: pages of the tenant's types from the
// store's section sensitiveContentTypes.
package com.zalmevel.dsserver;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.zalmevel.common.component.table.page.Page;
import com.zalmevel.datasecurity.entity.SensitiveContentType;
import com.zalmevel.datasecurity.remote.DefaultDSSensitiveContentTypeRemotingService;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SensitiveContentTypeService extends DefaultDSSensitiveContentTypeRemotingService {

    @Autowired
    private DataStore store;

    /**
     * The page asked for of the tenant's types whose name holds typeName (all for a blank one),
     * with the total; the arguments come in the order the library passes them.
     */
    @Override
    public IPage<SensitiveContentType> selectPage(Page<SensitiveContentType> page, String typeName, String tenantKey) {
        String name = Objects.toString(typeName, "").trim();
        List<SensitiveContentType> found = store.ofTenant("sensitiveContentTypes", tenantKey)
                .stream().map(row -> row.toJavaObject(SensitiveContentType.class))
                .filter(type -> type.getTypeName().contains(name)).collect(Collectors.toList());
        page.setTotal(found.size());
        page.setRecords(found.stream().skip((page.getCurrent() - 1) * page.getSize()).limit(page.getSize()).collect(Collectors.toList()));
        return page;
    }
}
