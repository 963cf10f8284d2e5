package com.pd.zeroweather.utils;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * One Twitter client with the app's consumer key. The request token is asked for once, with the
 * app's callback, and kept so that the verifier can be exchanged against the same token.
 */
public class TwitterAuthHelper {
	public static final String CALLBACK_URL = "oauth://com.pd.zeroweather.Twitter_oAuth";

	private final Twitter twitter;
	private RequestToken requestToken;

	public TwitterAuthHelper(String consumerKey, String consumerSecret) {
		twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(consumerKey, consumerSecret);
	}

	public void setAccessToken(AccessToken accessToken) {
		twitter.setOAuthAccessToken(accessToken);
	}

	public Twitter getTwitter() {
		return twitter;
	}

	/** Null when Twitter can't be reached. */
	public RequestToken getRequestToken() {
		if (requestToken == null) {
			try {
				requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
			} catch (TwitterException e) {
				e.printStackTrace();
			}
		}
		return requestToken;
	}
}
