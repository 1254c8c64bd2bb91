/*
 * Makes a target user who stands next to the caller sit down, and shouts the facepalm message as
 * the caller. handle repeats the kick command's checks for the room, the name argument, the
 * target's presence and self-targeting, then requires the target's tile to be one of the walkable
 * tiles around the caller. It reuses the cmd_facepalm texts for its whispers and its shout.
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
import com.eu.habbo.habbohotel.rooms.RoomUnit;
import com.eu.habbo.habbohotel.users.Habbo;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class FacepalmSitCommand extends Command {

    /**
     * permission is the permission name the command is tied to, and keys are its trigger words.
     */
    public FacepalmSitCommand(String permission, String[] keys) { super(permission, keys); }
    @Override
    public boolean handle(GameClient gameClient, String[] args) throws Exception {
        Habbo habbo = gameClient.getHabbo();
        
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
            habbo.whisper(Emulator.getTexts().getValue("cmd_facepalm.errors.not_found").replace("%user%", args[1]));
            return true;
        }

        if (foundHabbo == habbo) {
            habbo.whisper(Emulator.getTexts().getValue("cmd_facepalm.errors.is_self"));
            return true;
        }

        RoomUnit foundUnit = foundHabbo.getRoomUnit();
        RoomUnit roomUnit = habbo.getRoomUnit();

        // The target must stand on a walkable tile next to the caller
        boolean isnear = false;
        // Tiles are compared by x and y only. The loop stops at the first walkable neighbour of
        // the caller that matches the target's current tile.
        for (RoomTile openTile : room.getLayout().getWalkableTilesAround(habbo.getRoomUnit().getCurrentLocation())) {
            if (foundHabbo.getRoomUnit().getCurrentLocation().is(openTile.x, openTile.y)) {
                isnear = true;
                break;
            }
        }
        if (!isnear) {
            // Whispers the cmd_facepalm.errors.too_far text when no neighbouring tile matched.
            habbo.whisper(Emulator.getTexts().getValue("cmd_facepalm.errors.too_far"));
            return true;
        }
        // Sitting happens before the shout, so a failing shout does not undo it.
        room.makeSit(foundHabbo);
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
