package com.selnorio.plugin.utils;

/**
 * Marks the class loader that the plug-in classes share (GameConfigs.sPluginClassloader).
 */
public class GameConstants {
}
