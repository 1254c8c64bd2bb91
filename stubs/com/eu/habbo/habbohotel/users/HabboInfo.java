// Hotel emulator stand-in.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.habbohotel.rooms.*;

public class HabboInfo {
    private final String username;
    private final RoomUnit roomUnit;

    public HabboInfo(String username, RoomUnit roomUnit) {
        this.username = username;
        this.roomUnit = roomUnit;
    }

    public String getUsername() { return this.username; }
    public Room getCurrentRoom() { return this.roomUnit.getRoom(); }
}
