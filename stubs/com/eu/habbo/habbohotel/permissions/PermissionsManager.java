// Hotel emulator stand-in.
package com.eu.habbo.habbohotel.permissions;

import com.eu.habbo.Emulator;

import java.sql.*;
import java.util.*;

public class PermissionsManager {
    // "rank.column" for each '1' in the table.
    private volatile Set<String> granted;

    public PermissionsManager() { this.reload(); }

    public void reload() {
        Set<String> granted = new HashSet<>();
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection();
             ResultSet set = connection.createStatement().executeQuery("SELECT * FROM permissions")) {
            while (set.next())
                for (int i = 1; i <= set.getMetaData().getColumnCount(); i++)
                    if ("1".equals(set.getString(i)))
                        granted.add(set.getInt("id") + "." + set.getMetaData().getColumnName(i));
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        this.granted = granted;
    }

    public boolean hasPermission(int rankId, String key) { return this.granted.contains(rankId + "." + key); }
}
