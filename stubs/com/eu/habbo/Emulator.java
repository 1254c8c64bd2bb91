// Hotel emulator stand-in.
package com.eu.habbo;

import com.eu.habbo.core.TextsManager;
import com.eu.habbo.database.Database;
import com.eu.habbo.habbohotel.GameEnvironment;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.*;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.*;
import com.eu.habbo.plugin.events.emulator.*;
import com.eu.habbo.threading.ThreadPooling;
import com.google.gson.*;

import java.io.*;
import java.net.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Emulator {
    public static boolean isReady;
    public static boolean isShuttingDown;
    public static final List<String> said = new CopyOnWriteArrayList<>();
    private static final TextsManager texts = new TextsManager();
    private static final Database database = new Database();
    private static final ThreadPooling threading = new ThreadPooling();
    private static final GameEnvironment gameEnvironment = new GameEnvironment();
    private static final PluginManager pluginManager = new PluginManager();

    public static TextsManager getTexts() { return texts; }
    public static Database getDatabase() { return database; }
    public static ThreadPooling getThreading() { return threading; }
    public static GameEnvironment getGameEnvironment() { return gameEnvironment; }
    public static PluginManager getPluginManager() { return pluginManager; }

    public static void say(String line) {
        System.out.println(line);
        said.add(line);
    }

    public static void main(String[] args) throws Exception {
        for (File jar : new File(args[0]).listFiles((folder, name) -> name.endsWith(".jar"))) {
            URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Emulator.class.getClassLoader());
            String main = new Gson().fromJson(new InputStreamReader(loader.findResource("plugin.json").openStream()), JsonObject.class).get("main").getAsString();
            ((HabboPlugin) loader.loadClass(main).newInstance()).onEnable();
        }
        pluginManager.fireEvent(new EmulatorLoadedEvent());
        isReady = true;

        // The door is (0, 0); (3, 2) is walled off by invalid tiles.
        Room room = new Room(new RoomLayout("0000\n00xx\n00x0", 0, 0));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.split(" ");
            Habbo habbo = room.getHabbo(words[0]);
            try {
                if (words[0].equals("enter") && words.length == 5)
                    room.enter(new Habbo(words[1], Integer.parseInt(words[2])), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                else if (words[0].equals("text") && words.length > 2)
                    texts.update(words[1], line.split(" ", 3)[2]);
                else if (line.equals("update_config"))
                    pluginManager.fireEvent(new EmulatorConfigUpdatedEvent());
                else if (habbo == null || words.length < 2)
                    throw new IllegalArgumentException("unknown");
                else if (!words[1].startsWith(":") || !CommandHandler.handleCommand(new GameClient(habbo), line.split(" ", 2)[1]))
                    room.talk(habbo, new RoomChatMessage(line.split(" ", 2)[1], habbo, RoomChatMessageBubbles.NORMAL), RoomChatType.TALK);
            } catch (RuntimeException e) {
                System.out.println("Can't read '" + line + "': " + e.getMessage());
            }
        }
    }
}
