// Hotel emulator stand-in.
package com.eu.habbo.habbohotel.rooms;

import com.eu.habbo.habbohotel.users.Habbo;

public class RoomChatMessage {
    public final String message;

    /**
     * Keeps only the text; unlike the emulator, habbo and bubble are dropped.
     */
    public RoomChatMessage(String message, Habbo habbo, RoomChatMessageBubbles bubble) { this.message = message; }
}
