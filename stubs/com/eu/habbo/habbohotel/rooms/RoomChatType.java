// Hotel emulator stand-in.
package com.eu.habbo.habbohotel.rooms;

public enum RoomChatType { TALK, SHOUT, WHISPER }
