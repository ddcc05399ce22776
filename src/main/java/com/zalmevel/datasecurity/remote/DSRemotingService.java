package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.entity.CheckResourceSeclevel;

import java.util.List;

/**
 * 产品—数据安全—分级分类远程调用
 */
public interface DSRemotingService {
    /**
     * 检查资源密级
     * @param checkResourceSeclevel
     * @return true为成功，false为失败
     */
    boolean checkResourceSeclevel(CheckResourceSeclevel checkResourceSeclevel );
    /**
     * 检查资源密级
     * @param checkResourceSeclevels
     * @return List<CheckResourceSeclevel>  返回check失败的数据，如果全部校验成功，返回null
     */
    List<CheckResourceSeclevel> checkResourceSeclevel( List<CheckResourceSeclevel> checkResourceSeclevels );
}
