// Hotel emulator stand-in.
package com.eu.habbo.habbohotel.rooms;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.users.Habbo;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class Room {
    private final RoomLayout layout;
    private final List<Habbo> habbos = new CopyOnWriteArrayList<>();

    public Room(RoomLayout layout) { this.layout = layout; }

    public RoomLayout getLayout() { return this.layout; }

    public Habbo enter(Habbo habbo, int x, int y) {
        habbo.getRoomUnit().location = Objects.requireNonNull(this.layout.getTile((short) x, (short) y), "no such tile");
        habbo.getRoomUnit().room = this;
        this.habbos.add(habbo);
        return habbo;
    }

    public Habbo getHabbo(String username) {
        return this.habbos.stream().filter(habbo -> habbo.getHabboInfo().getUsername().equals(username)).findFirst().orElse(null);
    }

    public Habbo getHabbo(RoomUnit roomUnit) {
        return this.habbos.stream().filter(habbo -> habbo.getRoomUnit() == roomUnit).findFirst().orElse(null);
    }

    /**
     * The alert flag is ignored here, whereas the emulator's kickHabbo uses it to decide whether
     * the kicked user is notified.
     */
    public void kickHabbo(Habbo habbo, boolean alert) {
        this.habbos.remove(habbo);
        habbo.getRoomUnit().room = null;
        Emulator.say(habbo.getHabboInfo().getUsername() + " was kicked");
    }

    public void talk(Habbo habbo, RoomChatMessage roomChatMessage, RoomChatType chatType) {
        Emulator.say("[" + chatType + "] " + habbo.getHabboInfo().getUsername() + ": " + roomChatMessage.message);
    }
}
