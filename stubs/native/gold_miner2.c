/*
 * Stand-in for the game's native library gold_miner2 (NativeLib), which is not rebuilt here.
 * It hides nothing: getLevel and getPosition give back the value they get, unchanged, and
 * getPercent gives one plain goal fraction for every level.
 */
#include <jni.h>

JNIEXPORT jint JNICALL
Java_com_dortelio_mobile_goldminer2_NativeLib_getLevel(JNIEnv *env, jobject self, jobject activity, jint sceneId) {
    return sceneId;
}

JNIEXPORT jfloat JNICALL
Java_com_dortelio_mobile_goldminer2_NativeLib_getPercent(JNIEnv *env, jobject self, jobject activity, jint objectId) {
    return 0.5f;
}

JNIEXPORT jint JNICALL
Java_com_dortelio_mobile_goldminer2_NativeLib_getPosition(JNIEnv *env, jobject self, jobject activity, jint arrayIndex) {
    return arrayIndex;
}
