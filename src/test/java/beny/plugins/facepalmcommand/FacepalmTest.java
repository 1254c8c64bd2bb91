/*
 * Runs the facepalm plugin end to end against the database behind Emulator.getDatabase() and the
 * in-process emulator. Each test starts from a permissions table without the plugin's two columns,
 * enables the plugin, and then checks the schema, the command aliases, the kick and the refusals.
 * Commands go in through CommandHandler as if a user typed them, and results are read from
 * Emulator.said, room state and the table. alice (rank 7) is granted the command and bob (rank 1)
 * is not.
 */
package beny.plugins.facepalmcommand;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.*;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.events.emulator.*;

import java.sql.*;

import org.junit.jupiter.api.*;

import static org.junit.jupiter.api.Assertions.*;

class FacepalmTest {
    /**
     * Door at (0, 0). The x marks make (2, 1), (3, 1) and (2, 2) invalid, so (3, 2) can be reached
     * only through invalid tiles or off the map.
     */
    private final Room room = new Room(new RoomLayout("0000\n00xx\n00x0", 0, 0));
    /**
     * JUnit builds a fresh instance for each test, so every test gets a new room with alice at (1,
     * 0) and bob at (0, 1).
     */
    private final Habbo alice = this.room.enter(new Habbo("alice", 7), 1, 0);
    private final Habbo bob = this.room.enter(new Habbo("bob", 1), 0, 1);

    private static boolean command(Habbo habbo, String line) throws Exception {
        return CommandHandler.handleCommand(new GameClient(habbo), line);
    }

    /**
     * Binds the values as parameters 1..n and returns the first column of the first row, or null
     * for updates and empty results. Reloading after every statement keeps hasPermission in step
     * with the table.
     */
    private static String sql(String sql, Object... values) throws Exception {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++)
                statement.setObject(i + 1, values[i]);
            ResultSet set = statement.execute() ? statement.getResultSet() : null;
            Emulator.getGameEnvironment().getPermissionsManager().reload();
            return set != null && set.next() ? set.getString(1) : null;
        }
    }

    private static void assertColumns() throws Exception {
        // GROUP_CONCAT joins each matching column's type and default with commas, giving one enum
        // of '0','1','2' and one of '0','1', both defaulting to '0'.
        assertEquals("enum('0','1','2')'0',enum('0','1')'0'", sql("SELECT GROUP_CONCAT(COLUMN_TYPE, COLUMN_DEFAULT) FROM information_schema.COLUMNS WHERE COLUMN_NAME LIKE '%facepalm'"));
    }

    @BeforeEach
    void load() throws Exception {
        // IF EXISTS lets every test start from a table without the plugin's columns, even when
        // they are already absent.
        sql("ALTER TABLE permissions DROP COLUMN IF EXISTS cmd_facepalm, DROP COLUMN IF EXISTS acc_no_facepalm");
        // Mimics start-up, where setup waits for EmulatorLoadedEvent. The UPDATE below needs the
        // column that setup creates.
        Emulator.isReady = false;
        new Main().onEnable();
        Emulator.getPluginManager().fireEvent(new EmulatorLoadedEvent());
        Emulator.isReady = true;
        sql("UPDATE permissions SET cmd_facepalm = ? WHERE id = ?", "1", 7);
        Emulator.said.clear();
    }

    @Test
    void loadAddsTheColumnsAndTheCommand() throws Exception {
        assertColumns();
        // Enabled after start-up, setup runs with no event: a second load finds the columns there.
        new Main().onEnable();
        assertTrue(command(this.alice, ":facepalm"));
        // Dropping the columns also removes alice's grant, so the re-enable must recreate both.
        sql("ALTER TABLE permissions DROP COLUMN cmd_facepalm, DROP COLUMN acc_no_facepalm");
        new Main().onEnable();
        assertColumns();
    }

    @Test
    void configUpdateRegistersTheAliases() throws Exception {
        Emulator.getTexts().update("commands.keys.cmd_facepalm", "facepalm;fp");
        // The alias must stay unregistered while the emulator is not ready, so ':fp' gives false
        // and then true.
        for (boolean ready : new boolean[] { false, true }) {
            Emulator.isReady = ready;
            Emulator.getPluginManager().fireEvent(new EmulatorConfigUpdatedEvent());
            assertEquals(ready, command(this.alice, ":fp"));
        }
    }

    @Test
    void facepalmWalksTheTargetOutAndKicksThem() throws Exception {
        assertTrue(command(this.alice, ":facepalm bob") && this.bob.getRoomUnit().isKicked);
        assertTrue(Emulator.said.contains("[SHOUT] alice: *facepalms bob out the room. Take the walk of shame!*"));
        // The path is built goal-last, so its last tile is where bob is sent.
        assertSame(this.room.getLayout().getDoorTile(), this.bob.getRoomUnit().getPath().peekLast());
        // Removal from the room happens after the command returns, and the test allows it 2.5 s.
        Thread.sleep(2500);
        assertNull(this.room.getHabbo("bob"));

        // carol is shut in by blocked tiles, dave is in the part walled off by invalid tiles.
        Habbo carol = this.room.enter(new Habbo("carol", 1), 1, 2);
        // With (0, 2) and (1, 1) blocked, carol at (1, 2) has no open neighbour, because (2, 2) is
        // invalid and (1, 3) is off the map.
        for (int[] at : new int[][] { { 0, 2 }, { 1, 1 } })
            this.room.getLayout().getTile((short) at[0], (short) at[1]).state = RoomTileState.BLOCKED;
        for (Habbo target : new Habbo[] { carol, this.room.enter(new Habbo("dave", 1), 3, 2) }) {
            command(this.alice, ":facepalm " + target.getHabboInfo().getUsername());
            // Even with no open route, each target's path must end at the door.
            assertSame(this.room.getLayout().getDoorTile(), target.getRoomUnit().getPath().peekLast());
        }
    }

    @Test
    void refusalsAreWhisperedToTheCaller() throws Exception {
        // Rank 1 is bob's, so this protects bob while alice's rank 7 keeps its grant.
        sql("UPDATE permissions SET acc_no_facepalm = ? WHERE id = ?", "1", 1);
        // Each pair holds the text after :facepalm and the whisper expected. carol is never
        // entered in this instance's room.
        for (String[] refusal : new String[][] { { "", "Invalid usage. Use :facepalm [user]" }, { " carol", "carol was not found in the room" },
                { " alice", "Cannot facepalm yourself" }, { " bob", "That user is protected" } }) {
            assertTrue(command(this.alice, ":facepalm" + refusal[0]));
            assertTrue(Emulator.said.contains("[whisper to alice] " + refusal[1]));
        }
        assertFalse(this.bob.getRoomUnit().isKicked);
        // bob's rank lacks cmd_facepalm, so the handler finds no permitted command and returns
        // false.
        assertFalse(command(this.bob, ":facepalm alice") || this.alice.getRoomUnit().isKicked);
    }
}
