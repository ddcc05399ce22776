/*
 * Implements DSSensitiveApproveRemotingService; addSensitiveContent accepts the approval object
 * and returns without recording it.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.dto.SensitiveWordApproveTO;

public class DefaultDSSensitiveApproveRemotingService implements DSSensitiveApproveRemotingService {
    @Override
    public void addSensitiveContent(SensitiveWordApproveTO sensitiveWordApprove) {

    }
}
