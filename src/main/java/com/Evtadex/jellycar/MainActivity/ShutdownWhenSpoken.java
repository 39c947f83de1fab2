/*
 * The workout screens build one TextToSpeech engine per prompt. Set on such an engine before it
 * speaks, this shuts the engine down once its prompt has been spoken, stopped or has failed, so
 * each engine releases its service connection, also when the screen that asked for the prompt has
 * already been replaced. Callbacks come only for a prompt spoken with an utterance id.
 */
package com.Evtadex.jellycar.MainActivity;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class ShutdownWhenSpoken extends UtteranceProgressListener {

    private final TextToSpeech engine;

    public ShutdownWhenSpoken(TextToSpeech engine) {
        this.engine = engine;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        engine.shutdown();
    }

    @Override
    public void onError(String utteranceId) {
        engine.shutdown();
    }

    @Override
    public void onStop(String utteranceId, boolean interrupted) {
        engine.shutdown();
    }
}
