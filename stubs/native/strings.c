/*
 * Stand-in for the app's native string library (app.core.Strings), which can't be had.
 * It decodes nothing: a(int id) returns a placeholder made from the id alone, "ab" and the id as four
 * lowercase hex digits (1855 -> "ab073f"), the same interned String for the same id; a(Class, id) sets
 * that class's static String fields that are still null to the placeholder of id.
 * Built by the Maven build (exec-maven-plugin, generate-sources) as target/native/libappstrings.so.
 */
#include <jni.h>
#include <stdio.h>

static jstring placeholder(JNIEnv *env, jint id)
{
    char text[16];
    snprintf(text, sizeof text, "ab%04x", (unsigned) id);
    jstring s = (*env)->NewStringUTF(env, text);
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID intern = (*env)->GetMethodID(env, stringClass, "intern", "()Ljava/lang/String;");
    return (jstring) (*env)->CallObjectMethod(env, s, intern);
}

JNIEXPORT jstring JNICALL Java_app_core_Strings_a__I(JNIEnv *env, jclass cls, jint id)
{
    return placeholder(env, id);
}

JNIEXPORT void JNICALL Java_app_core_Strings_a__Ljava_lang_Class_2I(JNIEnv *env, jclass cls, jclass owner, jint id)
{
    jclass classClass = (*env)->FindClass(env, "java/lang/Class");
    jclass fieldClass = (*env)->FindClass(env, "java/lang/reflect/Field");
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID getFields = (*env)->GetMethodID(env, classClass, "getDeclaredFields", "()[Ljava/lang/reflect/Field;");
    jmethodID getModifiers = (*env)->GetMethodID(env, fieldClass, "getModifiers", "()I");
    jmethodID getType = (*env)->GetMethodID(env, fieldClass, "getType", "()Ljava/lang/Class;");
    jobjectArray fields = (jobjectArray) (*env)->CallObjectMethod(env, owner, getFields);
    if (fields == NULL)
        return;
    jstring value = placeholder(env, id);
    jsize count = (*env)->GetArrayLength(env, fields);
    for (jsize i = 0; i < count; i++) {
        jobject field = (*env)->GetObjectArrayElement(env, fields, i);
        jint modifiers = (*env)->CallIntMethod(env, field, getModifiers);
        jobject type = (*env)->CallObjectMethod(env, field, getType);
        if ((modifiers & 0x0008) && (*env)->IsSameObject(env, type, stringClass)) {
            jfieldID fid = (*env)->FromReflectedField(env, field);
            if ((*env)->GetStaticObjectField(env, owner, fid) == NULL)
                (*env)->SetStaticObjectField(env, owner, fid, value);
        }
        (*env)->DeleteLocalRef(env, field);
        (*env)->DeleteLocalRef(env, type);
    }
}
