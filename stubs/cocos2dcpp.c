/*
 * Stand-in for libcocos2dcpp, the game's native library (the C++ game is not rebuilt here): it
 * implements every native method of com.EvneNix.CandyOne.EvneNix and reports each call, with its
 * arguments, through android.util.Log under the tag "cocos2dcpp".
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *format, ...) {
	char message[1024];
	va_list args;
	va_start(args, format);
	vsnprintf(message, sizeof message, format, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, message));
}

/* A Java string as UTF-8 into buffer; a null string is allowed and reads "null". */
static const char *text(JNIEnv *env, jstring string, char *buffer, size_t size) {
	if (string == NULL) {
		return "null";
	}
	const char *chars = (*env)->GetStringUTFChars(env, string, NULL);
	snprintf(buffer, size, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, string, chars);
	return buffer;
}

JNIEXPORT void JNICALL Java_com_EvneNix_CandyOne_EvneNix_nativeSetDeviceInfo(JNIEnv *env, jclass clazz,
		jstring model, jstring androidVersion, jstring deviceIMEI, jstring networkOpName,
		jint screenWidth, jint screenHeight) {
	char a[128], b[128], c[128], d[128];
	logCall(env, "nativeSetDeviceInfo model=%s androidVersion=%s deviceIMEI=%s networkOpName=%s screen=%dx%d",
			text(env, model, a, sizeof a), text(env, androidVersion, b, sizeof b),
			text(env, deviceIMEI, c, sizeof c), text(env, networkOpName, d, sizeof d),
			(int) screenWidth, (int) screenHeight);
}

JNIEXPORT void JNICALL Java_com_EvneNix_CandyOne_EvneNix_handleOnWindowFocusChanged(JNIEnv *env, jclass clazz,
		jboolean hasFocus) {
	logCall(env, "handleOnWindowFocusChanged hasFocus=%s", hasFocus ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_EvneNix_CandyOne_EvneNix_nativeExitGame(JNIEnv *env, jclass clazz) {
	logCall(env, "nativeExitGame");
}

JNIEXPORT void JNICALL Java_com_EvneNix_CandyOne_EvneNix_nativePaySuccess(JNIEnv *env, jclass clazz) {
	logCall(env, "nativePaySuccess");
}

JNIEXPORT void JNICALL Java_com_EvneNix_CandyOne_EvneNix_nativePayFailed(JNIEnv *env, jclass clazz, jint code) {
	logCall(env, "nativePayFailed code=%d", (int) code);
}
