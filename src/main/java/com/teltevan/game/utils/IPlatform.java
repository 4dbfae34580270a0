/*
 * Declares calls that platform-specific code implements: contact, more games, ad display.
 */
package com.teltevan.game.utils;

public interface IPlatform {
    void contactUs();
    void moreGame();
    void showAdBanner(boolean up);
    void showAdFull(boolean show);
    void showAdList();
    void showAdLoad();
}
