// Stand-in for the platform's table page: a MyBatis-Plus page (page 1 of 10 rows by default).
package com.zalmevel.common.component.table.page;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class Page<T> implements IPage<T> {

    private static final long serialVersionUID = 1L;

    private List<T> records = new ArrayList<>();

    private long total;

    private long size = 10;

    private long current = 1;

    @Override
    public List<OrderItem> orders() {
        return new ArrayList<>();
    }

    @Override
    public List<T> getRecords() {
        return records;
    }

    @Override
    public Page<T> setRecords(List<T> records) {
        this.records = records;
        return this;
    }

    @Override
    public long getTotal() {
        return total;
    }

    @Override
    public Page<T> setTotal(long total) {
        this.total = total;
        return this;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public Page<T> setSize(long size) {
        this.size = size;
        return this;
    }

    @Override
    public long getCurrent() {
        return current;
    }

    @Override
    public Page<T> setCurrent(long current) {
        this.current = current;
        return this;
    }
}
