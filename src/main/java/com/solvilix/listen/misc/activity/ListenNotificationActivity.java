package com.solvilix.listen.misc.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen a tap on a notification opens.
 */
public class ListenNotificationActivity extends AppCompatActivity {
}
