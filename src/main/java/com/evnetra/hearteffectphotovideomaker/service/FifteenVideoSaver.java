/*
 * Adds nothing, so it behaves exactly like VideoSaveHelper.
 */
package com.evnetra.hearteffectphotovideomaker.service;

public class FifteenVideoSaver extends VideoSaveHelper {

}
