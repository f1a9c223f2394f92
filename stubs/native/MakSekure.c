/* Stand-in for the native library MakSekure (JNI, for LoadMakSekure): the service address comes from
 * the environment variable MAKSEKURE_SERVICE_URL (default http://localhost:8085/) and the asset key
 * is this stand-in's own; the placeholder backgrounds in src/main/assets are encrypted under it. */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL Java_midea_woop_knock_lock_MitUtils_LoadMakSekure_MitAdsService(JNIEnv *env, jobject self) {
	const char *url = getenv("MAKSEKURE_SERVICE_URL");
	return (*env)->NewStringUTF(env, url && *url ? url : "http://localhost:8085/");
}

JNIEXPORT jstring JNICALL Java_midea_woop_knock_lock_MitUtils_LoadMakSekure_xsdjzfrop(JNIEnv *env, jobject self) {
	return (*env)->NewStringUTF(env, "plain sample key");
}
