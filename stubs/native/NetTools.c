/*
 * Stand-in for the app's native NetTools library (the real one is not in the project).
 * NetUtils.getHost answers the base URL from the Java system property "nettools.host"
 * (default http://127.0.0.1:8765/, always ending in '/'); getUrlWithSuffix answers the key
 * itself, so a request's path is the key that the code asked for. It decodes nothing and
 * holds no real address.
 */
#include <jni.h>
#include <string.h>
#include <stdlib.h>

#define DEFAULT_HOST "http://127.0.0.1:8765/"

JNIEXPORT jstring JNICALL
Java_com_solbedor_jiaolian_net_api_NetUtils_getHost(JNIEnv *env, jclass cls, jboolean useMainHost)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "nettools.host");
    jstring def = (*env)->NewStringUTF(env, DEFAULT_HOST);
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, key, def);
    const char *host = (*env)->GetStringUTFChars(env, value, NULL);
    size_t len = strlen(host);
    char *url = malloc(len + 2);
    strcpy(url, host);
    if (len == 0 || url[len - 1] != '/') {
        url[len] = '/';
        url[len + 1] = '\0';
    }
    (*env)->ReleaseStringUTFChars(env, value, host);
    jstring result = (*env)->NewStringUTF(env, url);
    free(url);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_solbedor_jiaolian_net_api_NetUtils_getUrlWithSuffix(JNIEnv *env, jclass cls, jstring key)
{
    return key;
}
