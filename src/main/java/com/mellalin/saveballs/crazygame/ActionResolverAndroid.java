/*
 * Carries out the game's platform actions on Android in two ways. Link, share and feedback actions
 * build an Intent and start it through the static MainActivity reference. Ad, in-app billing,
 * purchase query, feedback and version requests are posted as empty messages to Handlers taken
 * from the activity, so the work runs on those handlers' threads. The message code is 1 (SHOW_ADS)
 * or 0 (HIDE_ADS). The constructor must run before any action is called, because each non-empty
 * method reads the context or a handler that the constructor sets.
 */
package com.mellalin.saveballs.crazygame;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.bugsense.trace.BugSenseHandler;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class ActionResolverAndroid implements ActionResolver {

	/**
	 * Static, so every instance shares the activity passed to the most recent constructor call,
	 * and each Intent-starting method uses it.
	 */
	static MainActivity context;
	Handler fbHandler, handler, fbHandlerScore;
	Handler handlerAddLeft,handlerAddRight;
	private Handler feedbackHandler;
	private Handler versionHandler;
	private Handler handlerInAppBilling;
	private Handler queryPuchase;

	/**
	 * Used as the message code: 1 means show and 0 means hide. Single-purpose handlers also get 1
	 * as a plain trigger.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	/**
	 * Starts true. feedbackSDK and versionSDK read it to choose their message code.
	 */
	Boolean Show = true;
	Handler showglobalscoreHandler;
	static int leaderboardID;
	private String userName;
	private int userScore;
	Handler handlerMobileCore;
	
	/**
	 * The argument order is swapped. The second argument (hand) becomes handler, which showAds
	 * uses, and the third (handler) becomes fbHandler, which facebookPostScore uses. The other
	 * handlers are read from the activity's fields, so those fields must be set before this
	 * constructor runs.
	 */
	public ActionResolverAndroid(MainActivity cont, Handler hand,
			Handler handler, Handler handlerScore) {
		fbHandler = handler;
		context = cont;
		this.handler = hand;
		fbHandlerScore = handlerScore;

		feedbackHandler = cont.feedbackHandler;
		versionHandler = cont.versionHandler;
		handlerAddLeft = cont.handlerAddLeft;
		handlerAddRight = cont.handlerAddRight;
		
		handlerMobileCore=cont.handlerMobileCore;

		handlerInAppBilling = cont.handlerInAppBilling;
		queryPuchase = cont.queryPurchase;
		// Built here with no Looper argument, so it binds to the Looper of the thread running this
		// constructor, and that thread must have one.
		showglobalscoreHandler = new Handler();
		
	}


	@Override
	public void openUri() {
		context.startActivity((new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://search?q=pub:ExampleStudio"))));
	}

	@Override
	public void openUriRate() {
		context.startActivity((new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://play.google.com/store/apps/details?id=com.mellalin.saveballs.crazygame"))));
	}

	@Override
	public void showInapp() {
		handlerInAppBilling.sendEmptyMessage(SHOW_ADS);
	}
	
	@Override
	public void Doquery() {
		queryPuchase.sendEmptyMessage(SHOW_ADS);
	}


	@Override
	public void flurry(String str) {
		FlurryAgent.onPageView();
		// Records a page view, then an event named by str.
		FlurryAgent.logEvent(str);

	}

	@Override

	public void showAds(boolean show) {

		// Maps true to code 1 and false to code 0 on the handler supplied as the constructor's
		// second argument.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);

	}
	
	@Override

	public void showMobileCoreAdd() {
		handlerMobileCore.sendEmptyMessage(SHOW_ADS);
	}

	@Override
	public void sendFeedBack() {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "feedback@studio.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Feedback for " + "Dragon Ball Attack Game Free");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				"Insert your feedback");
		context.startActivity(Intent.createChooser(emailIntent,
				"Send mail..."));

	}

	@Override
	public void showFullAds() {

	}

	@Override
	public void loadFullAds() {

	}

	@Override
	public void showIndustrialAds() {

	}

	@Override
	public void facebookPost() {

		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://www.facebook.com/ExampleGameCommunity"));
		context.startActivity(browserIntent);
	}

	@Override
	public void facebookPostScore(String score) {
		// Only sends code 1 to fbHandler; the score string is not passed on.
		fbHandler.sendEmptyMessage(SHOW_ADS);
	}

	@Override
	public void score() {

	}

	@Override
	public void showStartappAds() {

	}

	@Override
	public void share() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Cool game dude.Dont know how many times played and restarted.Try it out at the following link:"
				+ "https://play.google.com/store/apps/details?id=com.mellalin.saveballs.crazygame";

		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Dragon Ball Attack Game");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	@Override
	public void feedbackSDK() {
		try {

			// Exceptions, such as one from a null handler, are reported to BugSense instead of
			// being thrown to the game.
			feedbackHandler.sendEmptyMessage(Show ? SHOW_ADS : HIDE_ADS);

		} catch (Exception e) {
			BugSenseHandler.sendExceptionMessage("arv", "ActionResolver, ", e);
		}
	}

	@Override
	public void versionSDK() {
		try {

			versionHandler.sendEmptyMessage(Show ? SHOW_ADS : HIDE_ADS);

		} catch (Exception e) {
			BugSenseHandler.sendExceptionMessage("arv", "ActionResolver, ", e);
		}
	}

	@Override
	public void showLeaderBoard() {

	}

	@Override
	public void showAchivment() {

	}

	@Override
	public void showCheckin() {

	}

	@Override
	public void submitScore(int high, int i) {

	}

	@Override
	public void UnlockAchievements(
			ArrayList<String> achievementIdAndroidFacebook) {

	}

	@Override
	public void adjustAddsRight(boolean val) {
		handlerAddRight.sendEmptyMessage(val ? SHOW_ADS : HIDE_ADS);
	}

	@Override
	public void adjustAddsCenter() {

	}

	@Override
	public void showGlobalScore(int level) {
		// For example, level 3 gives id 509, and that id itself becomes the message code.
		leaderboardID = level + 506;
		showglobalscoreHandler.sendEmptyMessage(leaderboardID);

	}

	@Override
	public void submitGlobalScore(int high, String name, int level) {
		// Only records the values; nothing is posted or sent from here.
		leaderboardID = level + 506;
		userScore = high;
		userName = name;
	}

	@Override
	public void showMoreApp() {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://moreapps.example/webmoreapp/index.php?packagename=com.mellalin.saveballs.crazygame")));
	}
}
