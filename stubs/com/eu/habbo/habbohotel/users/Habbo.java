// Hotel emulator stand-in.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.rooms.RoomUnit;

public class Habbo {
    private final HabboInfo habboInfo;
    private final int rankId;
    private final RoomUnit roomUnit = new RoomUnit();

    public Habbo(String username, int rankId) {
        this.habboInfo = new HabboInfo(username, this.roomUnit);
        this.rankId = rankId;
    }

    public HabboInfo getHabboInfo() { return this.habboInfo; }
    public RoomUnit getRoomUnit() { return this.roomUnit; }
    public boolean hasPermission(String key) { return Emulator.getGameEnvironment().getPermissionsManager().hasPermission(this.rankId, key); }
    public void whisper(String message) { Emulator.say("[whisper to " + this.habboInfo.getUsername() + "] " + message); }
}
