// Hotel emulator stand-in.
package com.eu.habbo.habbohotel.rooms;

public class RoomTile {
    public final short x;
    public final short y;
    public RoomTileState state;

    public RoomTile(short x, short y, RoomTileState state) {
        this.x = x;
        this.y = y;
        this.state = state;
    }
}
