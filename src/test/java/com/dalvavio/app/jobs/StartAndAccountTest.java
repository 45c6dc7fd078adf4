package com.dalvavio.app.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dalvavio.app.AppTest;
import com.dalvavio.app.MainActivity;
import com.dalvavio.app.ui.auth.LoginActivity;
import com.dalvavio.app.ui.auth.SplashActivity;

import org.junit.Test;

/** Jobs 1-9: start, routing and the account screens. */
public class StartAndAccountTest extends AppTest {
    @Test
    public void launcherStartsTheChain() throws Exception {
        SplashActivity splash = open(SplashActivity.class);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen(splash)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());

        loginRetailer();
        SplashActivity again = open(SplashActivity.class);
        waitUntil(() -> (next[0] = nextScreen(again)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        open(MainActivity.class, next[0]);
    }
}
