// Hotel emulator stand-in.
package com.eu.habbo.habbohotel.rooms;

import java.util.*;

public class RoomUnit {
    public boolean isKicked;
    public int kickCount;
    Room room;
    RoomTile location;
    private Deque<RoomTile> path = new ArrayDeque<>();
    private final Set<RoomTile> overrideTiles = new HashSet<>();

    public Room getRoom() { return this.room; }
    public Deque<RoomTile> getPath() { return this.path; }
    public void addOverrideTile(RoomTile tile) { this.overrideTiles.add(tile); }

    // Breadth-first over the four neighbours, through open and override tiles.
    public void setGoalLocation(RoomTile goalLocation) {
        Map<RoomTile, RoomTile> cameFrom = new HashMap<>();
        Deque<RoomTile> queue = new ArrayDeque<>();
        cameFrom.put(this.location, this.location);
        for (RoomTile tile = this.location; tile != null && tile != goalLocation; tile = queue.poll())
            for (int step = 0; step < 4; step++) {
                // Only side neighbours are tried, whereas the emulator's path search can also step
                // diagonally.
                RoomTile next = this.room.getLayout().getTile((short) (tile.x + (step - 1) % 2), (short) (tile.y + (step - 2) % 2));
                if (next != null && !cameFrom.containsKey(next) && (next.state == RoomTileState.OPEN || this.overrideTiles.contains(next))) {
                    cameFrom.put(next, tile);
                    queue.add(next);
                }
            }
        this.path = new ArrayDeque<>();
        for (RoomTile tile = goalLocation; cameFrom.containsKey(tile) && tile != this.location; tile = cameFrom.get(tile))
            this.path.addFirst(tile);
    }
}
