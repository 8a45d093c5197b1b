/*
 * Checked error raised by game service code, carrying only a message.
 */
package me.valnovik.cc2d.service;

public class GameServiceException extends Exception {
    public GameServiceException(String msg) {
        super(msg);
    }
}
