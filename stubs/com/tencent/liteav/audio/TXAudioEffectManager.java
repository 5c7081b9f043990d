// Stand-in for LiteAV's com.tencent.liteav.audio.TXAudioEffectManager: the audio-effect handle of a voice room
// (no audio device here, so it holds nothing).
package com.tencent.liteav.audio;

public class TXAudioEffectManager {
}
