/*
 * Tests the mapper that reads and writes encrypted field rows in a table named at call time. Each
 * test runs against a fresh in-memory H2 database, using a plain MyBatis setup with no Spring.
 * Every read, update and delete is limited to one tenant. The raw column query takes its select
 * list and where clause as text, and can bind the current tenant from the tenant context. The
 * "ByDataBase" forms write to and read from the same table name in the ds schema.
 */
package com.zalmevel.datasecurity.dao;

import com.zalmevel.datasecurity.entity.EncryptFieldData;
import com.zalmevel.teams.security.context.TenantContext;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DataSecurityCommonMapperTest {

    private SqlSession session;
    private DataSecurityCommonMapper mapper;

    @BeforeEach
    void setUp() throws Exception {
        // nanoTime gives each test its own database name. DB_CLOSE_DELAY=-1 keeps the in-memory
        // data after the setup connection closes, so the session below still sees the tables.
        UnpooledDataSource dataSource = new UnpooledDataSource("org.h2.Driver", "jdbc:h2:mem:" + System.nanoTime() + ";DB_CLOSE_DELAY=-1", "sa", "");
        try (Connection connection = dataSource.getConnection()) {
            // ds.hrm_enc repeats the main table without the mobile column, so the schema forms can
            // be told apart from the default ones.
            connection.createStatement().execute("create schema ds;"
                    + "create table hrm_enc (id bigint primary key, tenant_key varchar(20), encrypt_data varchar(200), mobile varchar(20));"
                    + "create table ds.hrm_enc (id bigint primary key, tenant_key varchar(20), encrypt_data varchar(200))");
        }
        Configuration configuration = new Configuration(new Environment("test", new JdbcTransactionFactory(), dataSource));
        configuration.addMapper(DataSecurityCommonMapper.class);
        session = new SqlSessionFactoryBuilder().build(configuration).openSession(true);
        mapper = session.getMapper(DataSecurityCommonMapper.class);
    }

    private static EncryptFieldData data(long id, String tenantKey, String encryptData) {
        EncryptFieldData data = new EncryptFieldData();
        data.setId(id);
        data.setTenantKey(tenantKey);
        data.setEncryptData(encryptData);
        return data;
    }

    @Test
    void insertReadUpdateDelete() throws Exception {
        mapper.insertEncryptFieldData("hrm_enc", data(1L, "t1", "a1"));
        mapper.insertEncryptFieldData("hrm_enc", data(2L, "t1", "a2"));
        mapper.insertEncryptFieldData("hrm_enc", data(3L, "t2", "a3"));

        assertEquals("a1", mapper.getEncryptFieldData("hrm_enc", 1L, "t1").getEncryptData());
        // Row 3 belongs to t2, so asking for it under t1 finds nothing.
        assertNull(mapper.getEncryptFieldData("hrm_enc", 3L, "t1"));
        // Of ids 1, 2 and 3, only the two t1 rows come back.
        assertEquals(2, mapper.getEncryptFieldDatas("hrm_enc", Arrays.asList(1L, 2L, 3L), "t1").size());

        mapper.updateEncryptFieldData("hrm_enc", data(2L, "t1", "b2"));
        assertEquals("b2", mapper.getEncryptFieldData("hrm_enc", 2L, "t1").getEncryptData());

        session.getConnection().createStatement().execute("update hrm_enc set mobile = '139' where id = 2");
        Map<String, Object> value = mapper.getEncryptFieldValue("hrm_enc", "mobile, encrypt_data", "id = 2 and tenant_key = 't1'");
        // The row map is keyed by column label, and H2 returns unquoted names in upper case, hence
        // "MOBILE".
        assertEquals("139", value.get("MOBILE"));
        // #{tenantKey} is not a method argument. It is bound from the current tenant in
        // TenantContext, so the same clause returns row 2 for t1 and row 3 for t2.
        String sqlWhere = "tenant_key = #{tenantKey} and id in (2, 3)";
        TenantContext.setCurrentTenantKey("t1");
        assertEquals("b2", mapper.getEncryptFieldValue("hrm_enc", "encrypt_data", sqlWhere).get("ENCRYPT_DATA"));
        TenantContext.setCurrentTenantKey("t2");
        assertEquals("a3", mapper.getEncryptFieldValue("hrm_enc", "encrypt_data", sqlWhere).get("ENCRYPT_DATA"));
        // Clears the tenant so it does not reach other tests on this thread.
        TenantContext.clear();

        // The delete is limited to t1, so of ids 1 and 3 only row 1 goes; row 3 stays under t2.
        mapper.deleteEncryptFieldData("hrm_enc", Arrays.asList(1L, 3L), "t1");
        assertNull(mapper.getEncryptFieldData("hrm_enc", 1L, "t1"));
        assertNotNull(mapper.getEncryptFieldData("hrm_enc", 3L, "t2"));
    }

    @Test
    void batchInsertAndDataBaseForms() {
        mapper.insertEncryptFieldDatas("hrm_enc", Arrays.asList(data(1L, "t1", "a1"), data(2L, "t1", "a2")));
        assertEquals(2, mapper.getEncryptFieldDatas("hrm_enc", Arrays.asList(1L, 2L), "t1").size());

        mapper.insertEncryptFieldDataByDataBase("ds", "hrm_enc", data(5L, "t1", "d5"));
        mapper.insertEncryptFieldDatasByDataBase("ds", "hrm_enc", Arrays.asList(data(6L, "t1", "d6"), data(7L, "t2", "d7")));
        assertEquals("d5", mapper.getEncryptFieldDataByDataBase("ds", "hrm_enc", 5L, "t1").getEncryptData());
        List<EncryptFieldData> rows = mapper.getEncryptFieldDatasByDataBase("ds", "hrm_enc", Arrays.asList(5L, 6L, 7L), "t1");
        // Rows 5 and 6 belong to t1; row 7 belongs to t2 and is filtered out.
        assertEquals(2, rows.size());
        // Row 5 exists only in ds.hrm_enc, so the default form, which reads the unqualified table,
        // does not see it.
        assertNull(mapper.getEncryptFieldData("hrm_enc", 5L, "t1"));
    }
}
