package com.pd.zeroweather.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.pd.zeroweather.utils.DialogHelper;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterShareActivity extends Activity {

    static String consumerKey = "YOUR_TWITTER_CONSUMER_KEY";
    static String consumerSecret = "YOUR_TWITTER_CONSUMER_SECRET";

    Twitter twitter;
    RequestToken requestToken;
    AccessToken accessToken;

    SharedPreferences prefs;

    private void startSharing() {
        // prefs must be set here before isLoggedIn reads it, or that call would throw a
        // NullPointerException.
        prefs = getSharedPreferences("premiumWidgetPrefs", MODE_PRIVATE);
        if (!isLoggedIn()) {
            login();
        } else {
            new TwitterPostImageTask(this).execute();
        }
    }

    private void login() {
        if (!isLoggedIn()) {
            // create config
            ConfigurationBuilder builder = new ConfigurationBuilder();
            builder.setOAuthConsumerKey(consumerKey);
            builder.setOAuthConsumerSecret(consumerSecret);
            Configuration config = builder.build();

            // init twitter4j
            TwitterFactory twitterFactory = new TwitterFactory(config);
            twitter = twitterFactory.getInstance();

            new TwitterLoginTask(this).execute();
        } else {
            DialogHelper.showToast(this, "Already Logged In");
        }
    }

    private boolean isLoggedIn() {
        // A missing flag counts as logged out.
        return prefs.getBoolean("isTwitterLogedIn", false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startSharing();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Uri uri = intent.getData();
        // Intents without data or with another scheme go straight to the superclass.
        if (uri != null && uri.toString().startsWith("oauth://")) {
            // oAuth verifier
            String verifier = uri.getQueryParameter("oauth_verifier");
            new TwitterAccessTokenTask(this, verifier).execute();
        }
        super.onNewIntent(intent);
    }

}
