// Stand-in for the platform's form option: a key and its shown name.
package com.zalmevel.common.component.form.item;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WeaFormOption implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;

    private String showname;
}
