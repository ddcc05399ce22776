-- one module's encrypt-field data table, for the library's DataSecurityCommonMapper
create table if not exists hrm_employee_enc (id bigint primary key, tenant_key varchar(50), encrypt_data varchar(4000));
