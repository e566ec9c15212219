// Stand-in for the Tencent GCloud voice SDK (com.tencent.gcloud.voice.GCloudVoiceEngine), which no
// registry serves. GameRoomActivity only declares a field of this type, so it has no members.
package com.tencent.gcloud.voice;

public class GCloudVoiceEngine {
}
