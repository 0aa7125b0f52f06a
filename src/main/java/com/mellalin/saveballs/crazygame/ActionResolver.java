/*
 * Declares the platform actions the game can ask for, such as opening store or web pages, sharing,
 * sending feedback, showing or hiding ads, logging analytics events, in-app purchases and scores
 * or achievements. It uses no Android types, so game code can call these actions through this
 * interface alone.
 */
package com.mellalin.saveballs.crazygame;

import java.util.ArrayList;

public interface ActionResolver {
	public void openUri();

	public void facebookPost();

	public void facebookPostScore(String score);

	public void score();

	public void showStartappAds();

	public void share();

	public void openUriRate();

	public void sendFeedBack();

	public void showIndustrialAds();

	public void showFullAds();

	public void loadFullAds();

	public void feedbackSDK();

	public void versionSDK();

	public void flurry(String str);

	public void showAds(boolean show);
	
	public void showMobileCoreAdd();
	
	public void showInapp();
	
	public void Doquery();

	public void showAchivment();

	public void showCheckin();

	public void showLeaderBoard();

	public void UnlockAchievements(ArrayList<String> AchievementId);

	public void adjustAddsCenter();

	public void submitScore(int high, int i);

	public void adjustAddsRight(boolean val);

	public void showGlobalScore(int level);

	/**
	 * In the Android implementation this only stores the score and name, with a leaderboard id of
	 * level plus 506. Nothing is sent.
	 */
	public void submitGlobalScore(int high, String name, int level);

	public void showMoreApp();
}
