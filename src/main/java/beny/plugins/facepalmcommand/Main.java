/*
 * Registers a facepalm chat command with the emulator's plugin system. On load it adds two
 * permission columns and reloads permissions only if a column was added. It then registers the
 * command's texts and adds the command, whose trigger words come from the registered keys text
 * split on semicolons. Config updates re-add the command once the emulator is ready. onEnable
 * calls the load handler directly when the emulator is already running, so a plugin enabled after
 * startup still gets set up.
 */
package beny.plugins.facepalmcommand;

import beny.plugins.facepalmcommand.commands.FacepalmCommand;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.EventHandler;
import com.eu.habbo.plugin.EventListener;
import com.eu.habbo.plugin.HabboPlugin;
import com.eu.habbo.plugin.events.emulator.EmulatorConfigUpdatedEvent;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class Main extends HabboPlugin implements EventListener {
    public void onEnable() throws Exception {
        // Registering the listener first means later config-updated events reach this instance
        // even when the load handler is called directly below.
        Emulator.getPluginManager().registerEvents(this, this);

        if (Emulator.isReady && !Emulator.isShuttingDown)
            this.onEmulatorLoaded(null);
    }

    public void onDisable() throws Exception {}

    /**
     * Always false, so this plugin grants no permission by itself.
     */
    public boolean hasPermission(Habbo habbo, String permission) { return false; }

    /**
     * Adds an ENUM column with the given quoted options and default to the permissions table.
     * Returns true only when the ALTER succeeds and false on any SQLException, such as when the
     * column already exists, so loads after the first normally return false.
     */
    private static boolean registerPermission(String name, String options, String defaultValue) {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("ALTER TABLE  `permissions` ADD  `" + name + "` ENUM(  " + options + " ) NOT NULL DEFAULT  '" + defaultValue + "'")) {
                statement.execute();
                return true;
            }
        } catch (SQLException e) {
            return false;
        }
    }

    public @EventHandler void onEmulatorLoaded(EmulatorLoadedEvent event) {
        boolean reloadPermissions = registerPermission("cmd_facepalm", "'0', '1', '2'", "0");
        // The non-short-circuit | makes the second column registration run even when the first
        // already returned true.
        reloadPermissions = registerPermission("acc_no_facepalm", "'0', '1'", "0") | reloadPermissions;

        // Permissions are reloaded only when at least one column was newly added.
        if (reloadPermissions) {
            Emulator.getGameEnvironment().getPermissionsManager().reload();
        }

        Emulator.getTexts().register("commands.description.cmd_facepalm", ":facepalm [user]");
        Emulator.getTexts().register("commands.keys.cmd_facepalm", "facepalm");
        Emulator.getTexts().register("cmd_facepalm.errors.invalid_usage", "Invalid usage. Use :facepalm [user]");
        Emulator.getTexts().register("cmd_facepalm.errors.not_found", "%user% was not found in the room");
        Emulator.getTexts().register("cmd_facepalm.errors.is_self", "Cannot facepalm yourself");
        Emulator.getTexts().register("cmd_facepalm.errors.is_protected", "That user is protected");
        Emulator.getTexts().register("cmd_facepalm.message", "*facepalms %user% out the room. Take the walk of shame!*");
        // The texts must be registered before this call, because reloadCommands reads
        // commands.keys.cmd_facepalm from them.
        this.reloadCommands();
    }

    public @EventHandler void onEmulatorConfigUpdatedEvent(EmulatorConfigUpdatedEvent event){
        if(!Emulator.isReady)
            return;
        this.reloadCommands();
    }

    private void reloadCommands(){
        try {
            // The registered value "facepalm" splits into one key, while a value such as
            // "facepalm;fp" would give two. Any exception is logged rather than thrown.
            CommandHandler.addCommand(new FacepalmCommand("cmd_facepalm", Emulator.getTexts().getValue("commands.keys.cmd_facepalm").split(";")));
        } catch (Exception ex){
            log.error(ex.toString());
        }
    }
}
