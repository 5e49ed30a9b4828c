/*
 * Static shortcuts that send the player to other apps: the store page, sharing a recommendation, a
 * feedback mail, plus ending the process. Apart from exit, each method builds an Intent, starts it
 * from the given Context and catches any exception, so a missing handler does not reach the
 * caller. The three targeted share methods fall back to share, which lets the user choose an app
 * from a chooser.
 */
package com.dortelio.mobile.goldminer2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

public final class Helper {

  public static void exit() {
    // Kills the current process at once, so no further lifecycle callbacks run.
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  public static void rate(Context context) {
    try {
      // The market scheme asks the store app to open this package's page; with no app to handle it
      // startActivity throws and the call does nothing.
      String rate = "market://details?id=com.dortelio.mobile.goldminer2";
      Uri rateUri = Uri.parse(rate);
      Intent intent = new Intent(Intent.ACTION_VIEW, rateUri);
      context.startActivity(intent);
    } catch (Exception e) {
    }
  }

  public static void share(Context context) {
    try {
      Intent i = new Intent(android.content.Intent.ACTION_SEND);
      i.setType("text/plain");
      i.putExtra(android.content.Intent.EXTRA_SUBJECT, "An addictive game: Mine Gold 2");
      // The link uses the running package name, while the targeted share methods use a fixed id.
      i.putExtra(android.content.Intent.EXTRA_TEXT, "I just found an addictive game(Mine Gold 2) on market. \n" +
          "\n" +
          "I highly recommend you to try it.\n" +
          "\n" +
          " http://market.android.com/details?id=" + context.getPackageName());
      context.startActivity(Intent.createChooser(i, "Share via"));
    } catch (Exception e) {
    }
  }

  public static void shareViaFacebook(Context context) {
    String title = "An Addictive game. ";
    String link = "https://market.android.com/details?id=com.dortelio.mobile.goldminer2";

    try {
      Intent fbIntent = new Intent(Intent.ACTION_SEND);
      // Naming an exact activity makes startActivity throw when that app or activity is absent,
      // and the catch then falls back to share.
      fbIntent.setClassName("com.facebook.katana",
          "com.facebook.katana.ShareLinkActivity");
      fbIntent.putExtra(Intent.EXTRA_TEXT,
          title + link);

      context.startActivity(fbIntent);
    } catch (Exception e) {
      share(context);
    }
  }

  public static void shareViaTwitter(Context context) {
    String title = "An Addictive game. ";
    String link = "https://market.android.com/details?id=com.dortelio.mobile.goldminer2";

    try {
      Intent tweetIntent = new Intent(Intent.ACTION_SEND);
      // Same fallback to share as shareViaFacebook when this activity cannot be started.
      tweetIntent.setClassName("com.twitter.android",
          "com.twitter.android.PostActivity");
      tweetIntent.putExtra(Intent.EXTRA_TEXT,
          title + link);

      context.startActivity(tweetIntent);
    } catch (Exception e) {
      share(context);
    }
  }

  public static void shareViaGoogle(Context context) {
    String title = "An Addictive game. ";
    String link = "https://market.android.com/details?id=com.dortelio.mobile.goldminer2";

    try {
      Intent plusIntent = new Intent(Intent.ACTION_SEND);
      // Same fallback to share when this activity cannot be started.
      plusIntent.setClassName("com.google.android.apps.plus",
          "com.google.android.apps.plus.phone.PostActivity");
      plusIntent.putExtra(Intent.EXTRA_TEXT,
          title + link);

      context.startActivity(plusIntent);
    } catch (Exception e) {
      share(context);
    }
  }

  public static void more(Context context) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example/more/index.html"));
      context.startActivity(intent);
    } catch (Exception e) {
    }
  }

  public static void feedback(Context context) {
    try {
      PackageInfo pinfo;
      // The version is read from the package manager so the subject shows the installed version; a
      // lookup failure is caught with the rest and nothing is sent.
      pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      String versionName = pinfo.versionName;

      Intent i = new Intent(android.content.Intent.ACTION_SEND);
      i.setType("text/plain");
      i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
      i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback about Mine Gold v" + versionName);
      context.startActivity(Intent.createChooser(i, "Send email"));
    } catch (Exception e) {
    }
  }
}
