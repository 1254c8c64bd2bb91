/*
 * Makes a target user walk to the room's door and then kicks them, announcing it with a shout from
 * the caller. handle checks, in order, that the caller is in a room, that a name was given, that
 * the target is present, that the target is not the caller, and that the target lacks
 * acc_no_facepalm. It then sets the door as the target's goal, widening the tiles the target may
 * cross in two stages until a path exists. A pooled task waits until a deadline based on the path
 * length or until the target's unit leaves the room, then kicks the target if they are still
 * there.
 */
package beny.plugins.facepalmcommand.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.rooms.RoomChatMessage;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.eu.habbo.habbohotel.rooms.RoomChatType;
import com.eu.habbo.habbohotel.rooms.RoomTile;
import com.eu.habbo.habbohotel.rooms.RoomTileState;
import com.eu.habbo.habbohotel.rooms.RoomUnit;
import com.eu.habbo.habbohotel.users.Habbo;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class FacepalmCommand extends Command {

    /**
     * permission is the permission name the command is tied to, and keys are its trigger words.
     */
    public FacepalmCommand(String permission, String[] keys) { super(permission, keys); }
    @Override
    public boolean handle(GameClient gameClient, String[] args) throws Exception {
        Habbo habbo = gameClient.getHabbo();
        
        // Returns false when the caller has no user or room unit; after a whisper, true is
        // returned to mark the command as handled.
        if (habbo == null) return false;
        if (habbo.getRoomUnit() == null) return false;

        Room room = habbo.getRoomUnit().getRoom();
        if (room == null) return false;

        // args[1] is read as the target name, so fewer than two elements means no name was given.
        if (args.length < 2) {
            habbo.whisper(Emulator.getTexts().getValue("cmd_facepalm.errors.invalid_usage"));
            return true;
        }

        Habbo foundHabbo = room.getHabbo(args[1]);
        if (foundHabbo == null) {
            // The typed name fills %user%, so "bob" gives "bob was not found in the room".
            habbo.whisper(Emulator.getTexts().getValue("cmd_facepalm.errors.not_found").replace("%user%", args[1]));
            return true;
        }

        // Reference comparison against the caller's own Habbo object.
        if (foundHabbo == habbo) {
            habbo.whisper(Emulator.getTexts().getValue("cmd_facepalm.errors.is_self"));
            return true;
        }

        if (foundHabbo.hasPermission("acc_no_facepalm")) {
            habbo.whisper(Emulator.getTexts().getValue("cmd_facepalm.errors.is_protected"));
            return true;
        }

        RoomUnit foundUnit = foundHabbo.getRoomUnit();
        RoomUnit roomUnit = habbo.getRoomUnit();
        foundUnit.isKicked = true;
        // The checks below read getPath after this call, and an empty path is treated as no route
        // to the door.
        foundUnit.setGoalLocation(room.getLayout().getDoorTile());
        // No path to the door: allow walking over every valid tile and retry
        if (foundUnit.getPath().isEmpty()){
            for (short x = 0; x < room.getLayout().getMapSizeX(); x++)
            for (short y = 0; y < room.getLayout().getMapSizeY(); y++){
                RoomTile tile = room.getLayout().getTile(x, y);
                if (tile  == null || tile.state == RoomTileState.INVALID) 
                    continue;
                foundUnit.addOverrideTile(tile);
            }
            // The path is recomputed now that the override tiles are in place.
            foundUnit.setGoalLocation(room.getLayout().getDoorTile());
        }
        // Still no path: allow walking over every tile, including invalid ones
        if (foundUnit.getPath().isEmpty()){
            for (short x = 0; x < room.getLayout().getMapSizeX(); x++)
            for (short y = 0; y < room.getLayout().getMapSizeY(); y++){
                RoomTile tile = room.getLayout().getTile(x, y);
                if (tile  == null) 
                    continue;
                foundUnit.addOverrideTile(tile);
            }
            foundUnit.setGoalLocation(room.getLayout().getDoorTile());
        }
        
        // The deadline grows with the path length, one 500 ms room cycle a step. A 4-step path adds
        // (1 + 4) * 500 = 2500 ms to the current time.
        final long maxTime = System.currentTimeMillis() + (1 + foundUnit.getPath().size()) * 500;
        // Runs off the command thread so handle returns at once. The loop checks every second and
        // stops early when the unit is no longer in this room. The kick happens only if the same
        // unit and user are still in this room afterwards.
        Emulator.getThreading().run(() -> {
            try {
                while (System.currentTimeMillis() < maxTime &&
                        foundUnit != null && foundUnit.getRoom() == room) {
                    // kickCount is cleared on each one-second pass while waiting.
                    foundUnit.kickCount = 0;
                    Thread.sleep(1000);
                } if (foundUnit != null && foundUnit.getRoom() == room &&
                    foundHabbo != null && foundHabbo.getHabboInfo() != null && foundHabbo.getHabboInfo().getCurrentRoom() == room &&
                    foundHabbo.getRoomUnit() == foundUnit)
                        room.kickHabbo(foundHabbo, false);
            } catch (InterruptedException e) {
                // The checked InterruptedException is rethrown unchecked, because the lambda
                // cannot throw it.
                throw new RuntimeException(e);
            }
        });
        // The shout is sent as the caller, with %user% replaced by the target's username. Any
        // exception is swallowed, so the command still returns true.
        try {
            room.talk(room.getHabbo(roomUnit),
                new RoomChatMessage(
                    Emulator.getTexts().getValue("cmd_facepalm.message")
                        .replace("%user%", foundHabbo.getHabboInfo().getUsername()),
                    room.getHabbo(roomUnit),
                    RoomChatMessageBubbles.NORMAL),
                RoomChatType.SHOUT);
        } catch (Exception ex) {}
        return true;
    }
}
