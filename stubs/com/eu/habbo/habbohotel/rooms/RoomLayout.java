// Hotel emulator stand-in.
package com.eu.habbo.habbohotel.rooms;

public class RoomLayout {
    private final RoomTile[][] tiles;
    private final RoomTile doorTile;

    public RoomLayout(String heightmap, int doorX, int doorY) {
        String[] rows = heightmap.split("\n");
        this.tiles = new RoomTile[rows[0].length()][rows.length];
        for (short y = 0; y < rows.length; y++)
            for (short x = 0; x < rows[y].length(); x++)
                this.tiles[x][y] = new RoomTile(x, y, rows[y].charAt(x) == 'x' ? RoomTileState.INVALID : RoomTileState.OPEN);
        this.doorTile = this.tiles[doorX][doorY];
    }

    public RoomTile getDoorTile() { return this.doorTile; }
    public int getMapSizeX() { return this.tiles.length; }
    public int getMapSizeY() { return this.tiles[0].length; }

    public RoomTile getTile(short x, short y) {
        return x < 0 || y < 0 || x >= this.tiles.length || y >= this.tiles[0].length ? null : this.tiles[x][y];
    }
}
