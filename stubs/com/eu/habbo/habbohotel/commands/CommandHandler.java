// Hotel emulator stand-in.
package com.eu.habbo.habbohotel.commands;

import com.eu.habbo.habbohotel.gameclients.GameClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommandHandler {
    private static final Map<Class<?>, Command> commands = new ConcurrentHashMap<>();

    public static void addCommand(Command command) { commands.put(command.getClass(), command); }

    public static boolean handleCommand(GameClient gameClient, String commandLine) throws Exception {
        // Drops the first character unchecked, whereas the emulator first requires a leading ':'.
        String[] params = commandLine.substring(1).split(" ");
        for (Command command : commands.values())
            for (String key : command.keys)
                if (key.equalsIgnoreCase(params[0]) && gameClient.getHabbo().hasPermission(command.permission))
                    return command.handle(gameClient, params);
        return false;
    }
}
