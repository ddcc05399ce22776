// Stand-in for the platform's employee query result types.
package com.zalmevel.common.hrm.domain.organization;

public enum HrmConditionResultType {
    BEAN
}
