// Stand-in for the platform's picker dialog properties.
package com.zalmevel.common.hrm.dto.browser;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HrmCommonBrowserDialogProps {

    private String title;

    private Integer with;

    public static HrmCommonBrowserDialogProps build(String title) {
        return new HrmCommonBrowserDialogProps().setTitle(title);
    }
}
