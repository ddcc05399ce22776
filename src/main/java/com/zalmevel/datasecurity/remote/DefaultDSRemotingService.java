/*
 * Implements DSRemotingService with the same two security-level checks: the single check answers
 * false and the list check returns null, and neither reads its argument.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.entity.CheckResourceSeclevel;

import java.util.List;

public class DefaultDSRemotingService implements DSRemotingService {
    @Override
    public boolean checkResourceSeclevel(CheckResourceSeclevel checkResourceSeclevel) {
        return false;
    }

    @Override
    public List<CheckResourceSeclevel> checkResourceSeclevel(List<CheckResourceSeclevel> checkResourceSeclevel) {
        return null;
    }
}
