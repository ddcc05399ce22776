// Stand-in for the platform's tenant record (billing): no tenant is paid.
package com.zalmevel.teams.api.tenant;

public class TenantImpl {

    public boolean getIsPay() {
        return false;
    }
}
