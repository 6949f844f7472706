/*
 * Stand-in for the game's native library "game". Game play in the Cocos2d-x engine is not rebuilt:
 * this holds only the two functions that Menu declares. Saved progress (what the game writes when
 * a level is won) is read from the system property game.maxLevel (unset: 0, only level 1 open);
 * the level chosen in the menu is recorded in the system property game.currentLevel.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

JNIEXPORT jint JNICALL Java_com_rennero_santarun_ui_Menu_getMaxLevel(JNIEnv *env, jclass menu) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
		"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	jstring value = (*env)->CallStaticObjectMethod(env, system, getProperty,
		(*env)->NewStringUTF(env, "game.maxLevel"), (*env)->NewStringUTF(env, "0"));
	const char *text = (*env)->GetStringUTFChars(env, value, NULL);
	jint level = atoi(text);
	(*env)->ReleaseStringUTFChars(env, value, text);
	return level;
}

JNIEXPORT void JNICALL Java_com_rennero_santarun_ui_Menu_setCurrentLevel(JNIEnv *env, jclass menu, jint level) {
	char text[16];
	snprintf(text, sizeof text, "%d", (int) level);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID setProperty = (*env)->GetStaticMethodID(env, system, "setProperty",
		"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	(*env)->CallStaticObjectMethod(env, system, setProperty,
		(*env)->NewStringUTF(env, "game.currentLevel"), (*env)->NewStringUTF(env, text));
}
