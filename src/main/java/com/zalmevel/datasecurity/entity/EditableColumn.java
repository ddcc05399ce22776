/*
 * Table column description extended with editing data: comKey picks the entry in the owning
 * table's comProps map that decides how cells render, helpful holds header help text, and two
 * flags turn on a select-all box and a required mark. Only plain accessors, with no validation or
 * defaults beyond Java's.
 */
package com.zalmevel.datasecurity.entity;

import com.zalmevel.common.component.table.column.WeaTableColumn;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

/**
 * 可编辑列
 */
@ApiModel("可编辑列")
public class EditableColumn extends WeaTableColumn {
    /**
     * comProps的索引, 结合配置当前列的显示效果
     */
    @ApiModelProperty("comProps的索引, 结合配置当前列的显示效果")
    private String comKey;

    /**
     * 标题提示说明
     */
    @ApiModelProperty("标题提示说明")
    private String helpful;

    /**
     * 全选
     */
    @ApiModelProperty("全选")
    private boolean showCheckAll;

    /**
     * 全选相关的属性设置
     */
    private Map<String, Object> checkAllProps;
    /**
     * 必选项
     */
    private boolean showRequired;

    public String getComKey() {
        return comKey;
    }

    public void setComKey(String comKey) {
        this.comKey = comKey;
    }

    public String getHelpful() {
        return helpful;
    }

    public void setHelpful(String helpful) {
        this.helpful = helpful;
    }

    public boolean isShowCheckAll() {
        return showCheckAll;
    }

    public void setShowCheckAll(boolean showCheckAll) {
        this.showCheckAll = showCheckAll;
    }

    /**
     * Returns the held map itself, so changes made by the caller alter this column's select-all
     * settings.
     */
    public Map<String, Object> getCheckAllProps() {
        return checkAllProps;
    }

    public void setCheckAllProps(Map<String, Object> checkAllProps) {
        this.checkAllProps = checkAllProps;
    }

    /**
     * A get-prefixed boolean getter still maps to the bean property showRequired, matching
     * showCheckAll's is-prefixed getter.
     */
    public boolean getShowRequired() {
        return showRequired;
    }

    public void setShowRequired(boolean showRequired) {
        this.showRequired = showRequired;
    }

}
