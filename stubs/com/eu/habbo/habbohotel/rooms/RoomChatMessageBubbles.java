// Hotel emulator stand-in.
package com.eu.habbo.habbohotel.rooms;

public enum RoomChatMessageBubbles { NORMAL }
