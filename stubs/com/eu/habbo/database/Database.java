// Hotel emulator stand-in.
package com.eu.habbo.database;

import com.zaxxer.hikari.HikariDataSource;

public class Database {
    private final HikariDataSource dataSource = new HikariDataSource();

    public Database() {
        this.dataSource.setJdbcUrl(System.getProperty("db.url", "jdbc:mariadb://localhost/habbo"));
        this.dataSource.setUsername(System.getProperty("db.username", "habbo"));
        this.dataSource.setPassword(System.getProperty("db.password", "habbo"));
    }

    public HikariDataSource getDataSource() { return this.dataSource; }
}
