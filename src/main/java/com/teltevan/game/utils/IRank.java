/*
 * Declares login, logout, score submission, user lookup and leaderboard or achievement screens for
 * platform code.
 */
package com.teltevan.game.utils;

public interface IRank {
    public void doLogin();
    public void doLogout();
    public void doSubmit(long score, boolean achivement);
    public String doGetUser();
    public void showLeaderboards();
    public void showAchivements();
    public void doGetRankingData();

}
