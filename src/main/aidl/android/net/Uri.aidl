// Declares the framework's parcelable Uri for aidl (the SDK's framework.aidl does the same).
package android.net;

parcelable Uri;
