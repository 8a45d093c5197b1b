/*
 * Holds the player's id, display name and icon as public, mutable strings that only the
 * constructor sets. The sign-in reply's data uses the same keys.
 */
package me.valnovik.cc2d.service;

/**
 * The signed-in player as sent to the script; iconUri is null when the player has no icon.
 */
public class PlayerInfo {
    public String playerId;
    public String displayName;
    public String iconUri;

    public PlayerInfo(String playerId, String displayName, String iconUri) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.iconUri = iconUri;
    }
}
