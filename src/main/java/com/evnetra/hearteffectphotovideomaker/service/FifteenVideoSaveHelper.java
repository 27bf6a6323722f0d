/*
 * An AppCompatActivity subclass that adds no fields or methods.
 */
package com.evnetra.hearteffectphotovideomaker.service;

import androidx.appcompat.app.AppCompatActivity;

@SuppressWarnings("deprecation")
public class FifteenVideoSaveHelper extends AppCompatActivity {


}
