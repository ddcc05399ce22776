/*
 * Generic model for an editable grid whose rows have type T: column definitions, per-row
 * operations and permissions, row data, display data and paging numbers. setPage copies current
 * page, records, total and size out of a Page, while Jackson leaves page and pageNum out of the
 * JSON, so clients see only the copied values. comProps holds the render settings that columns
 * reference through their comKey.
 */
package com.zalmevel.datasecurity.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zalmevel.common.component.table.AbstractWeaTable;
import com.zalmevel.common.component.table.column.WeaTableColumn;
import com.zalmevel.common.component.table.operate.WeaTableOperate;
import com.zalmevel.common.component.table.page.Page;
import com.zalmevel.common.component.table.permission.Permission;
import com.zalmevel.common.component.table.type.WeaTableTypeEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 可编辑Table
 */
@ApiModel("可编辑Table")
@JsonIgnoreProperties(value = {"page", "pageNum"})
public class EditableTable<T> extends AbstractWeaTable {

    private static final long serialVersionUID = 1905122041950251207L;

    /**
     * 可编辑列属性
     */
    @ApiModelProperty("可编辑列属性")
    private HashMap<String, FormItemInfos<?>> comProps;

    /**
     * tableUid tableKey
     */
    private String pageUid;

    /**
     * table类型
     */
    private WeaTableTypeEnum tableType = WeaTableTypeEnum.NONE;

    /**
     * 是否显示多选
     */
    private boolean showCheck = true;

    /**
     * 数据总条数
     */
    private long total;

    /**
     * 当前页码
     */
    private long current;

    /**
     * 列信息
     */
    private List<? extends WeaTableColumn> columns = new ArrayList<>();

    /**
     * 操作区信息（指单行数据的操作区，并非表格整体的查询、设置区域，如新增等）
     */
    private List<WeaTableOperate> operates = new ArrayList<>();

    /**
     * 表格数据信息
     */
    private List<T> data;

    /**
     * 需要展示在表格中的数据
     */
    private List<T> displayData;

    /**
     * 每行操作按钮对应的权限信息 得到除显示与否之外的
     */
    private List<List<Permission>> operatesPermission;

    /**
     * 勾选框对应的权限信息
     */
    private List<Permission> checkBoxPermission;

    // Kept only as the object passed to setPage; no getter exists and JSON output skips it.
    private Page<T> page;

    public String getPageUid() {
        return pageUid;
    }

    public void setPageUid(String pageUid) {
        this.pageUid = pageUid;
    }

    public WeaTableTypeEnum getTableType() {
        return tableType;
    }

    public void setTableType(WeaTableTypeEnum tableType) {
        this.tableType = tableType;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    // The wildcard lets lists of EditableColumn or other column subtypes be stored, but the
    // returned list accepts no additions other than null.
    public List<? extends WeaTableColumn> getColumns() {
        return columns;
    }

    public void setColumns(List<? extends WeaTableColumn> columns) {
        this.columns = columns;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public List<T> getDisplayData() {
        return displayData;
    }

    public void setDisplayData(List<T> displayData) {
        this.displayData = displayData;
    }

    public List<List<Permission>> getOperatesPermission() {
        return operatesPermission;
    }

    public void setOperatesPermission(List<List<Permission>> operatesPermission) {
        this.operatesPermission = operatesPermission;
    }

    public List<Permission> getCheckBoxPermission() {
        return checkBoxPermission;
    }

    public void setCheckBoxPermission(List<Permission> checkBoxPermission) {
        this.checkBoxPermission = checkBoxPermission;
    }

    public List<WeaTableOperate> getOperates() {
        return operates;
    }

    public void setOperates(List<WeaTableOperate> operates) {
        this.operates = operates;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    // The page must not be null, or this throws on the first read. It overwrites current, data,
    // total and the inherited pageSize, so setData or setTotal called afterwards wins; for example
    // a page with current 2, size 10 and total 35 leaves current 2, pageSize 10, total 35 and up
    // to 10 records in data.
    public void setPage(Page<T> page) {
        this.page = page;
        this.current = page.getCurrent();
        this.data = page.getRecords();
        this.total = page.getTotal();
        this.pageSize = page.getSize();
    }


    // Keyed by the comKey values of the columns; null until set.
    public HashMap<String, FormItemInfos<?>> getComProps() {
        return comProps;
    }

    public void setComProps(HashMap<String, FormItemInfos<?>> comProps) {
        this.comProps = comProps;
    }
}
