// Hotel emulator stand-in.
package com.eu.habbo.plugin.events.emulator;

public class EmulatorLoadedEvent {}
