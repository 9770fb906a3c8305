package com.jalvelio.news;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.jalvelio.quicknews.activity.Welcome;

/**
 * Countdown of the welcome screen: each message counts down, shows the number with its
 * animation and asks for the next message a second later while the count is above 0.
 */
public class WelcomeHandler extends Handler {

    final Welcome welcome;

    public WelcomeHandler(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void handleMessage(Message msg) {
        int count = Welcome.countDownOf(welcome);
        TextView numbersText = Welcome.getNumbersText(welcome);
        numbersText.setText(String.valueOf(count));
        numbersText.startAnimation(Welcome.getTextAnimation(welcome));
        if (count > 0) {
            sendEmptyMessageDelayed(0, 1000);
        }
    }
}
